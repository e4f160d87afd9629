/*
 * Fills item_bail rows from AssureCash records with the apply time, the formatted amount with a
 * yuan suffix, the pay type, the note and the status text from getStatusStr(true). The status
 * colour follows one of two rules. When schedule is 1, the colour is picked from the numeric
 * status, and status 7 is further split by its displayed text. Otherwise setTextColorByStatus
 * colours it from the apply workflow for PAY_RECEIVE records or from the return workflow for all
 * others.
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

public class BailAdapter extends BaseQuickAdapter<AssureCash,BaseViewHolder> {

    public BailAdapter() {
        super(R.layout.item_bail);
    }

    @Override
    protected void convert(BaseViewHolder helper, AssureCash item) {
        helper.setText(R.id.bail_date,"申请时间："+ DateUtils.getDateFormat("yyyy-MM-dd HH:mm:ss",item.getCreateTime()));
        helper.setText(R.id.bail_price, NumUtil.formatNum(item.getApplyAmount())+"元");
        helper.setText(R.id.bail_pay_type,item.getPayTypeStr());
        helper.setText(R.id.bail_type_name,item.getApplyNoteDisplay());
        helper.setText(R.id.bail_status,item.getStatusStr(true));

        //状态为5时隐藏付款方式
        helper.setGone(R.id.bail_pay_type,item.getStatus()!=5);


        //状态颜色
        if(item.getSchedule()==1){
            // With schedule 1, statuses 0, 1, 5, 6 and 8 use color_ff8d49, status 7 is decided by
            // its text below, and every other status uses color_6ad6b4.
            if(item.getStatus()==0||item.getStatus()==1||item.getStatus()==5||item.getStatus()==6||item.getStatus()==8){
                helper.setTextColor(R.id.bail_status, mContext.getResources().getColor(R.color.color_ff8d49));
            }else if(item.getStatus()==7){
                // Status 7 compares the same text shown in bail_status: the under-review text
                // gives color_ff8d49, the review-failed text gives color_ff4d48, and any other
                // text gives color_6ad6b4.
                if("申请审核中".equals(item.getStatusStr(true))){
                    helper.setTextColor(R.id.bail_status, mContext.getResources().getColor(R.color.color_ff8d49));
                }else if("审核不通过".equals(item.getStatusStr(true))){
                    helper.setTextColor(R.id.bail_status, mContext.getResources().getColor(R.color.color_ff4d48));
                }else {
                    helper.setTextColor(R.id.bail_status, mContext.getResources().getColor(R.color.color_6ad6b4));
                }
            }else{
                helper.setTextColor(R.id.bail_status, mContext.getResources().getColor(R.color.color_6ad6b4));
            }
        }else {
            if (AssureCashStatus.PAY_RECEIVE.equals(item.getAssureCashStatus())){
                setTextColorByStatus((TextView) helper.getView(R.id.bail_status),item.getApplyWorkFlowStatus());
            }else {
                setTextColorByStatus((TextView) helper.getView(R.id.bail_status),item.getReturnWorkFlowStatus());
            }

        }
    }

    /**
     * A null or unlisted workflow status matches none of the branches, so no colour is set and the
     * TextView keeps the one it already has.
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
