/*
 * List adapter for String items that inflates item_account_manage for each row. convert is empty,
 * so no row content depends on the item.
 */
package com.zj.fennetor.modules.account.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;

public class AccountManageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


    public AccountManageAdapter() {
        super(R.layout.item_account_manage);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

    }
}
