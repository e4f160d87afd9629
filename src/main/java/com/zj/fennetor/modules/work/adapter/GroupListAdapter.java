/*
 * Shows team members from UserWorkAnalysisInfo in a RecyclerView, each row with a name and a
 * colored attendance state. onCreateViewHolder inflates the row and makes it full width,
 * onBindViewHolder writes the texts and stores the position as the item view's tag, and the
 * holder's click handler reads a tag back and forwards it to the registered
 * OnRecyclerViewListener. The listener is optional and set after construction; clicks do nothing
 * while it is null.
 */
package com.zj.fennetor.modules.work.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.work.UserWorkAnalysisInfo;

import java.util.List;

/**
 * 班组详细的班组列表 Adapter
 *
 */
public class GroupListAdapter extends RecyclerView.Adapter<GroupListAdapter.PersonViewHolder> {
    public interface OnRecyclerViewListener {
        void onItemClick(View v, int position);
        void onItemLongClick(View v);
    }
    public interface OnItemClickListener {
        void onItemClick(View view, int position);//定义点击处理
        void onItemLongClick(View view);//定义长按处理
    }
    private List<UserWorkAnalysisInfo> mList;
    /**
     * Set through setOnRecyclerViewListener; only onItemClick is called by the code here.
     */
    private OnRecyclerViewListener onRecyclerViewListener;
    private Context mContext;

    public GroupListAdapter(Context context, List<UserWorkAnalysisInfo> mList) {
        this.mContext = context;
        this.mList = mList;
    }
    /**
     * 所要做的就是加载并返回一个ViewHolder
     */
    @Override
    public PersonViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating with a null parent drops the layout root's own params, so width and height are
        // set here to fill the width and wrap the height.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.listview_item_worker_list, null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(lp);
        return new PersonViewHolder(view);
    }

    /**
     * 重写方法，用来适配或绑定数据
     */
    @Override
    public void onBindViewHolder(PersonViewHolder holder, int i) {
        UserWorkAnalysisInfo mGroup = mList.get(i);
        // The position is kept both on the holder and as the item view's tag.
        holder.position = i;
        holder.woker_name.setText(mGroup.getName());
        // Flag 0 is red, 1 and 2 are blue and 3 is green; any other value leaves the state text
        // and color from the view's previous binding.
        switch (mGroup.getSignFlag()) {
            case 0: // 未考勤
                holder.woker_state.setText("未考勤");
                holder.woker_state.setTextColor(mContext.getResources().getColor(R.color.color_ff706c));
                break;
            case 1: // 工作
                holder.woker_state.setText("工作中");
                holder.woker_state.setTextColor(mContext.getResources().getColor(R.color.color_56a8ff));
                break;
            case 2: // 下班
                holder.woker_state.setText("已下班");
                holder.woker_state.setTextColor(mContext.getResources().getColor(R.color.color_56a8ff));
                break;
            case 3: // 休息
                holder.woker_state.setText("今日休息");
                holder.woker_state.setTextColor(mContext.getResources().getColor(R.color.color_6ad6b4));
                break;
        }
        holder.itemView.setTag(i);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class PersonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public int position;
        public TextView woker_name;
        public RelativeLayout rootView;
        public TextView woker_state;
        public PersonViewHolder(View itemView) {
            super(itemView);
            woker_name = (TextView) itemView.findViewById(R.id.woker_name);
            woker_state = (TextView) itemView.findViewById(R.id.woker_state);
            rootView = (RelativeLayout) itemView.findViewById(R.id.list_group_sign);
            rootView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Reads the row position from the clicked view's tag; the listener is attached to
            // rootView, and onBindViewHolder sets the tag on itemView.
            int position = (int)v.getTag();
            if (onRecyclerViewListener != null) {
                v.getId();
                onRecyclerViewListener.onItemClick(v, position);
            }
        }
    }
    public void setOnRecyclerViewListener(OnRecyclerViewListener onRecyclerViewListener) {
        this.onRecyclerViewListener = onRecyclerViewListener;
    }
}
