/*
 * Shows vehicle identification records in a RecyclerView, one row per record with plate number,
 * time, name and a 进场/出场 status. onCreateViewHolder inflates a row and PersonViewHolder looks up
 * its text views and registers click and long-click on the row's root layout. onBindViewHolder
 * fills those views from the record at the given position. The mark from the constructor chooses
 * between a time-only and a full date-time format. Taps are passed to the optional
 * OnRecyclerViewListener with the position the holder stored when it was last bound.
 */
package com.zj.fennetor.modules.companybusiness.adapter;

import android.annotation.SuppressLint;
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
import com.zj.fennetor.bean.ne.cardiscern.VehicleIdentifyRecord;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CarDiscernAdapter extends RecyclerView.Adapter {
    /**
     * Chooses the time format in onBindViewHolder: 0 shows only the time of day, and any other
     * value adds the date.
     */
    private int mark;

    /**
     * Held by reference and read directly by getItemCount and onBindViewHolder, so it must not be
     * null.
     */
    private List<VehicleIdentifyRecord> mList;
    private Context mContext;
    private OnRecyclerViewListener onRecyclerViewListener;

    public CarDiscernAdapter(Context mContext, List<VehicleIdentifyRecord> mList, int mark) {
        this.mContext = mContext;
        this.mList = mList;
        this.mark = mark;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the row gets no layout params from the RecyclerView; the
        // next lines set full width and wrap-content height by hand.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_item_car_discern, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        itemView.setLayoutParams(params);
        return new PersonViewHolder(itemView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holderPerson, int position) {
        // The cast holds because onCreateViewHolder only ever creates PersonViewHolder.
        PersonViewHolder holder = (PersonViewHolder) holderPerson;
        VehicleIdentifyRecord log = mList.get(position);
        // Kept for the click handlers, which report this bound position rather than asking the
        // adapter.
        holder.position = position;
        // A null record skips every setter, so the row keeps whatever its recycled holder showed
        // last.
        if (log != null) {
            // Each field is set on both branches, even to "", so a recycled row never keeps text
            // from an earlier record.
            if (!TextUtils.isEmpty(log.getCarNo()))
                holder.item_car_num.setText(log.getCarNo());
            else
                holder.item_car_num.setText("");
            // A time of 0 counts as missing and the field is cleared. Other values are read as
            // epoch milliseconds.
            if (log.getTime() != 0) {
                // With mark 0 the pattern is "时间: HH:mm:ss"; any other mark uses "时间: yyyy-MM-dd
                // HH:mm:ss". Both use the device's default time zone.
                if (mark == 0)
                    holder.item_car_date.setText(new SimpleDateFormat("时间: HH:mm:ss").format(new Date(log.getTime())));
                else
                    holder.item_car_date.setText(new SimpleDateFormat("时间: yyyy-MM-dd HH:mm:ss").format(new Date(log.getTime())));
            } else {
                holder.item_car_date.setText("");
            }
            if (!TextUtils.isEmpty(log.getName()))
                holder.item_car_door.setText(log.getName());
            else
                holder.item_car_door.setText("");
            // Only doorType 1 gets 进场 with color_56a8ff; every other value, 0 included, gets 出场
            // with color_6ad6b4.
            if (log.getDoorType() == 1) {
                holder.item_car_status.setText("进场");
                holder.item_car_status.setTextColor(mContext.getResources().getColor(R.color.color_56a8ff));
            } else {
                holder.item_car_status.setText("出场");
                holder.item_car_status.setTextColor(mContext.getResources().getColor(R.color.color_6ad6b4));
            }
        }
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * May be left unset or set to null; both click handlers check for null before calling it.
     */
    public void setOnRecyclerViewListener(OnRecyclerViewListener onRecyclerViewListener) {
        this.onRecyclerViewListener = onRecyclerViewListener;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class PersonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public int position;
        public RelativeLayout rootView;
        public TextView item_car_num;
        public TextView item_car_date;
        public TextView item_car_door;
        public TextView item_car_status;

        public PersonViewHolder(View itemView) {
            super(itemView);
            item_car_num = (TextView) itemView.findViewById(R.id.item_car_num);
            item_car_date = (TextView) itemView.findViewById(R.id.item_car_date);
            item_car_door = (TextView) itemView.findViewById(R.id.item_car_door);
            item_car_status = (TextView) itemView.findViewById(R.id.item_car_status);
            // Clicks are registered on the list_ll_car_item layout, so the layout must contain a
            // RelativeLayout with that id.
            rootView = (RelativeLayout) itemView.findViewById(R.id.list_ll_car_item);
            rootView.setOnClickListener(this);
            rootView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Without a listener the tap is ignored.
            if (onRecyclerViewListener != null) {
                onRecyclerViewListener.onItemClick(position, v);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (onRecyclerViewListener != null) {
                return onRecyclerViewListener.onItemLongClick(position, v);
            }
            // Returning false when there is no listener leaves the long press unconsumed.
            return false;
        }
    }

    /**
     * Receives the row position stored at bind time and the view that was pressed;
     * onItemLongClick's result tells the framework whether the long press was consumed.
     */
    public interface OnRecyclerViewListener {
        void onItemClick(int position, View view);

        boolean onItemLongClick(int position, View view);
    }
}
