/*
 * Shows a list of Project names and reports a tap on a row to an OnRecyclerViewListener, passing
 * the tapped view and the row position. The position reaches the click handler through the item
 * view's tag, written in onBindViewHolder, rather than through the holder's position field. Only
 * onItemClick is called from here; no long-press handler is registered.
 */
package com.zj.fennetor.modules.watch.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.project.Project;

import java.util.List;

/**
 * 地图 - 项目列表 - Adapter
 */
public class ProjectListAdapter extends RecyclerView.Adapter<ProjectListAdapter.PersonViewHolder> {
    private Context mContext;
    private List<Project> mList;
    private OnRecyclerViewListener onRecyclerViewListener;

    public ProjectListAdapter(Context mContext, List<Project> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    //创建viewHolder并且返回自定义viewHolder
    @Override
    public PersonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // Inflating with a null parent drops the layout root's params, so width and height are set
        // explicitly on the next line.
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_item_project_list, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return new PersonViewHolder(view);
    }

    //绑定viewHolder
    @Override
    public void onBindViewHolder(final PersonViewHolder holder, final int position) {
        Project project = mList.get(position);
        // Stored on the holder, but the click handler reads the tag set below instead.
        holder.position = position;
        // A null project or an empty name skips setText, which leaves whatever text the view
        // already holds.
        if(project != null && !TextUtils.isEmpty(project.getName())){
            holder.project_name.setText(project.getName());
        }
        // The click handler reads this tag back and unboxes it as an int.
        holder.itemView.setTag(position);

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    //自定义viewHolder，成员变量中包括新建对象中每一项控件
    class PersonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public RelativeLayout rootView;
        public TextView project_name;
        public int position;

        public PersonViewHolder(View itemView) {
            super(itemView);

            project_name = (TextView) itemView.findViewById(R.id.project_name);
            rootView = (RelativeLayout) itemView.findViewById(R.id.list_group_sign);
            rootView.setOnClickListener(this);

        }

        @Override
        public void onClick(final View v) {
            // Unboxes the Integer tag from the clicked view to get the row position.
            final int position = (int) v.getTag();
            if (onRecyclerViewListener != null) {
                v.getId();
                onRecyclerViewListener.onItemClick(v, position);
            }

        }
    }

    /**
     * item点击回调
     */
    public interface OnItemClickListener {
        //点击事件
        void onItemClick(View v, int position);

        //长按事件
        void onItemLongClick(View view);
    }

    /**
     * 设置监听
     */
    public void setOnRecyclerViewListener(OnRecyclerViewListener onRecyclerViewListener) {
        // Replaces any earlier listener; passing null turns off click reporting.
        this.onRecyclerViewListener = onRecyclerViewListener;
    }

    /**
     * The listener type this adapter actually holds; onItemClick receives the clicked view and the
     * row position.
     */
    public interface OnRecyclerViewListener {
        public void onItemClick(View group, int position);

        public void onItemLongClick(View view);
    }

}
