/*
 * Lists people from CompanyLibrary entries in item_labor_person_manage rows, with avatar, name,
 * type name, leave status and ID card number.
 */
package com.zj.fennetor.modules.labor.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.organization.CompanyLibrary;
import com.zj.fennetor.bean.ne.resource.Pic;
import com.zj.fennetor.util.ImageLoader;

public class LaborPersonManageAdapter extends BaseQuickAdapter<CompanyLibrary, BaseViewHolder> {

    public LaborPersonManageAdapter() {
        super(R.layout.item_labor_person_manage);
    }

    @Override
    protected void convert(BaseViewHolder helper, CompanyLibrary item) {
        ImageView circleImageView = helper.getView(R.id.head);
        Pic userHead = item.getUserHead();
        ImageLoader.load(mContext, userHead != null ? userHead.getQiniuUrl() : "", R.drawable.default_head, circleImageView);
        helper.setText(R.id.user_name, item.getName());
        helper.setText(R.id.user_role, item.getTypeName());
        // Here the status is a plain string compared with "LEAVE_APPLY". Only that value gets the
        // label and the color_ff8d49 colour; any other status, null included, clears the text and
        // leaves the colour unchanged.
        if ("LEAVE_APPLY".equals(item.getStatus())) {
            helper.setText(R.id.user_state, "退场申请中");
            helper.setTextColor(R.id.user_state, mContext.getResources().getColor(R.color.color_ff8d49));
        } else {
            helper.setText(R.id.user_state, "");
        }
        helper.setText(R.id.card_id, "身份证号：" + item.getCardId());
    }
}
