/*
 * Shows one row per Device with just its display name; BaseQuickAdapter inflates the
 * item_select_device layout passed to super and calls convert for each row.
 */
package com.zj.fennetor.modules.watch.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.watch.Device;

public class SelectDeviceAdapter extends BaseQuickAdapter<Device, BaseViewHolder> {
    public SelectDeviceAdapter() {
        super(R.layout.item_select_device);
    }

    @Override
    protected void convert(BaseViewHolder helper, Device item) {
        helper.setText(R.id.tv_name, item.getDeviceShowName());
    }
}
