/*
 * Lists OfficeGroup entries in a RecyclerView, with each row's look chosen by the isEdit mode.
 * onBindViewHolder shows a forward arrow in mode 1, a radio button checked against checkId in mode
 * 3, and an invisible arrow otherwise. Outside mode 3 it also shows a member-count label. Each row
 * stores its position as a view tag, and the holder's onClick reads the tag back and reports ITEM
 * or PRACTISE to the listener. setEdit and setCheckId only change fields, so the caller has to
 * trigger a redraw before the change shows.
 */
package com.zj.fennetor.modules.companybusiness.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.work.OfficeGroup;

import java.util.List;

/**
 * 部门、班组item适配器
 */
public class DepartListAdapter extends RecyclerView.Adapter<DepartListAdapter.PersonViewHolder> {
    private Context mContext;
    private List<OfficeGroup> mList;//数据源
    private OnRecyclerViewListener onRecyclerViewListener;
    private int isEdit; //显示模式 1：显示进入下一级的箭头  3：单选模式  其他：隐藏箭头
    private String checkId;//选中的班组id

    public void setEdit(int isEdit) {
        this.isEdit = isEdit;
    }

    /**
     * The adapter keeps the caller's list, not a copy. The list must be non-null because
     * getItemCount calls size() on it directly.
     */
    public DepartListAdapter(Context mContext, List<OfficeGroup> groups, int isEdit) {
        this.mContext = mContext;
        this.mList = groups;
        this.isEdit = isEdit;
    }

    public void setCheckId(String checkId) {
        this.checkId = checkId;
    }

    public String getCheckId() {
        return checkId;
    }

    @Override
    public PersonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_item_depart_group, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // 创建一个ViewHolder
        PersonViewHolder holder = new PersonViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(PersonViewHolder holder, int position) {
        // 绑定数据到ViewHolder上
        // 注意在简单的情况下可以直接使用position来获取数据，但是position在复杂情况下是不可靠的
        // 参考RecyclerView.ViewHolder中的注释
        OfficeGroup office = mList.get(position);
        holder.position = position;
        // Mode 3 removes the arrow from the layout with GONE. Modes other than 1 and 3 hide it
        // with INVISIBLE and keep its space.
        if (isEdit == 1) {
            holder.iv_group_forward.setVisibility(View.VISIBLE);
        } else if (isEdit == 3) {
            holder.iv_group_forward.setVisibility(View.GONE);
        } else
            holder.iv_group_forward.setVisibility(View.INVISIBLE);

        if (isEdit == 3) {
            holder.check.setVisibility(View.VISIBLE);

            // Rows whose id equals checkId are checked, and with a null checkId no row is checked.
            // Each group id must be non-null because equals is called on it.
            if (mList.get(position).getId().equals(checkId))
                holder.check.setChecked(true);
            else
                holder.check.setChecked(false);
        } else
            holder.check.setVisibility(View.GONE);

        if (office.getName() != null) {
            holder.tv_group_name.setText(office.getName());
        } else
            holder.tv_group_name.setText("");

        // This only sets the label visible; in mode 3 its visibility is left as the layout or an
        // earlier bind set it.
        if (isEdit != 3) {
            holder.tv_group_num.setVisibility(View.VISIBLE);
            holder.tv_group_num.setText("3人");
        }

        // Both tags hold the position that onClick casts back to int; a clicked view without a tag
        // would make that cast fail.
        holder.itemView.setTag(position);
        holder.rl_head.setTag(position);

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class PersonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView tv_group_name;
        public TextView tv_group_num;//班组人数
        public ImageView iv_group_to_right;//头像右端向右箭头
        public ImageView iv_group_forward;//进入下一层级的箭头
        public RelativeLayout rl_head;
        public RelativeLayout rootView;
        public RadioButton check;
        public int position;


        public PersonViewHolder(View itemView) {
            super(itemView);
            rl_head = (RelativeLayout) itemView.findViewById(R.id.rl_head);
            check = (RadioButton) itemView.findViewById(R.id.check);
            iv_group_forward = (ImageView) itemView.findViewById(R.id.iv_group_forward);
            iv_group_to_right = (ImageView) itemView.findViewById(R.id.iv_group_to_right);
            tv_group_name = (TextView) itemView.findViewById(R.id.tv_group_name);
            tv_group_num = (TextView) itemView.findViewById(R.id.tv_group_num);

            rootView = (RelativeLayout) itemView.findViewById(R.id.list_rl_de_item);

            rl_head.setOnClickListener(this);
            rootView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // The position comes from the clicked view's tag, not from the holder's position
            // field.
            int position = (int) v.getTag();
            if (onRecyclerViewListener != null) {
                // Only a view with id list_depart_depart is reported as PRACTISE; any other
                // clicked view is reported as ITEM.
                if (v.getId() == R.id.list_depart_depart)
                    onRecyclerViewListener.onItemClick(v, DepartListAdapter.ViewName.PRACTISE, position);//多个参数可以直接传tag
                else
                    onRecyclerViewListener.onItemClick(v, DepartListAdapter.ViewName.ITEM, position);

            }
        }
    }

    public enum ViewName {
        ITEM,
        PRACTISE
    }

    public interface OnRecyclerViewListener {

        /**
         * 点击事件
         *
         * @param view
         */
        void onItemClick(View view, DepartListAdapter.ViewName viewName, int position);

        /**
         * 长按事件
         *
         * @param view
         */
        void onItemLongClick(View view);
    }

    public interface OnItemClickListener {

        /**
         * 点击事件
         *
         * @param view
         */
        public void onItemClick(View view, DepartListAdapter.ViewName viewName, int position);

        /**
         * 长按事件
         *
         * @param view
         */
        public void onItemLongClick(View view);
    }

    /**
     * Until a listener is set, taps are ignored.
     */
    public void setOnRecyclerViewListener(OnRecyclerViewListener onRecyclerViewListener) {
        this.onRecyclerViewListener = onRecyclerViewListener;
    }
}
