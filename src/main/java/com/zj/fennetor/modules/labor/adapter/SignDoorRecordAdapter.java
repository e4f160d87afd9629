/*
 * Renders one gate pass record: the door number, the full activity timestamp and the direction of
 * passage.
 */
package com.zj.fennetor.modules.labor.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.work.EntranceInfo;
import com.zj.fennetor.util.DateUtils;

public class SignDoorRecordAdapter extends BaseQuickAdapter<EntranceInfo, BaseViewHolder> {

    public SignDoorRecordAdapter() {
        super(R.layout.item_sign_door_record);
    }

    @Override
    protected void convert(BaseViewHolder helper, EntranceInfo item) {
        helper.setText(R.id.door, String.format("门号：%s", item.getDoorNum()));
        String dateFormat = DateUtils.getDateFormat("yyyy-MM-dd HH:mm:ss", item.getActiveTime());
        // An empty formatted string is shown as -- rather than as a blank field.
        helper.setText(R.id.date, TextUtils.isEmpty(dateFormat) ? "--" : dateFormat);
        // isInDoor 1 means entering and 2 means leaving. Any other value is labeled unknown rather
        // than skipped, so a recycled row never keeps a stale label.
        if (item.getIsInDoor() == 1) {
            helper.setText(R.id.flag, "进场");
        } else if (item.getIsInDoor() == 2) {
            helper.setText(R.id.flag, "出场");
        } else {
            helper.setText(R.id.flag, "未知");
        }
    }
}
