/*
 * Lists wage payments per person in a RecyclerView, in a display mode fixed by the constructor
 * flag. onCreateViewHolder builds a PersonViewHolder per row, which finds the name view, the two
 * price views and the delete icon, and registers itself for clicks. onBindViewHolder fills the
 * name and price from the entry at that position, and the flag decides which price view appears
 * and whether the delete icon appears. Taps on the row or the delete icon, and long presses on the
 * row, go to the OnRecyclerViewListener set by setOnRecyclerViewListener, carrying the position
 * stored at bind time.
 */
package com.zj.fennetor.modules.workflow.finance_other.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.finance_other.DocWagePay;
import com.zj.fennetor.bean.ne.resource.Resource;
import com.zj.fennetor.util.qiniu.NumUtil;

import java.util.ArrayList;
import java.util.List;

public class WagePayListAdapter extends RecyclerView.Adapter {
    private OnRecyclerViewListener onRecyclerViewListener;

    private List<DocWagePay> mList;
    private Context mContext;
    /**
     * 0 hides the delete icon and shows wage_add_price; any other value shows the delete icon and
     * wage_add_price_no_padding instead.
     */
    private int mark;

    public WagePayListAdapter(Context context, List<DocWagePay> list, int flag) {
        this.mContext = context;
        this.mList = list;
        this.mark = flag;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // A null parent means the layout's root params are not applied, hence the explicit
        // full-width, wrap-height params.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listview_item_wage_pay_list, null);
        // 指定我们要构建的view的 布局的参数啊
        view.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return new PersonViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PersonViewHolder mholder = (PersonViewHolder) holder;
        DocWagePay mDocWagePay = mList.get(position);
        // Set before the null check, so a null entry still updates the click position but keeps
        // the recycled row's previous text.
        mholder.position = position;
        if (mDocWagePay != null) {
            // An empty user name clears the name field.
            if (!TextUtils.isEmpty(mDocWagePay.getUserName())) {
                mholder.wage_add_name.setText(mDocWagePay.getUserName());
            } else {
                mholder.wage_add_name.setText("");
            }
            // Both price fields get the same text, the formatted price followed by "元". A zero
            // price clears both.
            if (mDocWagePay.getPrice() != 0) {

                Double price = mDocWagePay.getPrice();

                mholder.wage_add_price.setText(NumUtil.formatNum(price) + "元");
                mholder.wage_add_price_no_padding.setText(NumUtil.formatNum(price) + "元");
            } else {
                mholder.wage_add_price.setText("");
                mholder.wage_add_price_no_padding.setText("");
            }

            // Because both price views already hold the same text, only visibility decides which
            // one appears; exactly one of them is visible after each bind.
            if (mark == 0) {
                mholder.wage_add_del.setVisibility(View.GONE);
                mholder.wage_add_price_no_padding.setVisibility(View.GONE);
                mholder.wage_add_price.setVisibility(View.VISIBLE);
            } else {
                mholder.wage_add_del.setVisibility(View.VISIBLE);
                mholder.wage_add_price_no_padding.setVisibility(View.VISIBLE);
                mholder.wage_add_price.setVisibility(View.GONE);

            }
        }

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    // 得到某个条目的id值
    public long getItemId(int position) {
        return 0;
    }

    class PersonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
            View.OnLongClickListener {
        public TextView invoice_index;
        public RelativeLayout rootView;
        private TextView wage_add_name;
        private TextView wage_add_price;
        private TextView wage_add_price_no_padding;
        private ImageView wage_add_del;
        private List<Resource> resList = new ArrayList<>();
        public int position;

        public PersonViewHolder(View view) {
            super(view);
            invoice_index = (TextView) view.findViewById(R.id.invoice_index);
            rootView = (RelativeLayout) view.findViewById(R.id.list_ll_car_item);
            wage_add_name = (TextView) view.findViewById(R.id.wage_add_name);
            wage_add_price = (TextView) view.findViewById(R.id.wage_add_price);
            wage_add_del = (ImageView) view.findViewById(R.id.wage_add_del);
            wage_add_price_no_padding = (TextView) view.findViewById(R.id.wage_add_price_no_padding);

            // The delete icon and the row root share onClick, so the listener must check the view
            // argument to tell a delete tap from a row tap.
            wage_add_del.setOnClickListener(this);
            rootView.setOnClickListener(this);
            rootView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (onRecyclerViewListener != null) {
                onRecyclerViewListener.onItemClick(position, v);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            // Without a listener the long press is returned as not consumed.
            if (onRecyclerViewListener != null) {
                return onRecyclerViewListener.onItemLongClick(position, v);
            }
            return false;
        }

    }

    public interface OnRecyclerViewListener {
        void onItemClick(int position, View view);

        boolean onItemLongClick(int position, View view);
    }

    /**
     * Holders read this field at click time, so setting it after rows are bound still takes
     * effect.
     */
    public void setOnRecyclerViewListener(OnRecyclerViewListener onRecyclerViewListener) {
        this.onRecyclerViewListener = onRecyclerViewListener;
    }


}
