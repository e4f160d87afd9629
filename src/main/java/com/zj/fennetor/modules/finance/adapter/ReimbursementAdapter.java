/*
 * Binds one reimbursement workflow per list row. It walks from the WorkFlow to the first document
 * entry and then to its reimbursement record. It fills in the applicant, creation time,
 * tax-inclusive total and a coloured review-status label. The label combines the workflow's review
 * state with the reimbursement's own payment state once the workflow is approved.
 */
package com.zj.fennetor.modules.finance.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.finance_other.DocWorkFlowReimbursement;
import com.zj.fennetor.bean.ne.materiel.DocInfo;
import com.zj.fennetor.bean.ne.materiel.ReimbursementStatus;
import com.zj.fennetor.bean.ne.materiel.WorkFlow;
import com.zj.fennetor.bean.ne.materiel.WorkFlowDocItem;
import com.zj.fennetor.bean.ne.materiel.WorkFlowStatus;
import com.zj.fennetor.util.qiniu.NumUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Rows inflate item_reimbursement, the same layout ReimbursementRecordAdapter binds, so both
 * adapters rely on the same view ids.
 */
public class ReimbursementAdapter extends BaseQuickAdapter<WorkFlow, BaseViewHolder> {

    public ReimbursementAdapter() {
        super(R.layout.item_reimbursement);
    }

    @Override
    protected void convert(BaseViewHolder helper, WorkFlow item) {
        // Each nested check stops binding at the first missing link, and only the first element of
        // the document list is ever read.
        if (item != null) {
            List<WorkFlowDocItem> list = item.getDocInfoList();
            if (list != null) {
                if (list.size() > 0) {
                    WorkFlowDocItem workFlowDocItem = list.get(0);
                    if (workFlowDocItem != null) {
                        DocInfo docInfo = workFlowDocItem.getDocInfo();
                        if (docInfo != null) {
                            // The applicant is set as soon as the DocInfo exists, even when the
                            // reimbursement below is null and the remaining views are skipped.
                            helper.setText(R.id.apply_person, "申请人：" + docInfo.getCreater());
                            DocWorkFlowReimbursement reimbursement = docInfo.getDocWorkFlowReimbursement();
                            if (reimbursement != null) {
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                // The Date constructor reads the creation time as epoch
                                // milliseconds, and SimpleDateFormat renders it in the device's
                                // default time zone.
                                helper.setText(R.id.date, sdf.format(new Date(reimbursement.getCreateTime())));
                                helper.setText(R.id.price, "含税合计：¥" + NumUtil.formatNum(reimbursement.getWithTaxPrice()));
                                WorkFlowStatus status = item.getStatus();
                                // Calling equals on the constant means a null status cannot throw.
                                // A null or unlisted status matches no branch and leaves the
                                // status label untouched.
                                if (WorkFlowStatus.SUBMIT.equals(status)) {
                                    helper.setText(R.id.apply_status, "审核中");
                                    helper.setTextColor(R.id.apply_status, helper.itemView.getResources().getColor(R.color.color_ff8d49));
                                } else if (WorkFlowStatus.CONFIRM.equals(status)) {
                                    helper.setText(R.id.apply_status, "审核通过");
                                    // For an approved workflow, a reimbursement status of PAYMENT
                                    // replaces "审核通过" with "财务已打款". Both texts get the same colour
                                    // below.
                                    ReimbursementStatus reimburseStaus = reimbursement.getStatus();
                                    if (ReimbursementStatus.PAYMENT.equals(reimburseStaus)) {
                                        helper.setText(R.id.apply_status, "财务已打款");
                                    }
                                    helper.setTextColor(R.id.apply_status, helper.itemView.getResources().getColor(R.color.color_6ad6b4));
                                } else if (WorkFlowStatus.REJECT.equals(status)) {
                                    helper.setText(R.id.apply_status, "审核不通过");
                                    helper.setTextColor(R.id.apply_status, helper.itemView.getResources().getColor(R.color.color_ff706c));
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
