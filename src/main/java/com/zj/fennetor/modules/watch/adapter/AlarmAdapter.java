/*
 * Shows a list of strings as item_alarm rows, putting each string into the equipment_name text
 * view, while the quick-adapter base class handles the view holders and the data.
 */
package com.zj.fennetor.modules.watch.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;

public class AlarmAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public AlarmAdapter() {
        super(R.layout.item_alarm);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ((TextView) helper.getView(R.id.equipment_name)).setText(item);
    }
}
