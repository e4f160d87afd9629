/*
 * Binds salary-request workflows to list rows. The salary document is taken from the first entry
 * of the workflow's document list. The row then shows period and content, total, request type,
 * payment type, creation time and a coloured review-status label. A row whose chain to that
 * document is broken gets none of its views set.
 */
package com.zj.fennetor.modules.finance.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.finance_other.DocSalaryManagement;
import com.zj.fennetor.bean.ne.materiel.WorkFlow;
import com.zj.fennetor.bean.ne.materiel.WorkFlowStatus;
import com.zj.fennetor.util.DateUtils;
import com.zj.fennetor.util.qiniu.NumUtil;

public class SalaryListAdapter extends BaseQuickAdapter<WorkFlow, BaseViewHolder> {
    public SalaryListAdapter() {
        super(R.layout.item_salary_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, WorkFlow item) {
        // Stays null unless the workflow, its list, the first entry and that entry's DocInfo all
        // exist; the null check below then skips the whole row.
        DocSalaryManagement docSalaryManagement = null;
        if (item != null && item.getDocInfoList() != null) {
            if (item.getDocInfoList().size() > 0) {
                if (item.getDocInfoList().get(0) != null) {
                    if (item.getDocInfoList().get(0).getDocInfo() != null) {
                        docSalaryManagement = item.getDocInfoList().get(0).getDocInfo().getDocSalaryManagement();
                    }
                }
            }
        }

        if (docSalaryManagement != null) {
            // Year and month go through %d without padding, so month 4 shows as "4", not "04".
            helper.setText(R.id.tv_title, String.format("%d-%d：%s", docSalaryManagement.getYear(), docSalaryManagement.getMonth(), docSalaryManagement.getPayContent()));
            helper.setText(R.id.tv_price, "总金额：¥" + NumUtil.formatNum(docSalaryManagement.getTotalAmount()));
            helper.setText(R.id.tv_type, String.format("申请类型：%s", docSalaryManagement.getType()));
            helper.setText(R.id.tv_payment, docSalaryManagement.getPayTypeString());
            // The timestamp comes from the workflow itself, not from the salary document.
            helper.setText(R.id.tv_date, DateUtils.getDateFormat("yyyy-MM-dd HH:mm:ss", item.getCreateTime()));

            // Four workflow states map to a text and colour; PAYSALARY reads "财务已打款" with the same
            // colour as approval. A null or any other status leaves the label as it was.
            if (WorkFlowStatus.CONFIRM.equals(item.getStatus())) {
                helper.setText(R.id.tv_status, "审核通过");
                helper.setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.color_6ad6b4));
            } else if (WorkFlowStatus.REJECT.equals(item.getStatus())) {
                helper.setText(R.id.tv_status, "审核不通过");
                helper.setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.color_ff706c));
            } else if (WorkFlowStatus.SUBMIT.equals(item.getStatus())) {
                helper.setText(R.id.tv_status, "审核中");
                helper.setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.color_ff8d49));
            } else if (WorkFlowStatus.PAYSALARY.equals(item.getStatus())) {
                helper.setText(R.id.tv_status, "财务已打款");
                helper.setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.color_6ad6b4));
            }
        }

    }
}
