/*
 * Fills one day cell of a month consumption grid: the day label, the value to one decimal place,
 * and a background that marks cells with data, the minimum or the maximum.
 */
package com.zj.fennetor.modules.watch.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.statics.DataStaticsInfo;
import com.zj.fennetor.util.DateUtils;

public class ConsumeMonthAdapter extends BaseQuickAdapter<DataStaticsInfo, BaseViewHolder> {
    String unit;
    int today;

    public ConsumeMonthAdapter(String unit) {
        super(R.layout.recyclerview_item_consume);
        this.unit = unit;
        today = DateUtils.getCurrentDay();
    }


    @Override
    protected void convert(BaseViewHolder helper, DataStaticsInfo item) {
        helper.setText(R.id.tv_day, item.getArg());
        // A null value clears the count text and the background.
        if (item.getFloatValue() != null) {
            // %.01f keeps one decimal place, so 3.46 shows as "3.5".
            helper.setText(R.id.tv_count, String.format("%.01f", item.getFloatValue()));
            helper.setBackgroundRes(R.id.tv_day, R.drawable.shape_consume_oval_yellow);
        } else {
            helper.setText(R.id.tv_count, "");
            helper.setBackgroundRes(R.id.tv_day, 0);
        }
        // These checks run after the null branch, so a min or max flag replaces the yellow or
        // empty background; a cell flagged both ways ends red because max is applied last.
        if (item.isMin()) {
            helper.setBackgroundRes(R.id.tv_day, R.drawable.shape_consume_oval_blue);
        }
        if (item.isMax()) {
            helper.setBackgroundRes(R.id.tv_day, R.drawable.shape_consume_oval_red);
        }

    }
}
