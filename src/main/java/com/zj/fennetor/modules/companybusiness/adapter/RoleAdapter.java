package com.zj.fennetor.modules.companybusiness.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.work.Role;

/**
 * Sub-roles of the current level in the company structure, each with its staff count.
 */
public class RoleAdapter extends BaseQuickAdapter<Role, BaseViewHolder> {
    public RoleAdapter() {
        super(R.layout.item_role);
    }

    @Override
    protected void convert(BaseViewHolder helper, Role item) {
        helper.setText(R.id.tv_role_name, item.getRoleName());
        helper.setText(R.id.tv_role_count, item.getCount() + "人");
    }
}
