/*
 * Shows a list of UserProjectRole entries as rows holding a user name and a divider, and reports
 * taps and long presses on a row to one listener. onBindViewHolder stores each row's position in
 * its PersonViewHolder, and the holder's click handlers pass that stored position to the
 * OnRecyclerViewListener set through setOnRecyclerViewListener. mList is the caller's list itself,
 * not a copy, so changes to it reach the view only after the usual notify calls.
 */
package com.zj.fennetor.modules.watch.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.user.UserProjectRole;

import java.util.List;

public class MarkerClickAdapter extends RecyclerView.Adapter{
    private Context mContext;
    private List<UserProjectRole> mList;
    /**
     * Null until setOnRecyclerViewListener is called; both click handlers check for null, so rows
     * do nothing when tapped until a listener is set.
     */
    private OnRecyclerViewListener onRecyclerViewListener;

    public MarkerClickAdapter(Context mContext, List<UserProjectRole> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    //创建viewHolder并且返回自定义viewHolder
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // Inflating with a null parent drops the layout root's own params, which is why the next
        // line sets width MATCH_PARENT and height WRAP_CONTENT explicitly.
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_item_marker_click, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return new PersonViewHolder(view);
    }

    //绑定viewHolder
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        UserProjectRole userProjectRole = mList.get(position);
        PersonViewHolder mHolder = (PersonViewHolder) holder;
        // The position is cached on the holder at bind time, and a click reports this cached value
        // rather than looking the row up again.
        mHolder.position = position;
        // A null role or a null name shows the placeholder text instead; because both branches set
        // text, a recycled row never keeps a previous user's name.
        if(userProjectRole != null && userProjectRole.getUserName() != null){
            mHolder.marker_name.setText(userProjectRole.getUserName());
        }else {
            mHolder.marker_name.setText("未知");
        }
        //当滑动到底部，把线去掉
        if (position == mList.size() - 1){
            mHolder.bottom_line.setVisibility(View.GONE);
        } else {
            mHolder.bottom_line.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    //自定义viewHolder，成员变量中包括新建对象中每一项控件
    class PersonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public RelativeLayout rootView;
        public TextView marker_name;
        public View bottom_line;
        public int position;

        public PersonViewHolder(View itemView) {
            super(itemView);
            marker_name = (TextView) itemView.findViewById(R.id.marker_time);
            bottom_line = itemView.findViewById(R.id.bottom_line);
            rootView = (RelativeLayout) itemView.findViewById(R.id.list_ll_marker_item);
            rootView.setOnClickListener(this);
            rootView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (onRecyclerViewListener != null) {
                onRecyclerViewListener.onItemClick(position);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            // Returns the listener's result, so the listener decides whether the long press is
            // consumed; with no listener, false leaves the event unconsumed.
            if (onRecyclerViewListener != null) {
                return onRecyclerViewListener.onItemLongClick(position);
            }
            return false;
        }
    }

    /**
     * item点击回调
     */
    public interface OnRecyclerViewListener {
        //点击事件
        void onItemClick(int position);

        //长按事件
        boolean onItemLongClick(int position);
    }

    /**
     * 设置监听
     *
     */
    public void setOnRecyclerViewListener(OnRecyclerViewListener onRecyclerViewListener) {
        // Replaces any earlier listener; passing null turns off both callbacks.
        this.onRecyclerViewListener = onRecyclerViewListener;
    }

}
