/*
 * Binds one calendar-day cell of a work-log grid from a SignLogActivity.Entry, showing whether a
 * log was written for that day. The statistic mode picks the flag color, and workLogFlag picks the
 * label text and color. Filler cells and future days stay blank. setClickPosition stores the
 * selected index and rebinds all cells, so convert highlights only that cell.
 */
package com.zj.fennetor.modules.labor.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.statics.LogStatistic;
import com.zj.fennetor.modules.labor.activity.SignLogActivity;

public class SignLogAdapter extends BaseQuickAdapter<SignLogActivity.Entry, BaseViewHolder> {
    /**
     * Index of the selected cell, where -1 means none.
     */
    private int clickPosition = -1;

    public SignLogAdapter() {
        super(R.layout.item_sign_log_day);
    }

    @Override
    protected void convert(BaseViewHolder helper, SignLogActivity.Entry item) {
        // The background is set in both branches because a recycled cell would otherwise keep an
        // earlier highlight.
        if (clickPosition == helper.getPosition()) {
            helper.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.color_E7F3FF));
        } else {
            helper.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.color_ffffff));
        }
        View view = helper.getView(R.id.flag);
        if (item.isReal()) {
            // The flag is made visible first and then hidden by the branches that need it, so
            // every real cell ends with an explicit visibility.
            helper.setVisible(R.id.flag, true);
            // Future days are checked before statistics here, so they show neither flag nor log
            // text, whatever their data.
            if (item.isTodayLater()) {
                helper.setVisible(R.id.flag, false);
                helper.setText(R.id.log, "");
            } else {
                LogStatistic statics = item.getLogStatistic();
                // When statistics are null, only the flag visibility and day number are set for
                // this cell.
                if (statics != null) {
                    int mode = statics.getMode();
                    statics.getStatus();
                    // Mode 3 hides the flag, mode 1 is blue, and mode 2 and any other value are
                    // orange. For every mode except 3, the log label follows workLogFlag.
                    if (mode == 3) {
                        helper.setVisible(R.id.flag, false);
                        helper.setText(R.id.log, "");
                    } else if (mode == 1) {
                        view.setBackgroundResource(R.drawable.shape_56a8ff_corner4dp);
                        helper.setVisible(R.id.flag, true);
                        // workLogFlag 1 means a log exists and shows gray 查看日志. Any other value
                        // shows 未写日志 in red.
                        if (statics.getWorkLogFlag() == 1) {
                            helper.setText(R.id.log, "查看日志");
                            helper.setTextColor(R.id.log, mContext.getResources().getColor(R.color.color_999999));
                        } else {
                            helper.setText(R.id.log, "未写日志");
                            helper.setTextColor(R.id.log, mContext.getResources().getColor(R.color.color_ff706c));
                        }
                    } else if (mode == 2) {
                        view.setBackgroundResource(R.drawable.shape_ff8d49_corner4dp);
                        helper.setVisible(R.id.flag, true);
                        if (statics.getWorkLogFlag() == 1) {
                            helper.setText(R.id.log, "查看日志");
                            helper.setTextColor(R.id.log, mContext.getResources().getColor(R.color.color_999999));
                        } else {
                            helper.setText(R.id.log, "未写日志");
                            helper.setTextColor(R.id.log, mContext.getResources().getColor(R.color.color_ff706c));
                        }
                    } else {
                        view.setBackgroundResource(R.drawable.shape_ff8d49_corner4dp);
                        helper.setVisible(R.id.flag, true);
                        helper.setText(R.id.log, "");

                        if (statics.getWorkLogFlag() == 1) {
                            helper.setText(R.id.log, "查看日志");
                            helper.setTextColor(R.id.log, mContext.getResources().getColor(R.color.color_999999));
                        } else {
                            helper.setText(R.id.log, "未写日志");
                            helper.setTextColor(R.id.log, mContext.getResources().getColor(R.color.color_ff706c));
                        }
                    }
                }
            }
            // The day number is written for every real entry, including future days.
            helper.setText(R.id.day, String.valueOf(item.getDay()));
        } else {
            // Filler cells clear both texts and hide the flag.
            helper.setText(R.id.log, "");
            helper.setText(R.id.day, "");
            helper.setVisible(R.id.flag, false);
        }
    }

    public SignLogActivity.Entry getClickItem() {
        // Returns the entry at the stored index, so callers should set a position first, since the
        // default is -1.
        return getItem(clickPosition);
    }

    public void setClickPosition(int position) {
        clickPosition = position;
        // Rebinds every cell so the previous selection loses its highlight.
        notifyDataSetChanged();
    }
}
