/*
 * Renders each Device row with its name, status icon and a status line. The offline state takes
 * precedence over the spraying state; otherwise the line shows either spraying or closed.
 */
package com.zj.fennetor.modules.spray.adapter;

import android.text.Html;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.watch.Device;

public class SprayAdapter extends BaseQuickAdapter<Device,BaseViewHolder>{
    public SprayAdapter() {
        super(R.layout.recyclerview_item_spray);
    }

    @Override
    protected void convert(BaseViewHolder helper, Device item) {
        helper.setText(R.id.tv_device,item.getDeviceName());
        helper.setImageResource(R.id.iv_status,item.getStatusImageRes());
        if(item.isDisconnect()){
            helper.setText(R.id.tv_status,"设备离线，请检查设备");
            helper.setTextColor(R.id.tv_status,mContext.getResources().getColor(R.color.level_0));
        }else{
            // The spraying text is colored through HTML font tags, one color for each part,
            // instead of through setTextColor.
            if(item.isSprayOpen()){
                String html = "<font color='#cccccc'>当前设备</font><font color = '#63d460'>喷淋中</font>";
                helper.setText(R.id.tv_status, Html.fromHtml(html));
            }else{
                helper.setText(R.id.tv_status,"当前设备已关闭");
                helper.setTextColor(R.id.tv_status,mContext.getResources().getColor(R.color.level_0));
            }
        }
    }
}
