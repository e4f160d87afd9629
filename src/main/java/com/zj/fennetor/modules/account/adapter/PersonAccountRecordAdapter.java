/*
 * List adapter for String items that reuses item_person_account, the same row layout
 * PersonAccountAdapter inflates. convert is empty, so rows ignore their item.
 */
package com.zj.fennetor.modules.account.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;

public class PersonAccountRecordAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


    public PersonAccountRecordAdapter() {
        super(R.layout.item_person_account);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

    }
}
