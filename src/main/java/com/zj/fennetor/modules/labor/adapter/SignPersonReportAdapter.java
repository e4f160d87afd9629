/*
 * Binds one worker row of a monthly attendance report. It shows the name and role from role info,
 * then the counts of work days, rest days and days without attendance.
 */
package com.zj.fennetor.modules.labor.adapter;

import android.text.Html;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.organization.UsersSignInfo;
import com.zj.fennetor.bean.ne.user.UserProjectRole;

public class SignPersonReportAdapter extends BaseQuickAdapter<UsersSignInfo, BaseViewHolder> {

    public SignPersonReportAdapter() {
        super(R.layout.item_sign_person_report);
    }

    @Override
    protected void convert(BaseViewHolder helper, UsersSignInfo item) {
        UserProjectRole roleInfo = item.getRoleInfo();
        // Name and role come from role info and are cleared when it is missing.
        if (roleInfo != null) {
            helper.setText(R.id.name, roleInfo.getUserName());
            helper.setText(R.id.role, roleInfo.getUserTypeString());
        } else {
            helper.setText(R.id.name, "");
            helper.setText(R.id.role, "");
        }
        helper.setText(R.id.work, "工作：" + item.getWorkDayCnt() + "天");
        helper.setText(R.id.rest, "休息：" + item.getRestDayCnt() + "天");
        // Html.fromHtml colors only the unsigned count: with 3 days, the label keeps the default
        // color and 3天 is drawn in #ff706c.
        helper.setText(R.id.unsign, Html.fromHtml("未考勤：<font color='#ff706c'>" + item.getNoSignDayCnt() + "天</font>"));
    }
}
