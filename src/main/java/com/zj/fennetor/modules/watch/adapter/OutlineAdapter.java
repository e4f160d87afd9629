/*
 * Binds each DeviceElectricLine to a card showing its name, cable temperature, line status and
 * four electricity totals, plus one action button whose label and style follow the status.
 * BaseQuickAdapter calls convert once per row and supplies mContext, which setBtnStatus uses to
 * load colors and drawables. Taps on the button are registered with the base adapter's child-click
 * mechanism at the end of convert.
 */
package com.zj.fennetor.modules.watch.adapter;

import android.text.Html;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.watch.DeviceElectricLine;

public class OutlineAdapter extends BaseQuickAdapter<DeviceElectricLine, BaseViewHolder> {
    public OutlineAdapter() {
        super(R.layout.recyclerview_item_outline);
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceElectricLine item) {
        helper.setText(R.id.name, item.getLineName());
        // The "%.00f" pattern has precision zero, so values are rounded to whole numbers, e.g.
        // 36.6 prints as 37; the four electricity lines below format the same way.
        helper.setText(R.id.temperature, String.format("线缆温度：%.00f°C", item.getLineTemperature()));
        // Status 0 means disconnected and gets the power-on button; 1 and every other value get
        // the power-off button, with 1 shown as normal and any other value shown as an alarm, each
        // in its own colored text.
        if (item.getLineStatus() == 0) {
            helper.setText(R.id.status, "线路状态：已断开");
            setBtnStatus((TextView) helper.getView(R.id.btn), false);
        } else if (item.getLineStatus() == 1) {
            helper.setText(R.id.status, Html.fromHtml("线路状态：<font color='#67CF31'>正常</font>"));
            setBtnStatus((TextView) helper.getView(R.id.btn), true);
        } else {
            helper.setText(R.id.status, Html.fromHtml("线路状态：<font color='#FF706C'>报警异常</font>"));
            setBtnStatus((TextView) helper.getView(R.id.btn), true);
        }
        // The enabled flag comes from the item itself, apart from its status, and is set after
        // setBtnStatus, so it applies to whichever style was chosen.
        helper.getView(R.id.btn).setEnabled(item.isEnable());
        helper.setText(R.id.today_electric, String.format("当日用电量：%.00f度", item.getTodayElectric()));
        helper.setText(R.id.today_leak_electric, String.format("当日漏电电量：%.00f度", item.getTodayLeakageElectric()));
        helper.setText(R.id.total_electric, String.format("累计用电量：%.00f度", item.getTotalElectric()));
        helper.setText(R.id.total_leak_electric, String.format("累计漏电电量：%.00f度", item.getTotalLeakageElectric()));

        helper.addOnClickListener(R.id.btn);
    }

    /**
     * true gives the power-off label with white text on the blue selector; false gives the
     * power-on label with green text on the white selector.
     */
    private void setBtnStatus(TextView view, boolean on) {
        if (on) {
            view.setText("立即断电");

            view.setTextColor(mContext.getResources().getColor(R.color.white));
            view.setBackground(mContext.getDrawable(R.drawable.selector_blue_corner4dp));
        } else {
            view.setText("立即通电");

            view.setTextColor(mContext.getResources().getColor(R.color.bg_green));
            view.setBackground(mContext.getDrawable(R.drawable.selector_white_corner4dp));
        }
    }
}
