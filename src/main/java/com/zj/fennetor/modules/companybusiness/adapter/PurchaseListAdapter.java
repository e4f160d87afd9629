/*
 * Shows purchase documents in a list, one row each with name, code, date, status and price, using
 * "--" for any missing value. The adapter keeps the list it was given, and setList refills that
 * same list in place before refreshing every row. Row taps go to an optional
 * OnRecyclerViewListener with the position recorded at bind time.
 */
package com.zj.fennetor.modules.companybusiness.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.materiel.ContractStatus;
import com.zj.fennetor.bean.ne.materiel.DocBusinessPurchase;
import com.zj.fennetor.util.qiniu.NumUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 功能描述:公司管理模块材料管理的采购列表
 */
public class PurchaseListAdapter extends RecyclerView.Adapter<PurchaseListAdapter.PersonViewHolder> {
    private Context mContext;
    /**
     * Shared with the caller, because setList clears and refills this same instance.
     */
    private List<DocBusinessPurchase> mOrderList;

    public PurchaseListAdapter(Context context, List<DocBusinessPurchase> orderList) {
        this.mContext = context;
        this.mOrderList = orderList;
    }

    /**
     * Copies the incoming items into the held list, which must not be null.
     */
    public void setList(List<DocBusinessPurchase> list) {
        mOrderList.clear();
        mOrderList.addAll(list);
        notifyDataSetChanged();


    }

    @Override
    public PersonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_item_contract_single, null);
        // The view was inflated without a parent, so its XML layout params are lost; width and
        // height are set here instead.
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new PersonViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PersonViewHolder holder, int position) {

        DocBusinessPurchase docBusinessPurchase = mOrderList.get(position);

        holder.position = position;
        if (!TextUtils.isEmpty(docBusinessPurchase.getName())) {
            holder.single_contract_name.setText(docBusinessPurchase.getName());
        } else {
            holder.single_contract_name.setText("--");
        }
        if (!TextUtils.isEmpty(docBusinessPurchase.getCode())) {
            holder.single_contract_num.setText(docBusinessPurchase.getCode());
        } else {
            holder.single_contract_num.setText("--");
        }
        // The doc time is in epoch milliseconds, and 0 counts as unset. A new formatter is built
        // on each bind, using the default locale and time zone.
        if (docBusinessPurchase.getDocTime()!=0) {
            SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");
            String date = sd.format(new Date(docBusinessPurchase.getDocTime()));
            holder.single_contract_date.setText(date);
        } else {
            holder.single_contract_date.setText("--");
        }
        if (docBusinessPurchase.getPurchaseStatus()!=null) {
            holder.single_contract_state.setText(docBusinessPurchase.getPurchaseStatus().getName());
            // Settled purchases show in one colour and every other status in another.
            if (docBusinessPurchase.getPurchaseStatus().equals(ContractStatus.SETTLE)){
                holder.single_contract_state.setTextColor(mContext.getResources().getColor(R.color.color_6ad6b4));
            }else {
                holder.single_contract_state.setTextColor(mContext.getResources().getColor(R.color.color_ff706c));
            }
        } else {
            holder.single_contract_state.setText("--");
        }
        // A price of exactly 0.0 shows "--", the same as a missing price.
        if (docBusinessPurchase.getPrice()!=0.0) {
            Double price = docBusinessPurchase.getPrice();
            String money = NumUtil.formatNum(price);
            holder.single_contract_price.setText("¥" + money);
        } else {
            holder.single_contract_price.setText("--");
        }
        // The bound position is also kept in the item view's tag for code that reads it from the
        // view.
        holder.itemView.setTag(position);

    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list.
        return mOrderList == null ? 0 : mOrderList.size();
    }

    //点击事件监听器
    public interface OnRecyclerViewListener {
        void onItemClick(int position, View view);

        boolean onItemLongClick(int position, View view);
    }

    public enum ViewName {

        ITEM, PRACTISE;
    }

    private OnRecyclerViewListener onRecyclerViewListener;

    public void setOnRecyclerViewListener(OnRecyclerViewListener onRecyclerViewListener) {
        this.onRecyclerViewListener = onRecyclerViewListener;
    }

    /**
     * Only the root layout is wired for taps, and the listener receives the position stored during
     * the last bind.
     */
    class PersonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public int position;
        public TextView single_contract_name, single_contract_num, single_contract_date, single_contract_state, single_contract_price;
        public RadioButton check;
        public RelativeLayout rootView;

        public PersonViewHolder(View itemView) {
            super(itemView);

            single_contract_name = (TextView) itemView.findViewById(R.id.single_contract_name);
            single_contract_num = (TextView) itemView.findViewById(R.id.single_contract_num);
            single_contract_date = (TextView) itemView.findViewById(R.id.single_contract_date);
            single_contract_state = (TextView) itemView.findViewById(R.id.single_contract_state);
            single_contract_price = (TextView) itemView.findViewById(R.id.single_contract_price);
            rootView = (RelativeLayout) itemView.findViewById(R.id.list_rl_simple_item);
            rootView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (onRecyclerViewListener != null) {
                onRecyclerViewListener.onItemClick(position, v);
            }
        }
    }
}
