/*
 * Binds each ProjectLaborHistoryInfo to an item_enter_info row. The role and the "所属" line come
 * from the nested role info. The status text and its colour come from the history record itself,
 * and the operation time is formatted as "yyyy-MM-dd HH:mm:ss".
 */
package com.zj.fennetor.modules.labor.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.project.GroupLeader;
import com.zj.fennetor.bean.ne.user.ProjectLaborHistoryInfo;
import com.zj.fennetor.bean.ne.user.UserProjectRole;
import com.zj.fennetor.util.DateUtils;

public class EnterInfoAdapter extends BaseQuickAdapter<ProjectLaborHistoryInfo, BaseViewHolder> {
    public EnterInfoAdapter() {
        super(R.layout.item_enter_info);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProjectLaborHistoryInfo item) {
        UserProjectRole userRole = item.getRoleInfo();
        if (userRole != null) {
            helper.setText(R.id.role, userRole.getUserTypeString());
            // The department line is chosen in this order: the leader's group name when it is
            // non-empty; otherwise the leader's name plus "直属班组"; and, when there is no leader,
            // the labor company name. With no role info at all the line shows "--" and the role
            // view is not set.
            GroupLeader groupLeader = userRole.getParentGroupLeader();
            if (groupLeader != null) {
                if (!TextUtils.isEmpty(groupLeader.getLaborLeaderGroupName())) {
                    helper.setText(R.id.depart, "所属：../" + groupLeader.getLaborLeaderGroupName());
                } else {
                    helper.setText(R.id.depart, "所属：../" + groupLeader.getLaborLeaderName() + "直属班组");
                }
            } else {
                helper.setText(R.id.depart, "所属：../" + userRole.getLaborCompanyName());
            }
        } else {
            helper.setText(R.id.depart, "所属：--");
        }

        int leaveSubStatus = item.getLeaveSubStatus();
        int optType = item.getOptType();
        helper.setText(R.id.status, item.getLeaveStatueName());

        // optType 1 picks color_6ad6b4 whatever leaveSubStatus is. Otherwise leaveSubStatus 1, 2
        // and 3 each pick a colour; for example, optType 2 with leaveSubStatus 2 gives
        // color_ff706c. Any other leaveSubStatus sets no colour here.
        if (optType == 1) {
            helper.setTextColor(R.id.status, mContext.getResources().getColor(R.color.color_6ad6b4));
        } else {
            if (leaveSubStatus == 1) {
                helper.setTextColor(R.id.status, mContext.getResources().getColor(R.color.color_ff8d49));
            } else if (leaveSubStatus == 2) {
                helper.setTextColor(R.id.status, mContext.getResources().getColor(R.color.color_ff706c));
            } else if (leaveSubStatus == 3) {
                helper.setTextColor(R.id.status, mContext.getResources().getColor(R.color.color_6ad6b4));
            }
        }
        helper.setText(R.id.date, DateUtils.getDateFormat("yyyy-MM-dd HH:mm:ss", item.getOptTime()));
    }
}
