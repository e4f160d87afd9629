/*
 * Binds one calendar-day cell of an attendance grid from a SignInfoFragment.Entry. Filler cells
 * stay blank, and real days show the day number plus a colored flag and hour lines chosen by the
 * day's statistic mode. Days after today hide every indicator. setClickPosition stores one
 * selected index and rebinds the list, so convert paints that cell light blue and all others
 * white.
 */
package com.zj.fennetor.modules.labor.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.statics.LogStatistic;
import com.zj.fennetor.modules.labor.fragment.SignInfoFragment;

public class SignCalendarAdapter extends BaseQuickAdapter<SignInfoFragment.Entry, BaseViewHolder> {
    /**
     * Index of the selected cell, where -1 means none, so no cell is highlighted until
     * setClickPosition is called.
     */
    private int clickPosition = -1;

    public SignCalendarAdapter() {
        super(R.layout.item_sign_calendar_day);
    }

    @Override
    protected void convert(BaseViewHolder helper, SignInfoFragment.Entry item) {
        // The background is set in both branches because a recycled cell would otherwise keep an
        // earlier highlight.
        if (clickPosition == helper.getPosition()) {
            helper.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.color_E7F3FF));
        } else {
            helper.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.color_ffffff));
        }
        View view = helper.getView(R.id.flag);
        if (item.isReal()) {
            helper.setText(R.id.day, String.valueOf(item.getDay()));
            LogStatistic statics = item.getLogStatistic();
            if (statics != null) {
                int mode = statics.getMode();
                statics.getStatus();
                int workTimeType = statics.getWorkTimeType();
                // Mode 3 hides all indicators, mode 1 shows a blue flag with gate hours and worked
                // amount, and mode 2 shows an orange flag marked as rest. Any other mode shows
                // only an orange flag.
                if (mode == 3) {
                    helper.setVisible(R.id.flag, false);
                    helper.setVisible(R.id.door, false);
                    helper.setVisible(R.id.sign, false);
                } else if (mode == 1) {
                    view.setBackgroundResource(R.drawable.shape_56a8ff_corner4dp);
                    helper.setVisible(R.id.flag, true);
                    helper.setText(R.id.door, "闸：" + statics.getFaceTime() + "H");
                    // The unit suffix depends on workTimeType: 0 gives H (hours), and any other
                    // value gives 工, so type 1 renders as 人：<workTime>工.
                    helper.setText(R.id.sign, "人：" + statics.getWorkTime() + (workTimeType == 0 ? "H" : "工"));
                    helper.setVisible(R.id.door, true);
                    helper.setVisible(R.id.sign, true);
                } else if (mode == 2) {
                    view.setBackgroundResource(R.drawable.shape_ff8d49_corner4dp);
                    helper.setVisible(R.id.flag, true);
                    helper.setText(R.id.sign, "休息");
                    helper.setVisible(R.id.sign, true);
                    double faceTime = statics.getFaceTime();
                    // The gate line shows only when the rest day has recorded face time, so a
                    // faceTime of 8.0 reads 闸：8.0H and 0 hides the line.
                    if (faceTime == 0) {
                        helper.setVisible(R.id.door, false);
                    } else {
                        helper.setText(R.id.door, "闸：" + faceTime + "H");
                        helper.setVisible(R.id.door, true);
                    }
                } else {
                    view.setBackgroundResource(R.drawable.shape_ff8d49_corner4dp);
                    helper.setVisible(R.id.flag, true);
                    helper.setVisible(R.id.door, false);
                    helper.setVisible(R.id.sign, false);
                }
            } else {
                helper.setVisible(R.id.flag, false);
                helper.setVisible(R.id.door, false);
                helper.setVisible(R.id.sign, false);
            }
            // This check runs after the mode branches so it overrides them: future days never show
            // the flag or hours, even when statistics exist.
            if (item.isTodayLater()) {
                helper.setVisible(R.id.flag, false);
                helper.setVisible(R.id.door, false);
                helper.setVisible(R.id.sign, false);
            }
        } else {
            // Non-real entries are grid filler, so the day text is cleared along with all
            // indicators.
            helper.setText(R.id.day, "");
            helper.setVisible(R.id.flag, false);
            helper.setVisible(R.id.door, false);
            helper.setVisible(R.id.sign, false);
        }
    }

    public SignInfoFragment.Entry getClickItem() {
        // Returns the entry at the stored index, so callers should set a position first, since the
        // default is -1.
        return getItem(clickPosition);
    }

    public void setClickPosition(int position) {
        clickPosition = position;
        // Rebinds every cell so the previously selected one loses its highlight.
        notifyDataSetChanged();
    }
}
