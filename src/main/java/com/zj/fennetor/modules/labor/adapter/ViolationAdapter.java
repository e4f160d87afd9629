/*
 * Binds one violation card: the violator's avatar, name and role from role info, the incident
 * date, the submitter's name and time, and the violation type.
 */
package com.zj.fennetor.modules.labor.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.BadBehaviorRecord;
import com.zj.fennetor.bean.ne.user.UserProjectRole;
import com.zj.fennetor.util.DateUtils;
import com.zj.fennetor.util.ImageLoader;

public class ViolationAdapter extends BaseQuickAdapter<BadBehaviorRecord, BaseViewHolder> {

    public ViolationAdapter() {
        super(R.layout.item_violation);
    }

    @Override
    protected void convert(BaseViewHolder helper, BadBehaviorRecord item) {
        ImageView imageView = helper.getView(R.id.item_violators_head);
        UserProjectRole roleInfo = item.getRoleInfo();
        // Without role info, the avatar call still runs with an empty URL and the default_head
        // placeholder, and the name and role show --, so a recycled row does not keep another
        // person's data.
        if (roleInfo != null) {
            ImageLoader.load(mContext, roleInfo.getUserHeadUrl(), R.drawable.default_head, imageView);
            helper.setText(R.id.name, roleInfo.getUserName());
            helper.setText(R.id.role, "角色类型：" + roleInfo.getUserTypeString());
        } else {
            ImageLoader.load(mContext, "", R.drawable.default_head, imageView);
            helper.setText(R.id.name, "--");
            helper.setText(R.id.role, "角色类型：--");
        }
        // The incident time shows only the date, while the submit time below keeps the full
        // timestamp.
        helper.setText(R.id.violate_date, "事发时间：" + DateUtils.getDateFormat("yyyy-MM-dd", item.getViolationTime()));
        helper.setText(R.id.submit_name, "提交人员：" + item.getCreateUserName());
        helper.setText(R.id.submit_date, "提交时间：" + DateUtils.getDateFormat("yyyy-MM-dd HH:mm:ss", item.getCreateTime()));
        helper.setText(R.id.type, item.getType());
    }
}
