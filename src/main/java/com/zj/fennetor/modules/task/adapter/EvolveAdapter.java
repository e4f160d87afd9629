/*
 * Binds each UserTaskProgress record to one row of a progress timeline, showing a status sentence
 * and the update date formatted as yyyy-MM-dd. Rows whose record carries a non-empty advance
 * remark report view type 1, all others report 0.
 */
package com.zj.fennetor.modules.task.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.videogo.util.DateTimeUtil;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.task.UserTaskProgress;

public class EvolveAdapter extends BaseQuickAdapter<UserTaskProgress, BaseViewHolder> {

    public EvolveAdapter() {
        super(R.layout.item_evolve);
    }

    @Override
    public int getItemViewType(int position) {
        // A null item is treated like one without a remark and gets type 0.
        UserTaskProgress item = getItem(position);
        if(item != null && ! TextUtils.isEmpty(item.getAdvanceRemark())){
            return 1;
        }
        return 0;
    }


    @Override
    protected void convert(BaseViewHolder helper, UserTaskProgress item) {
        int type = item.getTaskStatus();
        String updateDate = DateTimeUtil.formatTimeToString(item.getUpdateTime(), "yyyy-MM-dd");
        String advanceRemark = item.getAdvanceRemark();
        String desc = "";
        if (type == 1) {
            desc = "任务开始";
        } else if (type == 2) {
            desc = "任务已提交，待确认";
        } else if (type == 3) {
            desc = "上级确认，任务完成";
        } else if (type == 4) {
            desc = "上级驳回";
        } else if (type == 5) {
            desc = "任务终止";
        } else {
            if(!TextUtils.isEmpty(advanceRemark)) {
                desc = advanceRemark;
            }
        }

        helper.setText(R.id.item_task_finish_user, desc);
        helper.setText(R.id.item_evolve_date, updateDate);
    }
}
