/*
 * Binds one row of a single person's violation history: the type, the incident date, and who
 * submitted it and when.
 */
package com.zj.fennetor.modules.labor.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.BadBehaviorRecord;
import com.zj.fennetor.util.DateUtils;

public class ViolationRecordAdapter extends BaseQuickAdapter<BadBehaviorRecord, BaseViewHolder> {

    public ViolationRecordAdapter() {
        super(R.layout.item_violation_record);
    }

    @Override
    protected void convert(BaseViewHolder helper, BadBehaviorRecord item) {
        helper.setText(R.id.type, item.getType());
        // The date is built from separate year, month and day values joined with dashes, with no
        // padding added here. The submit time instead goes through DateUtils.
        helper.setText(R.id.violate_date, item.getViolationYear() + "-" + item.getViolationMonth() + "-" + item.getViolationDay());
        helper.setText(R.id.submit_name, "提交人：" + item.getCreateUserName());
        helper.setText(R.id.submit_date, "提交时间：" + DateUtils.getDateFormat("yyyy-MM-dd HH:mm:ss", item.getCreateTime()));
    }
}
