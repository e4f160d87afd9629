/*
 * Fills each item_edit_history row from a ProjectLaborEvaluate, showing the evaluator's name and
 * the evaluation time formatted as "yyyy-MM-dd HH:mm:ss".
 */
package com.zj.fennetor.modules.labor.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.user.ProjectLaborEvaluate;
import com.zj.fennetor.util.DateUtils;

public class EditHistoryAdapter extends BaseQuickAdapter<ProjectLaborEvaluate, BaseViewHolder> {

    public EditHistoryAdapter() {
        super(R.layout.item_edit_history);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProjectLaborEvaluate item) {
        helper.setText(R.id.name, item.getEvaluateUserName());
        helper.setText(R.id.date, DateUtils.getDateFormat("yyyy-MM-dd HH:mm:ss", item.getEvaluateTime()));
    }
}
