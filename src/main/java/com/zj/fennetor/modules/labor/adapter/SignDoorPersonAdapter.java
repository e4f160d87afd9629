/*
 * Binds one worker row of gate records, taking the name and role from the attached role info and
 * showing that person's entry and exit times.
 */
package com.zj.fennetor.modules.labor.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.organization.UsersSignInfo;
import com.zj.fennetor.bean.ne.user.UserProjectRole;
import com.zj.fennetor.util.DateUtils;

public class SignDoorPersonAdapter extends BaseQuickAdapter<UsersSignInfo, BaseViewHolder> {

    public SignDoorPersonAdapter() {
        super(R.layout.item_sign_door_person);
    }

    @Override
    protected void convert(BaseViewHolder helper, UsersSignInfo item) {
        UserProjectRole roleInfo = item.getRoleInfo();
        // Name and role are written when role info is present, and cleared otherwise.
        if (roleInfo != null) {
            helper.setText(R.id.name, roleInfo.getUserName());
            helper.setText(R.id.role, roleInfo.getUserTypeString());
        } else {
            helper.setText(R.id.name, "");
            helper.setText(R.id.role, "");
        }
        // Only the time of day is shown, because the HH:mm:ss pattern drops the date part of both
        // the enter and leave times.
        helper.setText(R.id.entrance_time, "入场：" + DateUtils.getDateFormat("HH:mm:ss", item.getEnterTime()));
        helper.setText(R.id.exit_time, "出场：" + DateUtils.getDateFormat("HH:mm:ss", item.getLeaveTime()));
    }
}
