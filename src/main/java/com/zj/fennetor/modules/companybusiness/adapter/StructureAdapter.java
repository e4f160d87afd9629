/*
 * Shows a chain of role names, coloured color_ff8d49 except the last row, which uses color_333333;
 * the icon is visible on the first row only.
 */
package com.zj.fennetor.modules.companybusiness.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.work.Role;

/**
 * 公司组织架构角色信息
 */
public class StructureAdapter extends BaseQuickAdapter<Role, BaseViewHolder> {
    public StructureAdapter() {
        super(R.layout.item_structure);
    }


    @Override
    protected void convert(BaseViewHolder helper, Role item) {
        helper.setText(R.id.tv_structure, item.getRoleName());
        if (helper.getLayoutPosition() == getItemCount() - 1) {
            helper.setTextColor(R.id.tv_structure, mContext.getResources().getColor(R.color.color_333333));
        } else {
            helper.setTextColor(R.id.tv_structure, mContext.getResources().getColor(R.color.color_ff8d49));
        }
        // setGone with true hides the icon, so it hides it on every row except layout position 0.
        helper.setGone(R.id.iv_icon, helper.getLayoutPosition() != 0);
    }
}
