/*
 * Binds a list of PettyCash records into RecyclerView rows, writing "--" wherever a field is empty
 * or zero. setList swaps the records and the tab mode together and redraws. onBindViewHolder fills
 * the name, the second line, the date, the status badge and the amount for each row. Every holder
 * forwards clicks on its row and on its badge to one shared OnRecyclerViewListener, passing the
 * bound position and the clicked view.
 */
package com.zj.fennetor.modules.reserve_fund;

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
import com.zj.fennetor.bean.ne.work.PettyCash;
import com.zj.fennetor.bean.ne.work.PettyCashStatus;
import com.zj.util.qiniu.NumUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Rows are PettyCash records. tabIndex sets the second text line and whether the status badge may
 * show: 0 shows the amount still to return and allows the badge, 1 shows the applicant name, and
 * any other value shows "--".
 */
public class ReserveListAdapter extends RecyclerView.Adapter<ReserveListAdapter.PersonViewHolder> {
    private Context mContext;
    /**
     * setList clears and refills this same list object rather than replacing it, so a list handed
     * to the constructor is changed in place by later setList calls.
     */
    private List<PettyCash>  mList;
    private int tabIndex;

    public ReserveListAdapter(Context context, List<PettyCash> list,int tabIndex) {
        mContext = context;
        mList = list;
        this.tabIndex=tabIndex;
    }

    /**
     * tabIndex is updated before notifyDataSetChanged so every row that is rebound uses the new
     * mode.
     */
    public void setList(List<PettyCash> list,int tabIndex) {
        mList.clear();
        mList.addAll(list);
        this.tabIndex=tabIndex;
        notifyDataSetChanged();
    }

    @Override
    public PersonViewHolder onCreateViewHolder(ViewGroup viewGroup, int pos) {
        // Inflating with a null parent leaves the item root without layout params from the XML, so
        // full-width, wrap-height params are set explicitly.
        View convertView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.listview_item_reserve_single, null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        convertView.setLayoutParams(lp);

        return new PersonViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(PersonViewHolder viewHolder, int pos) {
        PettyCash mGroup = mList.get(pos);

        // Saved so onClick can report which row was tapped; it holds the position at bind time.
        viewHolder.position = pos;

        // TextUtils.isEmpty treats null and "" alike, so both show "--".
        if (!TextUtils.isEmpty(mGroup.getContent())) {
            viewHolder.single_contract_name.setText(mGroup.getContent());

        } else {
            viewHolder.single_contract_name.setText("--");
        }

        if(tabIndex==0){
            viewHolder.single_contract_num.setText("待归还: "+ NumUtil.formatNum(mGroup.getReadyReturnAmount()));
        }else if(tabIndex==1){
            if (!TextUtils.isEmpty(mGroup.getUserName())) {
                viewHolder.single_contract_num.setText("申请人: "+ mGroup.getUserName());

            } else {
                viewHolder.single_contract_num.setText("--");
            }

        } else {
            viewHolder.single_contract_num.setText("--");
        }

        // An apply time of 0 counts as unset. Any other value is read as epoch milliseconds and
        // shown in the default time zone; for example, 86400000 gives 1970-01-02 under UTC.
        if (mGroup.getApplyTime()!=0) {
            viewHolder.single_contract_date.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date(mGroup.getApplyTime())));
        } else {
            viewHolder.single_contract_date.setText("--");
        }
        // Visibility is set on every branch because holders are recycled, and a badge left VISIBLE
        // by an earlier row would otherwise carry over.
        if(tabIndex==0){
            // Status is null-checked first, so a record with no status hides the badge instead of
            // throwing.
            if (mGroup.getStatus()!=null&&mGroup.getStatus().equals(PettyCashStatus.READY_RETURN)) {
                viewHolder.single_contract_state.setVisibility(View.VISIBLE);

            } else {
                viewHolder.single_contract_state.setVisibility(View.GONE);
            }

        }else {
            viewHolder.single_contract_state.setVisibility(View.GONE);
        }

        // An amount of exactly 0 prints "--" rather than a zero price. Any other amount, negative
        // ones included, is formatted with a ¥ prefix.
        if (mGroup.getAmount()!=0) {
            Double amount=mGroup.getAmount();
            viewHolder.single_contract_price.setText("¥"+ NumUtil.formatNum(amount));
        } else {
            viewHolder.single_contract_price.setText("--");
        }

        viewHolder.itemView.setTag(pos);
    }

    @Override
    public int getItemCount() {
        // Reports zero rows when the adapter was built with a null list.
        return null == mList ? 0 : mList.size();
    }

    /**
     * Looks up the row's views once for each inflated view and registers itself as the click
     * handler on both the badge and the root layout.
     */
    class PersonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView single_contract_name;
        public TextView single_contract_num;
        public TextView single_contract_date;
        public TextView single_contract_state;
        public TextView single_contract_price;
        public RelativeLayout rootView;
        public RadioButton check;

        public int position;

        public PersonViewHolder(View itemView) {
            super(itemView);

            single_contract_name = (TextView) itemView.findViewById(R.id.single_contract_name);
            single_contract_num = (TextView) itemView.findViewById(R.id.single_contract_num);
            single_contract_date = (TextView) itemView.findViewById(R.id.single_contract_date);
            single_contract_state = (TextView) itemView.findViewById(R.id.single_contract_state);
            single_contract_price = (TextView) itemView.findViewById(R.id.single_contract_price);
            rootView = (RelativeLayout) itemView.findViewById(R.id.list_rl_simple_item);
            // Both views send their clicks to the same onClick, and the listener receives the view
            // so it can tell which one was hit.
            single_contract_state.setOnClickListener(this);
            rootView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Clicks are ignored while no listener is set.
            if(onRecyclerViewListener!=null)
            onRecyclerViewListener.onItemClick(position,v);
        }


    }

    public enum ViewName {
        ITEM,
        PRACTISE
    }


    /**
     * Shared by all holders and read at click time, so setting it after rows are bound still takes
     * effect.
     */
    private OnRecyclerViewListener onRecyclerViewListener;

    public void setOnRecyclerViewListener(OnRecyclerViewListener onRecyclerViewListener) {
        this.onRecyclerViewListener = onRecyclerViewListener;
    }

    public interface OnRecyclerViewListener {
        void onItemClick(int position,View view);
        boolean onItemLongClick(int position,View view);
    }

}
