/*
 * Binds each UserAdvance progress entry into an item_progress row showing its remark, predicted
 * finish date, a status badge with matching border, and an overdue marker. One edit flag, changed
 * through setEdit, switches every row between the status badge and edit/delete buttons. Child
 * click listeners are registered for whichever controls are visible.
 */
package com.zj.fennetor.modules.progress.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.videogo.util.DateTimeUtil;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.task.UserAdvance;
import com.zj.fennetor.util.DateUtils;

public class ProgressAdapter extends BaseQuickAdapter<UserAdvance,BaseViewHolder> {

    /**
     * Read by convert for every row; false by default, so rows start with the status badge shown.
     */
    private boolean isEdit = false;

    public ProgressAdapter() {
        super(R.layout.item_progress);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final UserAdvance item) {
        View around = helper.getView(R.id.item_progress_around);
        TextView state = helper.getView(R.id.item_progress_state);
        // Both dividers are reset to visible first because rows are recycled, so a divider hidden
        // for an earlier first or last item would otherwise stay hidden.
        helper.setVisible(R.id.item_divide_top,true);
        helper.setVisible(R.id.item_divide_bottom,true);

        // setGone(id, true) shows a view and false makes it gone, so edit mode hides the state
        // badge and shows the edit and delete buttons.
        if (isEdit){
            helper.addOnClickListener(R.id.item_progress_edit);
            helper.addOnClickListener(R.id.item_progress_delete);
            helper.setGone(R.id.item_progress_state,false);
            helper.setGone(R.id.item_progress_edit,true);
            helper.setGone(R.id.item_progress_delete,true);
        }else {
            helper.addOnClickListener(R.id.item_progress_state);
            helper.setGone(R.id.item_progress_state,true);
            helper.setGone(R.id.item_progress_edit,false);
            helper.setGone(R.id.item_progress_delete,false);
        }
        helper.addOnClickListener(R.id.item_progress_root);

        // With three items, index 0 hides the top divider and index 2 hides the bottom one; a
        // single item hides both.
        int index = getData().indexOf(item);
        if (index==0){
            helper.setVisible(R.id.item_divide_top,false);
        }
        if (index==getItemCount()-1){
            helper.setVisible(R.id.item_divide_bottom,false);
        }
        helper.setText(R.id.item_progress_content,item.getAdvanceRemark());

        int status = item.getAdvanceStatus();
        boolean isExceed = false;
        long predictMax = DateUtils.getCurrentMax(item.getPredictFinishTime());
        long nowLong = System.currentTimeMillis();
        long realityMax = DateUtils.getCurrentMax(item.getRealityFinishTime());
        // Statuses 0 and 1 are overdue when now is past the predicted limit, status 2 when the
        // real finish limit passes it; any other status leaves isExceed false and sets no badge.
        if (status==0){
            isExceed = nowLong > predictMax;
            state.setBackgroundResource(R.drawable.shape_999999_corner4dp);
            around.setBackgroundResource(R.drawable.shape_999999_around_33999999_border);
            state.setText("待开始");
        }else if (1==status){
            isExceed = nowLong > predictMax;
            state.setBackgroundResource(R.drawable.shape_ff8d49_corner4dp);
            around.setBackgroundResource(R.drawable.shape_ff8d49_around_33ff8d49_border);
            state.setText("待完成");
        }else if (2==status){
            isExceed = realityMax > predictMax;
            state.setBackgroundResource(R.drawable.shape_6ad6b4_corner4dp);
            around.setBackgroundResource(R.drawable.shape_6ad6b4_around_336ad6b4_border);
            state.setText("已完成");
        }

        helper.setText(R.id.item_progress_date, DateTimeUtil.formatTimeToString(item.getPredictFinishTime(),"yyyy-MM-dd"));
        helper.setGone(R.id.item_progress_exceed,isExceed);
    }

    public void setEdit(boolean isEdit){
        this.isEdit = isEdit;
        // Rebinds every row so the new mode shows at once.
        notifyDataSetChanged();
    }
}
