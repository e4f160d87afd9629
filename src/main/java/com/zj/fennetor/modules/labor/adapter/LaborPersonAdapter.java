/*
 * Binds each UserProjectRole to an item_labor_person row: avatar, name, entry status with its
 * colour, role type, current group, ID card number and phone.
 */
package com.zj.fennetor.modules.labor.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.project.GroupLeader;
import com.zj.fennetor.bean.ne.resource.Pic;
import com.zj.fennetor.bean.ne.user.UserProjectRole;
import com.zj.fennetor.bean.ne.user.UserProjectRoleStatus;
import com.zj.fennetor.util.ImageLoader;

public class LaborPersonAdapter extends BaseQuickAdapter<UserProjectRole, BaseViewHolder> {
    public LaborPersonAdapter() {
        super(R.layout.item_labor_person);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserProjectRole user) {
        helper.setText(R.id.name, user.getUserName());
        Pic userHead = user.getUserHead();
        ImageView circleImageView = helper.getView(R.id.head);
        // With no head picture, an empty URL is passed together with default_head as the
        // placeholder image.
        ImageLoader.load(mContext, userHead != null ? userHead.getQiniuUrl() : "", R.drawable.default_head, circleImageView);
        UserProjectRoleStatus status = user.getStatus();
        // Calling equals on the constant keeps a null status from throwing. A null status, or any
        // status other than ENTER and LEAVE_APPLY, shows as "已退场" in color_999999.
        if (UserProjectRoleStatus.ENTER.equals(status)) {
            helper.setText(R.id.status, "已进场");
            helper.setTextColor(R.id.status, mContext.getResources().getColor(R.color.color_6ad6b4));
        } else if (UserProjectRoleStatus.LEAVE_APPLY.equals(status)) {
            helper.setText(R.id.status, "退场申请中");
            helper.setTextColor(R.id.status, mContext.getResources().getColor(R.color.color_ff8d49));
        } else {
            helper.setText(R.id.status, "已退场");
            helper.setTextColor(R.id.status, mContext.getResources().getColor(R.color.color_999999));
        }
        helper.setText(R.id.role, "角色类型：" + user.getUserTypeString());
        // The group line uses the same order as EnterInfoAdapter: a non-empty group name, else the
        // leader's name plus "直属班组", else the company name when there is no leader.
        GroupLeader groupLeader = user.getParentGroupLeader();
        if (groupLeader != null) {
            if (!TextUtils.isEmpty(groupLeader.getLaborLeaderGroupName())) {
                helper.setText(R.id.depart, "当前所属：../" + groupLeader.getLaborLeaderGroupName());
            } else {
                helper.setText(R.id.depart, "当前所属：../" + groupLeader.getLaborLeaderName() + "直属班组");
            }
        } else {
            helper.setText(R.id.depart, "当前所属：../" + user.getLaborCompanyName());
        }

        // Card id and mobile are joined to their labels without a null check, so a missing value
        // shows as "null".
        helper.setText(R.id.card_id, "身份证号：" + user.getUserCardId());
        helper.setText(R.id.tel, "联系电话：" + user.getUserMobile());
    }
}
