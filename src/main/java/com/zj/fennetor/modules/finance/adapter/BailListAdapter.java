/*
 * Fills item_bail_list rows from the AssureCashDetail entries of one AssureCash, which is given at
 * construction together with isPerson. The parent record sets the sign of each amount and decides
 * whether a near-expiry date stays highlighted. isPerson picks the status wording. The status
 * colour comes from the entry's numeric status or, when that is null, from its workflow status.
 */
package com.zj.fennetor.modules.finance.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.finance_other.AssureCash;
import com.zj.fennetor.bean.ne.finance_other.AssureCashApplyStatus;
import com.zj.fennetor.bean.ne.finance_other.AssureCashDetail;
import com.zj.fennetor.bean.ne.finance_other.AssureCashStatus;
import com.zj.fennetor.bean.ne.materiel.WorkFlowStatus;
import com.zj.fennetor.util.DateUtils;
import com.zj.fennetor.util.qiniu.NumUtil;

public class BailListAdapter extends BaseQuickAdapter<AssureCashDetail, BaseViewHolder> {

    /**
     * Parent record; convert reads it for every row, so it must not be null.
     */
    AssureCash assureCash;
    boolean isPerson;

    public BailListAdapter(AssureCash assureCash,boolean isPerson) {
        super(R.layout.item_bail_list);
        this.assureCash = assureCash;
        this.isPerson = isPerson;
    }

    @Override
    protected void convert(BaseViewHolder helper, AssureCashDetail item) {
        helper.setText(R.id.tv_content,item.getAssureCashApplyStatus()!=null?item.getAssureCashApplyStatus().getName():"");
        // Under a PAY_RECEIVE parent, an ASSURE_CASH_APPLY entry shows a minus sign and any other
        // entry shows a plus; for other parents the signs are reversed. An apply entry of 500
        // therefore reads minus, then the formatted 500 and 元, in the first case and plus in the
        // second.
        if(AssureCashStatus.PAY_RECEIVE.equals(assureCash.getAssureCashStatus())){
            if(AssureCashApplyStatus.ASSURE_CASH_APPLY.equals(item.getAssureCashApplyStatus())){
                helper.setText(R.id.tv_price,"-"+ NumUtil.formatNum(item.getAssureAmount())+"元");
            }else {
                helper.setText(R.id.tv_price,"+"+ NumUtil.formatNum(item.getAssureAmount())+"元");
            }
        }else {
            if(AssureCashApplyStatus.ASSURE_CASH_APPLY.equals(item.getAssureCashApplyStatus())){
                helper.setText(R.id.tv_price,"+"+ NumUtil.formatNum(item.getAssureAmount())+"元");
            }else {
                helper.setText(R.id.tv_price,"-"+ NumUtil.formatNum(item.getAssureAmount())+"元");
            }
        }


        helper.setText(R.id.tv_status,item.getStatusStr(isPerson));

        if(!TextUtils.isEmpty(item.getEffectDate())){
            // 15L*24*3600*1000 is 1,296,000,000 ms, or fifteen days. An effect date ten days ahead
            // leaves about 864,000,000 ms and counts as near expiry, and past dates give a
            // negative difference and count as well.
            if(DateUtils.transferDateToLong("yyyy-MM-dd",item.getEffectDate())-System.currentTimeMillis()<15L*24*3600*1000){
                //临期（15天内）
                if(assureCash.getStatus()!=4){
                    helper.setTextColor(R.id.tv_date, mContext.getResources().getColor(R.color.color_ff706c));
                }else {
                    helper.setTextColor(R.id.tv_date, mContext.getResources().getColor(R.color.color_999999));
                }
            }else {
                helper.setTextColor(R.id.tv_date, mContext.getResources().getColor(R.color.color_999999));
            }
        }

        // When there is no effect date the text is cleared, but the colour step above is skipped,
        // so tv_date keeps its current colour.
        helper.setText(R.id.tv_date,TextUtils.isEmpty(item.getEffectDate())?"":("有效期至："+item.getEffectDate()));

        // Entries without a numeric status are coloured by workflow: REJECT gives color_ff4d48 and
        // every other value, including null, gives color_ff8d49.
        if(item.getStatus()==null){
            if (WorkFlowStatus.REJECT.equals(item.getWorkFlowStatus())) {
                //已驳回
                helper.setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.color_ff4d48));
            }else {
                //审核中
                helper.setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.color_ff8d49));
            }
        }else{
            // Statuses 0, 1, 3, 5, 6 and 8 use color_ff8d49; any other status uses color_6ad6b4.
            if(item.getStatus()==0||item.getStatus()==1||item.getStatus()==3||item.getStatus()==5||item.getStatus()==6||item.getStatus()==8){
                helper.setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.color_ff8d49));
            }else{
                helper.setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.color_6ad6b4));
            }
        }
    }
}
