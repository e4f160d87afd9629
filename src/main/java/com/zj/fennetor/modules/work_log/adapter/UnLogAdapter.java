/*
 * Shows one row per person who has not written a log: their name, a status label coloured by day
 * type, and a time formatted from epoch milliseconds. The list is held by reference and read at
 * each bind. Each row's position is stored in its holder, so taps and long taps can be passed with
 * that position to an optional listener.
 */
package com.zj.fennetor.modules.work_log.adapter;

import android.annotation.SuppressLint;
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
import com.zj.fennetor.bean.ne.work.UnWrittenLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class UnLogAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private int userConfirmIndex;
    private List<UnWrittenLog> mList;

    /**
     * The list is kept, not copied, so changes the caller makes later appear only after the caller
     * notifies the adapter.
     */
    public UnLogAdapter(Context context, List<UnWrittenLog> mList) {

        this.mContext = context;
        this.mList = mList;
    }


    @Override
    public  RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the width and height are set explicitly to fill the row
        // width and wrap the content.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_item_un_log, null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(lp);
        return new PersonViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        PersonViewHolder holder = (PersonViewHolder) viewHolder;
        UnWrittenLog mGroup = mList.get(position);
        holder.position = position;

        // A null record, or a type other than empty, WORK or REST, leaves the row's texts
        // untouched, so a recycled holder keeps what it showed for its previous item.
        if (mGroup!= null){
            if (!TextUtils.isEmpty(mGroup.getUserName())){
                holder.log_name.setText(mGroup.getUserName());
            }
            String type = mGroup.getType();
            long time = mGroup.getTime();
            // An empty or null type means no punch that day, so the row shows a red missing-punch
            // label and no time.
            if (TextUtils.isEmpty(type)){
                holder.log_status.setText("当日缺卡");
                holder.log_status.setTextColor(mContext.getResources().getColor(R.color.color_ff706c));
                holder.log_date.setText("--");
            } else if ("WORK".equals(type)){
                holder.log_status.setText("当日工作");
                holder.log_status.setTextColor(mContext.getResources().getColor(R.color.color_ff706c));
                // A time of 0 is shown as "--" rather than formatted as the epoch start.
                if (time == 0){
                    holder.log_date.setText("--");
                } else {
                    // Formatted with the device's default time zone, so the same millisecond value
                    // can show a different clock time on another device.
                    holder.log_date.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time)));
                }
            } else if ("REST".equals(type)){
                holder.log_status.setText("当日休息");
                // Rest days get the blue colour, while missing and working days both use red.
                holder.log_status.setTextColor(mContext.getResources().getColor(R.color.color_56a8ff));
                if (time == 0){
                    holder.log_date.setText("--");
                } else {
                    holder.log_date.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time)));
                }
            }
        }
    }


    @Override
    public long getItemId(int i) {
        return 0;
    }


    class PersonViewHolder extends RecyclerView.ViewHolder
                    implements View.OnClickListener ,View.OnLongClickListener {
        private final TextView log_status;
        private final TextView log_date;
        private final TextView log_name;
        private final ImageView log_head;

        public RelativeLayout rootView;
        /**
         * Set on each bind so the click callbacks report the row's current adapter position.
         */
        public int position;

        public PersonViewHolder(View convertView) {
            super(convertView);
            log_head = (ImageView) convertView.findViewById(R.id.log_head);
            log_name = (TextView) convertView.findViewById(R.id.log_name);
            log_date = (TextView) convertView.findViewById(R.id.log_date);
            log_status = (TextView) convertView.findViewById(R.id.log_status);
            rootView = (RelativeLayout) convertView.findViewById(R.id.list_ll_authority_item);
            rootView.setOnClickListener(this);
            rootView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (onRecyclerViewListener != null) {
                onRecyclerViewListener.onItemClick(position, v);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            // When no listener is set, this returns false and leaves the long press unconsumed.
            return onRecyclerViewListener != null && onRecyclerViewListener.onItemLongClick(position, v);
        }
    }

    private OnRecyclerViewListener onRecyclerViewListener;

    public void setOnRecyclerViewListener(OnRecyclerViewListener onRecyclerViewListener) {
        this.onRecyclerViewListener = onRecyclerViewListener;
    }

    public interface OnRecyclerViewListener {
        void onItemClick(int position, View view);

        boolean onItemLongClick(int position, View v);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

}
