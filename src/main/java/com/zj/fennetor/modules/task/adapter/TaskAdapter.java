/*
 * Renders UserTask rows in a list: the title, a coloured status label, the predicted finish date
 * with an overdue marker, and a footer line whose content depends on showName. getItemViewType
 * groups statuses into type 0 (status 0), type 2 (statuses 3 and 5) and type 1 (everything else).
 * In convert, only status 3 sets finished. That flag switches the footer from nothing to the
 * actual completion date when names are not shown.
 */
package com.zj.fennetor.modules.task.adapter;

import android.text.Html;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.videogo.util.DateTimeUtil;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.task.UserTask;
import com.zj.fennetor.util.DateUtils;

public class TaskAdapter extends BaseQuickAdapter<UserTask,BaseViewHolder> {

    /**
     * Fixed at construction. When true, the footer shows the executor name, and overdue markers
     * also appear on finished tasks.
     */
    private boolean showName = false;

    public TaskAdapter(boolean showName) {
        super(R.layout.item_task);
        this.showName = showName;
    }

    @Override
    public int getItemViewType(int position) {
        UserTask item = getItem(position);
        // A null item keeps status 0 and so maps to view type 0.
        int taskStatus = 0;
        if(item != null) {
            taskStatus = item.getTaskStatus();
        }
        int viewType = 0;
        if(taskStatus == 0){
            viewType = 0;
        }else if(taskStatus == 3 || taskStatus == 5){
            viewType = 2;
        }else{
            viewType = 1;
        }

        return viewType;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserTask item) {

        helper.setText(R.id.item_task_name, item.getTaskTitle());

        int taskStatus = item.getTaskStatus();
        String statusStr = "";
        int statusColor = 0;
        boolean finished = false;
        if(taskStatus == 0) {
            statusStr = "待开始";
            statusColor = R.color.color_999999;
        }else if(taskStatus == 1) {
            statusStr = "进行中";
            statusColor = R.color.color_6ad6b4;
        }else if(taskStatus == 2) {
            statusStr = "待确认";
            statusColor = R.color.color_333333;
        }else if(taskStatus == 3) {
            statusStr = "已确认";
            finished = true;
            statusColor = R.color.color_333333;
        }else if(taskStatus == 4) {
            statusStr = "被驳回";
            statusColor = R.color.color_ff706c;
        }else if(taskStatus == 5) {
            statusStr = "已终止";
            statusColor = R.color.color_333333;
        }

        // Both times pass through DateUtils.getCurrentMax before any comparison, while the
        // displayed dates use the raw values.
        long realFinishedTime = DateUtils.getCurrentMax(item.getRealityFinashTime());
        long predictFinishedTime = DateUtils.getCurrentMax(item.getPredictFinishTime());
        long now = System.currentTimeMillis();
        helper.setText(R.id.item_task_status, statusStr);
        helper.setTextColor(R.id.item_task_status, helper.itemView.getResources().getColor(statusColor));
        // The plain date is written first on every bind, so a recycled row never keeps an earlier
        // overdue suffix. The branches below only overwrite it.
        helper.setText(R.id.item_task_finish_date_value, DateTimeUtil.formatTimeToString(item.getPredictFinishTime(), "yyyy-MM-dd"));

        // A zero actual finish time is judged against the current time, and any other value
        // against the actual time. Example: showName false, status 1, zero actual time, and now
        // past the predicted bound gives the date followed by the red overdue suffix.
        if(item.getRealityFinashTime() == 0L) {
            if((showName || !finished) && now > predictFinishedTime){
                helper.setText(R.id.item_task_finish_date_value, Html.fromHtml(DateTimeUtil.formatTimeToString(item.getPredictFinishTime(), "yyyy-MM-dd") + "（<font color='#ff706c'>逾期</font>）"));
            }
        }else{
            if((showName || !finished) && realFinishedTime > predictFinishedTime) {
                helper.setText(R.id.item_task_finish_date_value, Html.fromHtml(DateTimeUtil.formatTimeToString(item.getPredictFinishTime(), "yyyy-MM-dd") + "（<font color='#ff706c'>逾期</font>）"));
            }
        }

        // In this holder API, setGone(id, true) shows the view and false hides it. When showName
        // is false, finished rows reveal the label pair and unfinished rows hide it. The text
        // colour is set in both finished cases, so a recycled row never keeps red.
        if(showName){
            helper.setText(R.id.item_task_finish_user, item.getExecutorUserName());
        }else if(finished){
            helper.setGone(R.id.item_task_finish_user_name, true);
            helper.setGone(R.id.item_task_finish_user, true);
            helper.setText(R.id.item_task_finish_user_name, "实际完成时间：");
            helper.setText(R.id.item_task_finish_user, DateTimeUtil.formatTimeToString(item.getRealityFinashTime(), "yyyy-MM-dd"));

            // Example: a task confirmed with an actual time later than its predicted bound shows
            // the actual date in red.
            if(realFinishedTime > predictFinishedTime){
                helper.setTextColor(R.id.item_task_finish_user, helper.itemView.getResources().getColor(R.color.color_ff706c));
            }else{
                helper.setTextColor(R.id.item_task_finish_user, helper.itemView.getResources().getColor(R.color.color_333333));
            }
        }else{
            helper.setGone(R.id.item_task_finish_user_name, false);
            helper.setGone(R.id.item_task_finish_user, false);
        }
    }
}
