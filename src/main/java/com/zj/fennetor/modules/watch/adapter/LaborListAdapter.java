/*
 * Lists user project roles as rows with a head image, name, type and company, plus a location
 * button shown only when type is 1. Each PersonViewHolder keeps its last bound position. Clicks on
 * the row or on the location button go to onItemClick together with the clicked view, and long
 * clicks on the row go to onItemLongClick. setType affects only later binds, because it does not
 * notify the adapter.
 */
package com.zj.fennetor.modules.watch.adapter;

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
import com.zj.fennetor.bean.ne.user.UserProjectRole;
import com.zj.fennetor.util.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class LaborListAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<UserProjectRole> mList;
    /**
     * A value of 1 shows the location button on every row; any other value hides it.
     */
    private int type = 0;
    private LaborListAdapter.OnRecyclerViewListener onRecyclerViewListener;
    private String format;
    /**
     * Together with format, this holds only the values from the most recently bound row that had a
     * sync time.
     */
    private Long lastDataSyncTime;

    public LaborListAdapter(Context context, List<UserProjectRole> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listview_item_labaor_list, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new PersonViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String[] workerStatus = new String[] {"", "正式员工", "试用期", "已离职"};
        String[] userTypes = new String[] {"普通员工", "班组长", "管理人员", "超级管理员"};
        PersonViewHolder personHolder = (PersonViewHolder) holder;
        UserProjectRole user = mList.get(position);
        personHolder.position = position;
        // Each bind starts an ImageLoader load into the row's image view, passing "" when the URL
        // is null or empty, so a recycled row never skips the load.
        if (!TextUtils.isEmpty(user.getUserHeadUrl())) {
            ImageLoader.load(mContext, user.getUserHeadUrl(), personHolder.iv_pic_head);
        } else {
            ImageLoader.load(mContext, "", personHolder.iv_pic_head);
        }
        personHolder.tv_name.setText(user.getUserName());
        // The sync time is in epoch milliseconds and is formatted in the device's default time
        // zone; for example, 0 prints as 1970-01-01 00:00:00 when that zone is UTC.
        if (user.getLastDataSyncTime() != null) {
            lastDataSyncTime = user.getLastDataSyncTime();
            Date date = new Date(lastDataSyncTime);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            format = sdf.format(date);
            personHolder.tv_position_date.setText("定位时间:" + format);
        } else {
            personHolder.tv_position_date.setText("定位时间:----");
        }
        // This runs after the text is set on every bind, so the timestamp view never shows in
        // these rows.
        personHolder.tv_position_date.setVisibility(View.GONE);
        // Shows getUserTypeString's text rather than the raw type, and only when the raw type is
        // present and non-empty; otherwise only the label prefix is shown.
        if (user.getUserType() != null && !user.getUserType().equals("")) {
            personHolder.tv_depart.setText("类型:" + user.getUserTypeString());
        } else {
            personHolder.tv_depart.setText("类型:");
        }
        // A null or empty company name gets the placeholder text instead.
        if (user.getCompanyName() != null && !user.getCompanyName().equals("")) {
            personHolder.tv_position.setText("所属公司:" + user.getCompanyName());
        } else {
            personHolder.tv_position.setText("所属公司:未填写");
        }
        personHolder.tv_status.setVisibility(View.GONE);
        // Type 1 shows the location button on each item
        if (type == 1) {
            personHolder.item_staff_call.setVisibility(View.VISIBLE);
            personHolder.item_staff_call.setImageResource(R.drawable.person_location);
        } else {
            personHolder.item_staff_call.setVisibility(View.GONE);
        }
    }

    /**
     * Call this before the list binds, or follow it with a notify call, because rows already bound
     * keep their button state.
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Every position reports id 0; RecyclerView reads these ids only when stable ids are enabled,
     * and nothing in this class enables them.
     */
    @Override
    public long getItemId(int position) {
        return 0L;
    }

    class ViewHolder {}

    class PersonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public ImageView iv_pic_head;
        public TextView tv_name;
        public TextView tv_position_date;
        public TextView tv_depart;
        public TextView tv_position;
        public TextView tv_status;
        public ImageView item_staff_call;
        public int position;
        public RelativeLayout rootView;

        public PersonViewHolder(View itemView) {
            super(itemView);
            iv_pic_head = (ImageView) itemView.findViewById(R.id.iv_pic_head);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_position_date = (TextView) itemView.findViewById(R.id.tv_position_date);
            tv_depart = (TextView) itemView.findViewById(R.id.tv_depart);
            tv_position = (TextView) itemView.findViewById(R.id.tv_position);
            tv_status = (TextView) itemView.findViewById(R.id.tv_status);
            item_staff_call = (ImageView) itemView.findViewById(R.id.item_staff_call);
            rootView = (RelativeLayout) itemView.findViewById(R.id.rl_item_staff);
            // The location button and the row root share this onClick, which passes the clicked
            // view on so the listener can tell them apart, for example by its id.
            item_staff_call.setOnClickListener(this);
            rootView.setOnClickListener(this);
            rootView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (onRecyclerViewListener != null) {
                onRecyclerViewListener.onItemClick(position, view);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            // Long presses on the row root return the listener's result, or false when no listener
            // is set.
            if (onRecyclerViewListener != null) {
                return onRecyclerViewListener.onItemLongClick(position);
            }
            return false;
        }
    }

    public void setOnRecyclerViewListener(OnRecyclerViewListener onRecyclerViewListener) {
        this.onRecyclerViewListener = onRecyclerViewListener;
    }

    public interface OnRecyclerViewListener {
        void onItemClick(int position, View view);

        boolean onItemLongClick(int position);
    }
}
