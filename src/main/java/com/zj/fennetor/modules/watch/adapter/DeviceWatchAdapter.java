/*
 * Shows devices as rows with a name, a status word coloured by DeviceStatus, and a divider under
 * every row except the last. The caller's list is stored, not copied, so later changes to it show
 * once the adapter is notified. Each PersonViewHolder keeps the position it was last bound to, and
 * its click and long-click handlers pass that position to the OnRecyclerViewListener set through
 * setOnRecyclerViewListener.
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
import com.zj.fennetor.bean.ne.watch.Device;
import com.zj.fennetor.bean.ne.watch.DeviceStatus;

import java.util.List;

public class DeviceWatchAdapter extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * Must be non-null: getItemCount and onBindViewHolder call it with no null check.
     */
    private List<Device> mList;
    private DeviceWatchAdapter.OnRecyclerViewListener onRecyclerViewListener;

    public DeviceWatchAdapter(Context context, List<Device> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the root's layout params, so the next line restores
        // full width and content height.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listview_item_device_watch, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new PersonViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Device device = mList.get(position);
        PersonViewHolder personHolder = (PersonViewHolder) holder;
        // The click handlers report this stored value, so it is refreshed on every bind as holders
        // are recycled between rows.
        personHolder.position = position;
        if (device != null && device.getDeviceName() != null) {
            personHolder.device_watch_name.setText(device.getDeviceName());
        } else {
            personHolder.device_watch_name.setText("未知");
        }
        // NORAML and ALARM each get their own label and colour, any other non-null status gets the
        // third label in text_gray, and a null device or status shows the fallback label in
        // text_gray; every branch sets both text and colour so no style from a recycled row
        // lingers.
        if (device != null && device.getStatus() != null) {
            if (device.getStatus().equals(DeviceStatus.NORAML)) {
                personHolder.device_watch_status.setText("正常");
                personHolder.device_watch_status.setTextColor(mContext.getResources().getColor(R.color.color_17abe7));
            } else if (device.getStatus().equals(DeviceStatus.ALARM)) {
                personHolder.device_watch_status.setText("报警");
                personHolder.device_watch_status.setTextColor(mContext.getResources().getColor(R.color.color_e37979));
            } else {
                personHolder.device_watch_status.setText("撤防");
                personHolder.device_watch_status.setTextColor(mContext.getResources().getColor(R.color.text_gray));
            }
        } else {
            personHolder.device_watch_status.setText("未知");
            personHolder.device_watch_status.setTextColor(mContext.getResources().getColor(R.color.text_gray));
        }
        // The last item has no bottom divider
        if (position == mList.size() - 1) {
            personHolder.bottom_line.setVisibility(View.GONE);
        } else {
            personHolder.bottom_line.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class PersonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public TextView device_watch_name;
        public TextView device_watch_status;
        public int position;
        public RelativeLayout rootView;
        public View bottom_line;

        public PersonViewHolder(View itemView) {
            super(itemView);
            device_watch_name = (TextView) itemView.findViewById(R.id.device_watch_name);
            device_watch_status = (TextView) itemView.findViewById(R.id.device_watch_status);
            bottom_line = itemView.findViewById(R.id.bottom_line);
            rootView = (RelativeLayout) itemView.findViewById(R.id.list_ll_device_item);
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
            // The listener's return value decides whether the long press is consumed; without a
            // listener, false leaves it unhandled.
            if (onRecyclerViewListener != null) {
                return onRecyclerViewListener.onItemLongClick(position);
            }
            return false;
        }
    }

    /**
     * With no listener, or with null passed here, clicks and long clicks do nothing.
     */
    public void setOnRecyclerViewListener(OnRecyclerViewListener onRecyclerViewListener) {
        this.onRecyclerViewListener = onRecyclerViewListener;
    }

    public interface OnRecyclerViewListener {
        void onItemClick(int position);

        boolean onItemLongClick(int position);
    }
}
