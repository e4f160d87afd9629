/*
 * Fills item_bail_manage rows from AssureCash records with the apply time, amount, pay type, note,
 * submitter name and the status text from getStatusStr(false). When schedule is 1, the colour
 * follows the numeric status alone. Otherwise setTextColorByStatus uses the apply workflow of
 * PAY_RECEIVE records or the return workflow of all others.
 */
package com.zj.fennetor.modules.finance.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.finance_other.AssureCash;
import com.zj.fennetor.bean.ne.finance_other.AssureCashStatus;
import com.zj.fennetor.bean.ne.materiel.WorkFlowStatus;
import com.zj.fennetor.util.DateUtils;
import com.zj.fennetor.util.qiniu.NumUtil;

public class BailManageAdapter extends BaseQuickAdapter<AssureCash,BaseViewHolder> {

    public BailManageAdapter() {
        super(R.layout.item_bail_manage);
    }

    @Override
    protected void convert(BaseViewHolder helper, AssureCash item) {
        helper.setText(R.id.bail_date,"申请时间："+ DateUtils.getDateFormat("yyyy-MM-dd HH:mm:ss",item.getCreateTime()));
        helper.setText(R.id.bail_price, NumUtil.formatNum(item.getApplyAmount())+"元");
        helper.setText(R.id.bail_pay_type,item.getPayTypeStr());
        helper.setText(R.id.bail_type_name,item.getApplyNoteDisplay());
        // The submitter line is what this row shows that BailAdapter's row does not.
        helper.setText(R.id.bail_person,"申请人："+item.getSubmitUserName());
        helper.setText(R.id.bail_status,item.getStatusStr(false));

        //状态为5时隐藏付款方式
        helper.setGone(R.id.bail_pay_type,item.getStatus()!=5);

        //状态颜色
        if(item.getSchedule()==1){
            // Statuses 0, 1, 2, 3, 5, 6 and 8 use color_ff8d49 and all others use color_6ad6b4;
            // unlike BailAdapter, 2 and 3 count here and status 7 is not split by its text.
            if(item.getStatus()==0||item.getStatus()==1||item.getStatus()==2||item.getStatus()==3||item.getStatus()==5||item.getStatus()==6||item.getStatus()==8){
                helper.setTextColor(R.id.bail_status, mContext.getResources().getColor(R.color.color_ff8d49));
            }else{
                helper.setTextColor(R.id.bail_status, mContext.getResources().getColor(R.color.color_6ad6b4));
            }
        }else {
            // PAY_RECEIVE records take the apply workflow status and all others take the return
            // workflow status.
            if (AssureCashStatus.PAY_RECEIVE.equals(item.getAssureCashStatus())){
                setTextColorByStatus((TextView) helper.getView(R.id.bail_status),item.getApplyWorkFlowStatus());
            }else {
                setTextColorByStatus((TextView) helper.getView(R.id.bail_status),item.getReturnWorkFlowStatus());
            }
        }
    }

    /**
     * CONFIRM, PAYSALARY and RETURNCONFIRM give color_6ad6b4, REJECT gives color_ff4d48 and SUBMIT
     * gives color_ff8d49; null or any other value sets nothing, so the current colour stays.
     */
    private void setTextColorByStatus(TextView tv ,WorkFlowStatus workFlowStatus){
        if (WorkFlowStatus.CONFIRM.equals(workFlowStatus)) {
            //已确认
            tv.setTextColor(mContext.getResources().getColor(R.color.color_6ad6b4));
        }else if (WorkFlowStatus.REJECT.equals(workFlowStatus)){
            //已驳回
            tv.setTextColor(mContext.getResources().getColor(R.color.color_ff4d48));
        }else if (WorkFlowStatus.SUBMIT.equals(workFlowStatus)){
            //审核中
            tv.setTextColor(mContext.getResources().getColor(R.color.color_ff8d49));
        }else if (WorkFlowStatus.PAYSALARY.equals(workFlowStatus)){
            //已付款
            tv.setTextColor(mContext.getResources().getColor(R.color.color_6ad6b4));
        }else if (WorkFlowStatus.RETURNCONFIRM.equals(workFlowStatus)){
            //已退款
            tv.setTextColor(mContext.getResources().getColor(R.color.color_6ad6b4));
        }
    }
}
