/*
 * Lists devices by their display name, with a check control that follows each Device's checked
 * flag. The flag is read only when a row binds, so a change shows only after the row is redrawn.
 */
package com.zj.fennetor.modules.watch.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.watch.Device;

public class DeviceListAdapter extends BaseQuickAdapter<Device, BaseViewHolder> {


    public DeviceListAdapter() {
        super(R.layout.recyclerview_item_device_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, Device item) {
        helper.setText(R.id.tv_name, item.getDeviceShowName());
        helper.setChecked(R.id.check, item.isChecked());
    }
}
