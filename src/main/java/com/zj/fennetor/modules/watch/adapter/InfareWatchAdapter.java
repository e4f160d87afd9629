/*
 * Shows InfaredZone entries as rows with the zone name, a status word coloured by DeviceStatus,
 * and a divider under every row except the last, using the same row layout as the device list. The
 * list is stored by reference and may be null, in which case getItemCount reports 0 and no row
 * binds. Holders remember their last bound position and pass it, on click or long click, to the
 * OnRecyclerViewListener if one is set.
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
import com.zj.fennetor.bean.InfaredZone;
import com.zj.fennetor.bean.ne.watch.DeviceStatus;

import java.util.List;

public class InfareWatchAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<InfaredZone> mList;
    private InfareWatchAdapter.OnRecyclerViewListener onRecyclerViewListener;

    public InfareWatchAdapter(Context context, List<InfaredZone> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A null parent drops the root's layout params, so width and height are set explicitly on
        // the next line.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listview_item_device_watch, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new PersonViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        InfaredZone device = mList.get(position);
        InfareWatchAdapter.PersonViewHolder personHolder = (InfareWatchAdapter.PersonViewHolder) holder;
        // Refreshed on each bind; otherwise a recycled holder would report the row it showed
        // before.
        personHolder.position = position;
        // A null zone and a null name both fall back to the same placeholder text.
        if (device != null && device.getName() != null) {
            personHolder.device_watch_name.setText(device.getName());
        } else {
            personHolder.device_watch_name.setText("未知");
        }
        // NORAML and ALARM get their own label and colour, any other status gets the third label
        // in text_gray, and a missing zone or status gets the placeholder in text_gray; text and
        // colour are always set together.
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
        // A null list yields an empty view, so onBindViewHolder is never asked for a row.
        if (mList == null) {
            return 0;
        }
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
            // Returning false when no listener is set leaves the long press unconsumed.
            if (onRecyclerViewListener != null) {
                return onRecyclerViewListener.onItemLongClick(position);
            }
            return false;
        }
    }

    /**
     * Replaces any earlier listener; passing null stops click forwarding.
     */
    public void setOnRecyclerViewListener(InfareWatchAdapter.OnRecyclerViewListener onRecyclerViewListener) {
        this.onRecyclerViewListener = onRecyclerViewListener;
    }

    public interface OnRecyclerViewListener {
        void onItemClick(int position);

        boolean onItemLongClick(int position);
    }
}
