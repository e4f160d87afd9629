/*
 * Renders an approval flow as a RecyclerView list, one row per WorkFlowConfirmInfo, showing the
 * confirmer's avatar and name, a status label coloured by status, and either the confirm time or
 * how long the step has been waiting. The adapter keeps the list reference passed to its
 * constructor and reads it on every bind and count, so the caller owns that list. Each bind stores
 * the row position in its ViewHolder, and clicks and long clicks on the row root forward that
 * position to the listener set through setOnRecyclerViewListener, if any.
 */
package com.zj.fennetor.modules.companybusiness.adapter;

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
import com.zj.fennetor.bean.ne.materiel.WorkFlowConfirmInfo;
import com.zj.fennetor.bean.ne.materiel.WorkFlowConfirmInfoStatus;
import com.zj.fennetor.util.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Describe：审核流程tree
 */

public class WorkFlowTreeAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<WorkFlowConfirmInfo> mList;
    private OnRecyclerViewListener onRecyclerViewListener;


    public WorkFlowTreeAdapter(Context context, List<WorkFlowConfirmInfo> list) {
        mContext = context;
        mList = list;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the layout params declared on the XML root, so they
        // have to be set again by hand.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_item_flow_tree, null);
        //显式声明我们的ViewHolder宽高为充满父控件
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new PersonViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        PersonViewHolder holder = (PersonViewHolder) viewHolder;
        WorkFlowConfirmInfo bean = mList.get(position);
        holder.position = position;
        // The first row stands for the applicant's submission, so the connector line above it is
        // hidden; a non-null status further down still replaces the submission label.
        if (position == 0) {
            holder.tv_status.setText("发起申请");
            holder.line_up.setVisibility(View.INVISIBLE);
        } else {
            holder.line_up.setVisibility(View.VISIBLE);

        }
        // The avatar URL prefers the qiniu address and falls back to the native one; when both are
        // empty, an empty string is passed to ImageLoader.
        if (bean.getHeadPic() != null) {
            String url = "";
            if (!TextUtils.isEmpty(bean.getHeadPic().getQiniuUrl())) {
                url = bean.getHeadPic().getQiniuUrl();
            } else if (!TextUtils.isEmpty(bean.getHeadPic().getNativeUrl())) {
                url = bean.getHeadPic().getNativeUrl();
            }
            ImageLoader.load(mContext, url, holder.iv_head);
        }

        if (!TextUtils.isEmpty(bean.getConfirmer())) {
            holder.tv_flow_name.setText(bean.getConfirmer());
        } else {
            holder.tv_flow_name.setText("--");
        }
        // Text and colour are set in layers: the status name (WAIT swapped for a pending label),
        // then orange by default, green for CONFIRM or red for REJECT. Finally isWait == 1 forces
        // an in-review label in orange; any other value resets the text to the status name, so the
        // pending label set above does not survive.
        if (bean.getStatus() != null) {
            holder.tv_status.setText(bean.getStatus().getName());
            if (bean.getStatus().equals(WorkFlowConfirmInfoStatus.WAIT)){
                holder.tv_status.setText("待审批");
            }
            holder.tv_status.setTextColor(mContext.getResources().getColor(R.color.color_ff8d49));
            if (bean.getStatus().equals(WorkFlowConfirmInfoStatus.CONFIRM)) {
                holder.tv_status.setTextColor(mContext.getResources().getColor(R.color.color_6ad6b4));
            }
            if (bean.getStatus().equals(WorkFlowConfirmInfoStatus.REJECT)) {
                holder.tv_status.setTextColor(mContext.getResources().getColor(R.color.color_ff706c));
            }
            if (bean.getIsWait() == 1) {
                holder.tv_status.setText("审核中");
                holder.tv_status.setTextColor(mContext.getResources().getColor(R.color.color_ff8d49));
            } else {
                holder.tv_status.setText(bean.getStatus().getName());
            }
        }

        // A confirmTime of 0 hides the date; any other value is formatted in the device's default
        // time zone.
        if (bean.getConfirmTime() != 0) {
            holder.tv_date.setVisibility(View.VISIBLE);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            String data = sdf.format(new Date(bean.getConfirmTime()));
            if (!TextUtils.isEmpty(data)) {
                holder.tv_date.setText(data);
            }
            // With a positive lastDate, the formatted date is replaced by the time elapsed since
            // lastDate. For example, 90,060,000 ms gives day 1, hour 25 - 24 = 1 and min 1501 -
            // 1440 - 60 = 1, so the text reads 1 day, 1 hour, 1 minute; units that come out zero
            // are left out.
            if (bean.getLastDate() > 0) {
                long waitTime = System.currentTimeMillis() - bean.getLastDate();
                // 1000 * 60 * 60 * 24 = 86,400,000 fits in an int, and the long division truncates
                // to whole days.
                long day = waitTime / (1000 * 60 * 60 * 24);
                long hour = (waitTime / (60 * 60 * 1000) - day * 24);
                long min = ((waitTime / (60 * 1000)) - day * 24 * 60 - hour * 60);
                String dataText = "已等待";
                if (day > 0) {
                    dataText += day + "天";
                }
                if (hour > 0) {
                    dataText += hour + "小时";
                }
                if (min > 0) {
                    dataText += min + "分钟";
                }
                // When the wait is under a minute, all three units are zero, so without this
                // branch the text would be only the prefix.
                if (day == 0 && hour == 0 && min == 0) {
                    dataText = "已等待0分钟";
                }
                holder.tv_date.setText(dataText);
            }
        } else {
            holder.tv_date.setVisibility(View.GONE);
        }
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * 设置item点击回调
     *
     * @param listener
     */
    public void setOnRecyclerViewListener(OnRecyclerViewListener listener) {
        onRecyclerViewListener = listener;
    }

    /**
     * Positions handed to these callbacks are the ones stored at bind time, not looked up again
     * when the click happens.
     */
    public interface OnRecyclerViewListener {
        void onItemClick(int position);

        boolean onItemLongClick(int position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    class PersonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
            View.OnLongClickListener {
        public RelativeLayout rootView;
        public TextView tv_flow_name;
        public TextView tv_status;
        public TextView tv_date;
        public ImageView iv_head;
        private View line_up;
        /**
         * Rewritten by onBindViewHolder each time this holder is reused, so it always matches the
         * row currently shown.
         */
        public int position;

        public PersonViewHolder(View view) {
            super(view);
            line_up = view.findViewById(R.id.line_up);
            //在ViewHolder绑定一些控件
            tv_flow_name = (TextView) view.findViewById(R.id.tv_flow_name);
            tv_status = (TextView) view.findViewById(R.id.tv_status);
            tv_date = (TextView) view.findViewById(R.id.tv_date);
            iv_head = (ImageView) view.findViewById(R.id.iv_head);
            // The layout must contain a RelativeLayout with id list_ll_item. Click handling is
            // attached to it rather than to itemView.
            rootView = (RelativeLayout) view.findViewById(R.id.list_ll_item);
            rootView.setOnClickListener(this);
            rootView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (onRecyclerViewListener != null) {
                onRecyclerViewListener.onItemClick(position);
            }
        }

        @Override
        public boolean onLongClick(View view) {
            if (onRecyclerViewListener != null) {
                // The listener's return value decides whether the long press is consumed; with no
                // listener, false lets default handling continue.
                return onRecyclerViewListener.onItemLongClick(position);
            }
            return false;
        }
    }
}
