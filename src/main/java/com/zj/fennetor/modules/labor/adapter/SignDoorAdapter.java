/*
 * Renders one team row of gate attendance: team and leader name, number of direct laborers, and
 * how many of them have entered, so 12 entered of 30 reads 入场：12/30人.
 */
package com.zj.fennetor.modules.labor.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.organization.GroupSignInfo;

public class SignDoorAdapter extends BaseQuickAdapter<GroupSignInfo, BaseViewHolder> {

    public SignDoorAdapter() {
        super(R.layout.item_sign_door);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupSignInfo item) {
        helper.setText(R.id.name, "班组：" + item.getGroupName() + "-" + item.getLaborLeaderName());
        helper.setText(R.id.count, "直属劳务工：" + item.getLaborCnt() + "人");
        helper.setText(R.id.percent, "入场：" + item.getEnterLaborCnt() + "/" + item.getLaborCnt() + "人");
    }
}
