/*
 * Renders one team row of the monthly attendance report: team and leader name, direct laborer
 * count, and the team's attendance rate.
 */
package com.zj.fennetor.modules.labor.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.organization.GroupSignInfo;
import com.zj.fennetor.util.qiniu.NumUtil;

public class SignReportAdapter extends BaseQuickAdapter<GroupSignInfo, BaseViewHolder> {

    public SignReportAdapter() {
        super(R.layout.item_sign_report);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupSignInfo item) {
        helper.setText(R.id.name, "班组：" + item.getGroupName() + "-" + item.getLaborLeaderName());
        helper.setText(R.id.count, "直属劳务工：" + item.getLaborCnt() + "人");
        // signPercent is scaled by 100 before formatting, so a value of 0.5 is passed to NumUtil
        // as 50.0.
        helper.setText(R.id.percent, "当月考勤率：" + NumUtil.getTaxRateString(item.getSignPercent() * 100));
    }
}
