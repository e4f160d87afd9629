/*
 * Shows a list of contracts in a RecyclerView, one listview_item_contract_single row per
 * DocBusinessContract. onCreateViewHolder inflates the row, and the holder looks up its text views
 * once. onBindViewHolder fills them and puts "--" in any field whose value is empty, zero or null.
 * The holder keeps the position it was last bound to, and a tap on the row's root layout passes
 * that position to the listener set through setOnRecyclerViewListener. setList replaces the
 * contents of the list the adapter was built with and redraws everything.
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
import com.zj.fennetor.bean.ne.materiel.DocBusinessContract;
import com.zj.fennetor.util.qiniu.NumUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ContractListAdapter extends RecyclerView.Adapter<ContractListAdapter.PersonViewHolder> {
    private Context mContext;
    private List<DocBusinessContract> mList;//数据源
    private ContractListAdapter.OnRecyclerViewListener onRecyclerViewListener;
    public enum ViewName {
        ITEM,
        PRACTISE
    }



    /**
     * The adapter keeps the caller's list itself, not a copy, so later setList calls change the
     * caller's list too.
     */
    public ContractListAdapter(Context mContext, List<DocBusinessContract>ss) {
        this.mContext = mContext;
        this.mList = ss;
    }

    public void setList(List<DocBusinessContract> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public ContractListAdapter.PersonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the root's layout_ attributes from XML, so width and
        // height are set here explicitly to fill the width and wrap the content.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_item_contract_single,null);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // 创建一个ViewHolder
        ContractListAdapter.PersonViewHolder holder = new ContractListAdapter.PersonViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ContractListAdapter.PersonViewHolder holder, int position) {
        // 绑定数据到ViewHolder上
        // 注意在简单的情况下可以直接使用position来获取数据，但是position在复杂情况下是不可靠的
        // 参考RecyclerView.ViewHolder中的注释
        DocBusinessContract person = mList.get(position);
        // Stored so onClick can report which item was tapped; it is refreshed each time the holder
        // is rebound.
        holder.position = position;
        //合同名称
        if (!TextUtils.isEmpty(person.getName())){
            holder.single_contract_name.setText(person.getName());
        }else {
            holder.single_contract_name.setText("--");
        }
        //合同编号
        if (!TextUtils.isEmpty(person.getCode())){
            holder.single_contract_num.setText(person.getCode());
        }else {
            holder.single_contract_num.setText("--");
        }
        //合同时间
        if (person.getDocTime() != 0){
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String dateStr = simpleDateFormat.format(new Date(person.getDocTime()));
            holder.single_contract_date.setText(dateStr);
        }else {
            holder.single_contract_date.setText("--");
        }
        //合同状态
        if (person.getContractStatus() != null){
            holder.single_contract_state.setText(person.getContractStatus().getName());
            // Settled contracts get the green colour and every other status gets the red one. A
            // null status only sets the "--" text and leaves whatever colour the recycled view
            // already had.
            if(person.getContractStatus().equals(ContractStatus.SETTLE)){
                holder.single_contract_state.setTextColor(mContext.getResources().getColor(R.color.color_6ad6b4));
            }else {
                holder.single_contract_state.setTextColor(mContext.getResources().getColor(R.color.color_ff706c));
            }
        }else {
            holder.single_contract_state.setText("--");
        }
        //合同价格
        if (person.getPrice()!= 0.0){
            Double price = person.getPrice();
            holder.single_contract_price.setText("¥"+NumUtil.formatNum(price));
        }else {
            holder.single_contract_price.setText("--");
        }

        holder.itemView.setTag(position);

    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list, but onBindViewHolder and setList still need a non-null list.
        return mList == null ? 0 : mList.size();
    }

    class PersonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public TextView single_contract_name;
        public TextView single_contract_num;
        public TextView single_contract_date;
        public TextView single_contract_state;
        public TextView single_contract_price;
        public int position;
        public RadioButton  check;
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
            // Nothing happens on a tap until a listener is set; the position passed is the one
            // stored at the last bind.
            if (onRecyclerViewListener != null) {
                onRecyclerViewListener.onItemClick(position,v);//多个参数可以直接传tag
            }

        }
    }

    public interface OnRecyclerViewListener {

        /**
         * 点击事件
         *
         * @param position
         * @param view
         */
        public void onItemClick(int  position, View view);

        /**
         * 长按事件
         *
         * @param position
         * @param view
         */
        public boolean onItemLongClick(int  position, View view);
    }


    public void setOnRecyclerViewListener(ContractListAdapter.OnRecyclerViewListener onRecyclerViewListener) {
        this.onRecyclerViewListener = onRecyclerViewListener;
    }
}
