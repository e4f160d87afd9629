/*
 * Draws a month of per-day work records as calendar cells, choosing each cell's indicator drawable
 * from its month marker, its day type and whether it has work logs. A vector of boolean flags,
 * parallel to the list, marks the selected day. changeState updates the flags and rebinds every
 * cell, and onBindViewHolder reads the flags to highlight that cell. Taps and long taps are
 * passed, with the bound position, to the listener set through setOnRecyclerViewListener.
 */
package com.zj.fennetor.modules.work_log.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.work.UserSignLogType;
import com.zj.fennetor.bean.ne.work.UserWorkAnalysisInfo;

import java.util.List;
import java.util.Vector;

public class DateLogAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private int userConfirmIndex;
    /**
     * Index of the day last passed to changeState, or -1 before any selection, so changeState
     * knows which flag to clear.
     */
    private int lastPosition = -1;
    private int nowPosition;
    private List<UserWorkAnalysisInfo> mList;

    // selection state of each day
    private Vector<Boolean> mImage_bs = new Vector<>();

    /**
     * Filled once with one false flag per record present at this point, so the flags match the
     * list only while the list's size stays the same.
     */
    public DateLogAdapter(Context context, List<UserWorkAnalysisInfo> mList) {

        this.mContext = context;
        this.mList = mList;
        for (int i = 0; i < mList.size(); i++) {
            mImage_bs.add(false);

        }
    }


    @Override
    public  RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with no parent drops the root layout params from the XML, so full-width,
        // wrap-content params are set explicitly on the next lines.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_item_date_day, null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(lp);
        return new PersonViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        PersonViewHolder holder = (PersonViewHolder) viewHolder;
        UserWorkAnalysisInfo info = mList.get(position);
        holder.position = position;
        holder.tv.setText(mList.get(position).getLogDay()+"");
        holder.uuid.setText(mList.get(position).getId());

        if (mList != null && mList.size() > 0) {
            // The log month doubles as a marker. -3 and -2 pick status drawables, -1 greys out
            // days outside the shown month, and any other value falls through to the day type and
            // the log list.
            switch (mList.get(position).getLogMonth()) {
                case -3://表示补卡
                    holder.iv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.shape_gray_shadower_corner5dp));
                    break;
                case -2://表示缺卡
                    holder.iv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.shape_color_ff706c_corner25dp));
                    break;
                case -1://非当前月的日表
                    holder.tv.setTextColor(mContext.getResources().getColor(R.color.text_gray));
                    holder.iv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.shape_gray_shadower_corner5dp));
                    break;
                default://按休息日或工作日的日志状态显示
                    if (mList.get(position) != null && mList.get(position).getType() != null) {
                        if (mList.get(position).getType().equals(UserSignLogType.REST)) {
                            holder.iv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.shape_cccccc_corner5dp));
                        } else {
                            // A working day counts as logged only when its work log list is
                            // non-null and non-empty; otherwise it gets the same red drawable used
                            // for missing punches.
                            if (mList.get(position).getWorkLogList() != null && mList.get(position).getWorkLogList().size() != 0) {
                                holder.iv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.shape_pro_bottom_corner25dp));
                            } else {
                                holder.iv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.shape_color_ff706c_corner25dp));
                            }
                        }
                    }
                    break;
            }
            // Days outside the shown month never get a selection highlight. Only their background
            // is reset below, and their text stays grey from the switch.
            if (mList.get(position).getLogMonth() != -1) {
                    //修改对应的颜色
                    if (mImage_bs != null && mImage_bs.elementAt(position)) {
                        if (mList.get(position).getLogMonth() == -2) {
                            holder.tv.setBackground(mContext.getResources().getDrawable(R.drawable.shape_color_ff706c_corner25dp));
                        } else {
                            if (UserSignLogType.REST.equals(mList.get(position).getType())){// 说明是休息日
                                holder.tv.setBackground(mContext.getResources().getDrawable(R.drawable.shape_cccccc_corner5dp));
                            } else {//说明是工作日
                                if (mList.get(position).getWorkLogList() != null && mList.get(position).getWorkLogList().size() != 0) {
                                    holder.tv.setBackground(mContext.getResources().getDrawable(R.drawable.shape_pro_bottom_corner25dp));
                                    holder.tv.setTextColor(mContext.getResources().getColor(R.color.white));
                                } else {
                                    holder.tv.setBackground(mContext.getResources().getDrawable(R.drawable.shape_color_ff706c_corner25dp));
                                }
                            }
                        }
                        holder.tv.setTextColor(mContext.getResources().getColor(R.color.white));
                    } else {
                        // Unselected cells go back to the neutral selector and to the text colours
                        // captured when the holder was created, which undoes an earlier highlight
                        // on a recycled view.
                        holder.tv.setBackground(mContext.getResources().getDrawable(R.drawable.selector_item_nochange));
                        holder.tv.setTextColor(holder.defaultTextColors);
                    }
            } else {
                holder.tv.setBackground(mContext.getResources().getDrawable(R.drawable.selector_item_nochange));
            }
        }
    }

    /**
     * Keeps at most one day selected by clearing the previous selection first and then toggling
     * the given day. Example: selecting 3 sets flags[3]=true and last=3. Selecting 5 then sets
     * flags[3]=false and flags[5]=true. Tapping 5 again clears flags[5] as the last position and
     * then toggles it back to true, so it stays selected. The position must lie within the flag
     * vector.
     */
    public void changeState(int position) {
        if (lastPosition != -1) {
            mImage_bs.setElementAt(false, lastPosition);
        }

        mImage_bs.setElementAt(!mImage_bs.elementAt(position), position);
        lastPosition = position;
        notifyDataSetChanged();
    }


    @Override
    public long getItemId(int i) {
        return 0;
    }


    class PersonViewHolder extends RecyclerView.ViewHolder
                    implements View.OnClickListener ,View.OnLongClickListener {
        private ImageView iv;
        private TextView tv;
        private TextView uuid;
        private ColorStateList defaultTextColors;

        public RelativeLayout rootView;
        public int position;

        public PersonViewHolder(View convertView) {
            super(convertView);
            iv = (ImageView) convertView.findViewById(R.id.date_state);
            tv = (TextView) convertView.findViewById(R.id.date_index);
            // Captured before any binding changes the text colour, so unselected cells can be
            // restored to the layout's own colours.
            defaultTextColors = tv.getTextColors();
            uuid = (TextView) convertView.findViewById(R.id.uuid);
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
            // When no listener is set, the long click returns false and is not consumed.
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
