/*
 * Lists wage statistics per month in a RecyclerView. onCreateViewHolder inflates
 * listview_item_wage_pay rows into PersonViewHolders that find the month, count and price views
 * and listen for taps and long presses on the row root. onBindViewHolder fills those views from
 * the DocWagePay at that position and records the position for later clicks. Clicks go to the
 * OnRecyclerViewListener set through setOnRecyclerViewListener. Unlike the monthly summary list,
 * each view here is gated by its own value.
 */
package com.zj.fennetor.modules.workflow.finance_other.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.finance_other.DocWagePay;
import com.zj.fennetor.bean.ne.resource.Resource;
import com.zj.fennetor.util.qiniu.NumUtil;

import java.util.ArrayList;
import java.util.List;

public class WagePayStatisticListAdapter extends RecyclerView.Adapter {
    private OnRecyclerViewListener onRecyclerViewListener;

    private List<DocWagePay> mList;
    private Context mContext;

    /**
     * No display flag: every row has the same layout and no delete control.
     */
    public WagePayStatisticListAdapter(Context context, List<DocWagePay> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // With a null parent the layout's root params are ignored, so full width and wrapped
        // height are set by hand.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listview_item_wage_pay, null);
        // 指定我们要构建的view的 布局的参数啊
        view.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return new PersonViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PersonViewHolder mholder = (PersonViewHolder) holder;
        DocWagePay mDocWagePay = mList.get(position);
        // Stored before the null check; a null entry updates the position but leaves the recycled
        // row's previous text.
        mholder.position = position;
        if (mDocWagePay != null) {

            // Each field shows its value only when it is nonzero. Month 3 and count 12 read
            // "3月工资" and "员工: 12人", and zero values clear the field.
            if (mDocWagePay.getDocTimeMonth() != 0) {

                mholder.wage_add_name.setText(mDocWagePay.getDocTimeMonth()+"月工资");
            } else {
                mholder.wage_add_name.setText("");
            }

            if (mDocWagePay.getCnt() != 0) {

                mholder.wage_add_count.setText("员工: " + mDocWagePay.getCnt()+"人");
            } else {
                mholder.wage_add_count.setText("");
            }
            if (mDocWagePay.getPrice() != 0) {

                // A nonzero price goes through NumUtil.formatNum and is wrapped as "共计: …元".
                Double price = mDocWagePay.getPrice();

                mholder.wage_add_price.setText("共计: " + NumUtil.formatNum(price) + "元");
            } else {
                mholder.wage_add_price.setText("");
            }
        }

    }

    @Override
    public int getItemCount() {
        // The constructor's list must be non-null, because its size is read directly each time.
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
        private TextView wage_add_count;
        private List<Resource> resList = new ArrayList<>();
        public int position;

        public PersonViewHolder(View view) {
            super(view);
            invoice_index = (TextView) view.findViewById(R.id.invoice_index);
            rootView = (RelativeLayout) view.findViewById(R.id.list_ll_car_item);
            wage_add_name = (TextView) view.findViewById(R.id.wage_add_name);
            wage_add_price = (TextView) view.findViewById(R.id.wage_add_price);
            wage_add_count = (TextView) view.findViewById(R.id.wage_add_count);

            // Only the row root takes clicks, so onClick and onLongClick always receive that root
            // view.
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
            // Returns the listener's consumed flag, or false when none is set.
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
     * Holders read this field when clicked, so the listener can be set or replaced after rows are
     * bound; null makes clicks do nothing.
     */
    public void setOnRecyclerViewListener(OnRecyclerViewListener onRecyclerViewListener) {
        this.onRecyclerViewListener = onRecyclerViewListener;
    }


}
