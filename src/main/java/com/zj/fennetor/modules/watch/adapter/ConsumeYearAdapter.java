/*
 * Fills one month cell of a year consumption grid: the month label, the value to one decimal
 * place, and a background for data, minimum or maximum. setMonth stores a month and redraws every
 * row through notifyDataSetChanged.
 */
package com.zj.fennetor.modules.watch.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.statics.DataStaticsInfo;
import com.zj.fennetor.util.DateUtils;

public class ConsumeYearAdapter extends BaseQuickAdapter<DataStaticsInfo, BaseViewHolder> {
    private String unit;
    private int month;

    public ConsumeYearAdapter(String unit) {
        super(R.layout.recyclerview_item_consume);
        this.unit = unit;
        this.month = DateUtils.getCurrentMonth();
    }

    public void setMonth(int month) {
        this.month = month;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, DataStaticsInfo item) {
        // The arg gets the 月 suffix, so an arg of "3" displays as "3月".
        helper.setText(R.id.tv_day, item.getArg() + "月");
        if (item.getFloatValue() != null) {
            helper.setText(R.id.tv_count, String.format("%.01f", item.getFloatValue()));
            helper.setBackgroundRes(R.id.tv_day, R.drawable.shape_consume_oval_yellow);
        } else {
            helper.setText(R.id.tv_count, "");
            helper.setBackgroundRes(R.id.tv_day, 0);
        }
        // As with day cells, min and then max overwrite the background last, so a cell flagged
        // both ways ends red.
        if (item.isMin()) {
            helper.setBackgroundRes(R.id.tv_day, R.drawable.shape_consume_oval_blue);
        }
        if (item.isMax()) {
            helper.setBackgroundRes(R.id.tv_day, R.drawable.shape_consume_oval_red);
        }
    }
}
