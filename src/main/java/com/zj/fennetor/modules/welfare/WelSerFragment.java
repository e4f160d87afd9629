/*
 * Shows the service products of the welfare screen as a list. Once the view is built and bound,
 * initData posts one request for products of category SERVICE and sub-category NORMAL. On a
 * success code, the returned list replaces mProducts and a fresh DoorAdapter is set on the list.
 * Each row shows a title, subtitle, view count and cover picture. Tapping a row's card posts a
 * view-history request, and the returned count is written into that same row.
 */
package com.zj.fennetor.modules.welfare;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.okhttp.Request;
import com.squareup.picasso.Picasso;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.bean.ne.product.Product;
import com.zj.fennetor.datareturn.CountReturn;
import com.zj.fennetor.util.OkHttpClientManager;

import java.util.ArrayList;
import java.util.List;

public class WelSerFragment extends Fragment {

    /**
     * Starts empty, so the adapter's count is zero until a response arrives; initData replaces the
     * whole list rather than adding to it.
     */
    private List<Product> mProducts = new ArrayList<>();

    @BindView(R.id.lv_ser)
    ListView mLvSer;
    @BindView(R.id.bar)
    ProgressBar mBar;

    /**
     * Set in onAttach, which runs before onCreateView and onViewCreated, so it is ready when
     * initData builds its callbacks.
     */
    private Activity mActivity;

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.fragment_ser, null);
        // Fills mLvSer and mBar; initData, called from onViewCreated, relies on this having run
        // first.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }


    private static final String INTENT_ARGS = "intent_args";

    /**
     * The pager calls this factory. The title goes into the arguments bundle under intent_args, so
     * it is kept when the fragment is recreated.
     */
    public static WelSerFragment newInstance(String title) {
        Bundle args = new Bundle();
        args.putString(INTENT_ARGS, title);
        WelSerFragment dicPFragment = new WelSerFragment();
        dicPFragment.setArguments(args);
        return dicPFragment;
    }

    protected void initData() {
        // The query is built with String.format as ?category=SERVICE&subCategory=NORMAL, and the
        // body is an empty JSON object.
        OkHttpClientManager.postAsyn(
                "https://api.example/appSvc/gwn/product/get"
                        + String.format("?category=%s&subCategory=%s",
                        "SERVICE", "NORMAL"), "{}",
                new BaseResultCallback<HttpResult>(mBar, mActivity) {

                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(HttpResult response) {
                        // Only code 1 changes the list; any other code leaves the rows already
                        // shown as they were.
                        if (response.getCode() == 1) {
                            mProducts = response.getProductList();
                            // A new adapter is set instead of notifying the old one, so every row
                            // is rebuilt from the replaced mProducts.
                            mLvSer.setAdapter(new DoorAdapter());
                        }
                    }
                });
    }

    class DoorAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mProducts.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A null convertView means no recycled row is available, so a row is inflated and its
            // child views are cached in a ViewHolder stored as the tag. Otherwise the holder from
            // the tag is reused and the lookups are skipped.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(getActivity(), R.layout.listview_item_ser, null);
                viewHolder.cardView = (CardView) convertView.findViewById(R.id.card_view);
                viewHolder.address = (TextView) convertView
                        .findViewById(R.id.tv_door_address);
                viewHolder.title = (TextView) convertView
                        .findViewById(R.id.tv_door_title);
                viewHolder.des = (TextView) convertView
                        .findViewById(R.id.tv_door_des);
                viewHolder.pre1 = (TextView) convertView
                        .findViewById(R.id.tv_pre1);
                viewHolder.pre2 = (TextView) convertView
                        .findViewById(R.id.tv_pre2);
                viewHolder.pre3 = (TextView) convertView
                        .findViewById(R.id.tv_pre3);
                viewHolder.shop = (TextView) convertView
                        .findViewById(R.id.tv_door_shop);
                viewHolder.iv_pre1 = (ImageView) convertView.findViewById(R.id.iv_pre1);
                viewHolder.iv_pre2 = (ImageView) convertView.findViewById(R.id.iv_pre2);
                viewHolder.iv_pre3 = (ImageView) convertView.findViewById(R.id.iv_pre3);
                viewHolder.iv_pic = (ImageView) convertView.findViewById(R.id.iv_door_pic);
                viewHolder.viewCnt = (TextView) convertView.findViewById(R.id.tv_viewcnt);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            final Product product = mProducts.get(position);
            // This final copy lets the click callback write to this row's label. The listener is
            // set again on every bind, so a recycled row always refers to the product it now
            // shows.
            final ViewHolder rowHolder = viewHolder;
            // clicking the card records a view and refreshes the view count
            viewHolder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends type 5 and the product id; a product whose id is 42 gives
                    // ?type=5&id=42.
                    OkHttpClientManager.postAsyn("https://api.example/appSvc/gwn/viewHistory/cnt"
                                    + String.format("?type=5&id=%s", product.getId()), "{}",
                            new OkHttpClientManager.ResultCallback<CountReturn>(mActivity) {

                                @Override
                                public void onError(Request request, Exception e) {

                                }

                                @Override
                                public void onResponse(CountReturn response) {
                                    if (response.getCode() == 1) {
                                        // This overwrites the count taken from product.getViewCnt
                                        // but leaves the Product unchanged, so a later rebind
                                        // shows the stored count again.
                                        rowHolder.viewCnt.setText("浏览" + response.getCount() + "次");
                                    }
                                }
                            });
                }
            });
            viewHolder.viewCnt.setText("浏览" + product.getViewCnt() + "次");
            viewHolder.title.setText(product.getTitle());
            viewHolder.des.setText(product.getSubTitle());
            // With no cover picture nothing is loaded, and the image view is cleared.
            if (product.getCoverPic() != null) {
                Picasso.with(getActivity()).load(product.getCoverPic().getQiniuUrl()).into(viewHolder.iv_pic);
            } else {
                // A recycled row may still have a load pending for the product it showed before;
                // cancelling it keeps that picture from landing after the image is cleared.
                Picasso.with(getActivity()).cancelRequest(viewHolder.iv_pic);
                viewHolder.iv_pic.setImageDrawable(null);
            }
            return convertView;
        }

        /**
         * Holds the cached child views of one row; it is created once per inflated row and reused
         * each time that row is recycled.
         */
        @SuppressWarnings("FieldCanBeLocal")
        class ViewHolder {
            CardView cardView;
            TextView title, address, shop, des;
            TextView pre1;
            TextView pre2;
            TextView pre3;
            ImageView iv_pre1;
            ImageView iv_pre2;
            ImageView iv_pre3;
            ImageView iv_pic;
            TextView viewCnt;
        }

    }
}
