/*
 * Supplies item_owner_depart rows for a list of String items. convert writes nothing, so each row
 * shows the layout as inflated.
 */
package com.zj.fennetor.modules.labor.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;

public class OwnerDepartAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public OwnerDepartAdapter() {
        super(R.layout.item_owner_depart);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

    }
}
