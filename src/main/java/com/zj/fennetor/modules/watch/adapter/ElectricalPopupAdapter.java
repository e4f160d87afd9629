/*
 * Lists electricity boxes in the popup row layout, binding only each box's name to tv_name, while
 * the quick-adapter base class handles the view holders and the data.
 */
package com.zj.fennetor.modules.watch.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.watch.DeviceSafeElectricityBox;

public class ElectricalPopupAdapter extends BaseQuickAdapter<DeviceSafeElectricityBox, BaseViewHolder> {
    public ElectricalPopupAdapter() {
        super(R.layout.recyclerview_item_electrical_popup);
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceSafeElectricityBox item) {
        helper.setText(R.id.tv_name, item.getBoxName());
    }
}
