/*
 * Adapter that inflates item_choose_bail_content for each String item; convert writes nothing into
 * the row, so each row shows the layout as inflated.
 */
package com.zj.fennetor.modules.finance.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;

public class BailChooseAdapter extends BaseQuickAdapter<String,BaseViewHolder>{

    public BailChooseAdapter() {
        super(R.layout.item_choose_bail_content);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

    }
}
