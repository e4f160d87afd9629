/*
 * Binds tax-payment workflows to list rows. The tax document is taken from the first entry of the
 * workflow's document list. The row shows its collect name, paid amount, type, creation time and a
 * coloured review-status label. A row whose chain to that document is broken gets none of its
 * views set.
 */
package com.zj.fennetor.modules.finance.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.finance_other.DocTaxPaid;
import com.zj.fennetor.bean.ne.materiel.WorkFlow;
import com.zj.fennetor.bean.ne.materiel.WorkFlowStatus;
import com.zj.fennetor.util.DateUtils;
import com.zj.fennetor.util.qiniu.NumUtil;

public class TaxHistoryListAdapter extends BaseQuickAdapter<WorkFlow, BaseViewHolder> {
    public TaxHistoryListAdapter() {
        super(R.layout.item_tax_history);
    }

    @Override
    protected void convert(BaseViewHolder helper, WorkFlow item) {
        // Null unless the workflow, its list, the first entry and that entry's DocInfo all exist;
        // then the check below skips the whole row.
        DocTaxPaid docTaxPaid = null;
        if (item != null && item.getDocInfoList() != null) {
            if (item.getDocInfoList().size() > 0) {
                if (item.getDocInfoList().get(0) != null) {
                    if (item.getDocInfoList().get(0).getDocInfo() != null) {
                        docTaxPaid = item.getDocInfoList().get(0).getDocInfo().getDocTaxPaid();
                    }
                }
            }
        }

        if (docTaxPaid != null) {
            helper.setText(R.id.tv_title, docTaxPaid.getCollectName());
            helper.setText(R.id.tv_price, "实缴金额：¥" + NumUtil.formatNum(docTaxPaid.getTotalAmount()));
            helper.setText(R.id.tv_type, docTaxPaid.getType());
            // The timestamp comes from the workflow, not from the tax document.
            helper.setText(R.id.tv_date, DateUtils.getDateFormat("yyyy-MM-dd HH:mm:ss", item.getCreateTime()));

            // Same four-state mapping as SalaryListAdapter, with PAYSALARY reading "财务已打款" in the
            // approval colour. A null or any other status leaves the label untouched.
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
