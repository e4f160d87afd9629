package com.zj.fennetor.modules.companybusiness.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ScreenCheckBean;

/**
 * Checklist rows of a filter screen: the option name and its check mark.
 */
public class ScreenListAdapter extends BaseQuickAdapter<ScreenCheckBean, BaseViewHolder> {
    public ScreenListAdapter() {
        super(R.layout.item_screen_check);
    }

    @Override
    protected void convert(BaseViewHolder helper, ScreenCheckBean item) {
        helper.setText(R.id.tv_screen_name, item.getName());
        helper.setChecked(R.id.cb_screen_check, item.getChecked());
    }
}
