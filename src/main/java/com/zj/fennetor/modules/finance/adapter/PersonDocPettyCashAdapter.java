/*
 * Binds each PettyCashApplyData wrapper into one item_person_petty_cash row from its nested
 * PettyCashApply. Type 1 is an application shown with a plus amount; type 2 is a return shown with
 * a minus amount. The status text comes from two sources. For returns it is the inner record's
 * numeric status. For everything else it is the wrapper's status, matched against WorkFlowStatus
 * names and then against code strings. The date is the wrapper's apply time, not a field of the
 * inner record.
 */
package com.zj.fennetor.modules.finance.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.finance_other.PettyCashApply;
import com.zj.fennetor.bean.ne.materiel.WorkFlowStatus;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.util.DateUtils;
import com.zj.fennetor.util.qiniu.NumUtil;

public class PersonDocPettyCashAdapter extends BaseQuickAdapter<WarehouseResult.PettyCashApplyData, BaseViewHolder> {
    public PersonDocPettyCashAdapter() {
        super(R.layout.item_person_petty_cash);
    }

    @Override
    protected void convert(BaseViewHolder helper, WarehouseResult.PettyCashApplyData item) {
        PettyCashApply petty = item.getPettyCashApply();
        // With no inner record the whole row is left unbound.
        if (petty != null) {
            // Types other than 1 and 2 leave apply_reason and price as the reused row had them.
            if (petty.getType() == 1) {
                helper.setText(R.id.apply_reason, "申请：" + petty.getContent());
                // The sign is part of the format string, so an application always reads
                // "+amount元". PersonPettyCashAdapter uses the opposite signs on the same layout.
                helper.setText(R.id.price, String.format("+%s元", NumUtil.formatNum(petty.getAmount())));
            } else if (petty.getType() == 2) { //备用金归还
                helper.setText(R.id.apply_reason, "备用金归还");
                helper.setText(R.id.price, String.format("-%s元", NumUtil.formatNum(petty.getAmount())));
            }

            // Pay type and date are set for every type, including types that skipped the branch
            // above.
            helper.setText(R.id.type, petty.getPayTypeStr());
            helper.setText(R.id.date, DateUtils.getDateFormat("yyyy-MM-dd HH:mm:ss", item.getApplyTime()));
            if (petty.getType() == 2) { //备用金归还
                // Any code outside 0–4 clears the text rather than keeping the old label; the
                // colour is left as it was.
                if (petty.getStatus() == 0) { //状态(0-未打款 1-已打款 2-未确认 3-已归还 4-已驳回)
                    helper.setText(R.id.status, "财务未打款");
                    helper.setTextColor(R.id.status, mContext.getResources().getColor(R.color.color_ff706c));
                } else if (petty.getStatus() == 1) {
                    helper.setText(R.id.status, "财务已打款");
                    helper.setTextColor(R.id.status, mContext.getResources().getColor(R.color.color_6ad6b4));
                } else if (petty.getStatus() == 2) {
                    helper.setText(R.id.status, "财务未确认");
                    helper.setTextColor(R.id.status, mContext.getResources().getColor(R.color.color_ff706c));
                } else if (petty.getStatus() == 3) {
                    helper.setText(R.id.status, "财务已确认");
                    helper.setTextColor(R.id.status, mContext.getResources().getColor(R.color.color_6ad6b4));
                } else if (petty.getStatus() == 4) {
                    helper.setText(R.id.status, "财务已驳回");
                    helper.setTextColor(R.id.status, mContext.getResources().getColor(R.color.color_ff706c));
                } else { //默认
                    helper.setText(R.id.status, "");
                }
            } else { //申请
                // The wrapper's status is compared by its string form. WorkFlowStatus names are
                // tested first, then the codes "1" or "PAYSALARY", "3", "2" and "4". Example: a
                // status of "2" matches none of the three workflow names and shows 财务待确认. The null
                // check is needed because the later branches call toString on the status.
                if(item.getStatus() != null){
                    if(WorkFlowStatus.CONFIRM.toString().equals(item.getStatus())){ //审核通过
                        helper.setText(R.id.status, "审核通过");
                        helper.setTextColor(R.id.status, mContext.getResources().getColor(R.color.color_6ad6b4));
                    }else if(WorkFlowStatus.REJECT.toString().equals(item.getStatus())){ //审核不通过
                        helper.setText(R.id.status, "审核不通过");
                        helper.setTextColor(R.id.status, mContext.getResources().getColor(R.color.color_ff706c));
                    }else if(WorkFlowStatus.SUBMIT.toString().equals(item.getStatus())){ //审核中
                        helper.setText(R.id.status, "审核中");
                        helper.setTextColor(R.id.status, mContext.getResources().getColor(R.color.color_ff8d49));
                    }else if("1".equals(item.getStatus().toString()) || "PAYSALARY".equals(item.getStatus().toString())){  //已打款
                        helper.setText(R.id.status, "财务已打款");
                        helper.setTextColor(R.id.status, mContext.getResources().getColor(R.color.color_6ad6b4));
                    }else if("3".equals(item.getStatus().toString())){  //已确认
                        helper.setText(R.id.status, "财务已确认");
                        helper.setTextColor(R.id.status, mContext.getResources().getColor(R.color.color_6ad6b4));
                    }else if("2".equals(item.getStatus().toString())){ //待确认
                        helper.setText(R.id.status, "财务待确认");
                        helper.setTextColor(R.id.status, mContext.getResources().getColor(R.color.color_6ad6b4));
                    }else if("4".equals(item.getStatus().toString())){ //已驳回
                        helper.setText(R.id.status, "被驳回");
                        helper.setTextColor(R.id.status, mContext.getResources().getColor(R.color.color_6ad6b4));
                    }else { //默认
                        helper.setText(R.id.status, "");
                    }
                }else { //默认
                    helper.setText(R.id.status, "");
                }
            }
        }
    }
}
