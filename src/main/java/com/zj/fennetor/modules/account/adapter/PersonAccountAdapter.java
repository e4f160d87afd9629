/*
 * List adapter for String items that inflates item_person_account for each row. convert is empty,
 * so no row content depends on the item.
 */
package com.zj.fennetor.modules.account.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;

public class PersonAccountAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


    public PersonAccountAdapter() {
        super(R.layout.item_person_account);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

    }
}
