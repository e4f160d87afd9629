/*
 * Shows each electricity box's name, a status line, and its last sync time formatted as yyyy-MM-dd
 * HH:mm:ss through DateUtils.getDateFormat.
 */
package com.zj.fennetor.modules.watch.adapter;

import android.text.Html;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.watch.DeviceSafeElectricityBox;
import com.zj.fennetor.util.DateUtils;

public class ElectricalSafetyAdapter extends BaseQuickAdapter<DeviceSafeElectricityBox,BaseViewHolder>{

    public ElectricalSafetyAdapter() {
        super(R.layout.recyclerview_item_elec_safety);
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceSafeElectricityBox item) {
        helper.setText(R.id.name,item.getBoxName());
        // Status 0 gives plain text, 1 gives the normal word in green, and every other value,
        // negative or above 1, gives the alarm word in red; the coloured words go through
        // Html.fromHtml so the font color is applied.
        if(item.getStatus() == 0) {
            helper.setText(R.id.status,"当前状态：断电");
        }else if (item.getStatus() == 1){
            helper.setText(R.id.status, Html.fromHtml("当前状态：" + "<font color='#67CF31'>正常</font>"));
        }else {
            helper.setText(R.id.status, Html.fromHtml("当前状态：" + "<font color='#FF706C'>报警异常</font>"));
        }
        helper.setText(R.id.time,"更新："+ DateUtils.getDateFormat("yyyy-MM-dd HH:mm:ss",item.getLastDataSyncTime()));
    }
}
