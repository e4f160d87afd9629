package com.zj.fennetor.modules.labor.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;

/**
 * Rows are String items from item_exit_person; convert binds nothing to the views.
 */
public class ExitPersonAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ExitPersonAdapter() {
        super(R.layout.item_exit_person);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

    }
}
