/*
 * Binds each Guarantee of a management list into item_guarantee_manager. The status label and
 * color come from the guarantee's numeric status alone: no workflow or cash status is consulted,
 * and no label carries a 财务 prefix. The row also shows a type name, the apply time, the amount and
 * the applicant, with -- standing in for missing time or applicant.
 */
package com.zj.fennetor.modules.finance.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.finance_other.Guarantee;
import com.zj.fennetor.util.qiniu.NumUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class GuaranteeManageAdapter extends BaseQuickAdapter<Guarantee, BaseViewHolder> {

    public GuaranteeManageAdapter() {
        super(R.layout.item_guarantee_manager);
    }

    @Override
    protected void convert(BaseViewHolder helper, Guarantee item) {
        int status = item.getStatus();
        // Codes 2 and 3 share "待归还". Code 6 and any unlisted value show an empty status text.
        if (status == 0 || status == 1) {
            helper.setText(R.id.guarantee_status, "待开具");
            helper.setTextColor(R.id.guarantee_status, mContext.getResources().getColor(R.color.color_fa9748));
        } else if (status == 2 || status == 3) {
            helper.setText(R.id.guarantee_status, "待归还");
            helper.setTextColor(R.id.guarantee_status, mContext.getResources().getColor(R.color.color_ff8d49));
        } else if (status == 9) {
            helper.setText(R.id.guarantee_status, "已退回");
            helper.setTextColor(R.id.guarantee_status, mContext.getResources().getColor(R.color.color_6ad6b4));
        } else if (status == 4) {
            helper.setText(R.id.guarantee_status, "已归还");
            helper.setTextColor(R.id.guarantee_status, mContext.getResources().getColor(R.color.color_6ad6b4));
        } else if (status == 8) {
            helper.setText(R.id.guarantee_status, "待退回");
            helper.setTextColor(R.id.guarantee_status, mContext.getResources().getColor(R.color.color_ff8d49));
        } else if (status == 5) {
            helper.setText(R.id.guarantee_status, "待确认");
            helper.setTextColor(R.id.guarantee_status, mContext.getResources().getColor(R.color.color_ff8d49));
        }  else if (status == 7) {
            helper.setText(R.id.guarantee_status, "已确认");
            helper.setTextColor(R.id.guarantee_status, mContext.getResources().getColor(R.color.color_6ad6b4));
        } else {
            helper.setText(R.id.guarantee_status, "");
        }

        // When the remark is non-empty it takes precedence over the plain apply note. Otherwise
        // the apply note is shown as it is.
        String applyNote = item.getApplyNote();
        String applyNoteRemark = item.getApplyNoteRemark();
        if(!TextUtils.isEmpty(applyNoteRemark)) {
            helper.setText(R.id.guarantee_type_name,applyNoteRemark);
        } else{
            helper.setText(R.id.guarantee_type_name, applyNote);
        }
        // A createTime of 0 is treated as missing and shown as 申请时间：--. Any other value is read as
        // epoch milliseconds and formatted in the device's default time zone.
        long createTime = item.getCreateTime();
        if (createTime != 0) {
            SimpleDateFormat ddf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            helper.setText(R.id.guarantee_date, "申请时间：" + ddf.format(new Date(createTime)));
        } else {
            helper.setText(R.id.guarantee_date, "申请时间：--");
        }

        // The amount goes through NumUtil.formatNum with 元 appended; unlike the detail list there
        // is no 保函金额 prefix.
        helper.setText(R.id.guarantee_price, NumUtil.formatNum(item.getAmount()) + "元");
        String submitUserName = item.getSubmitUserName();
        // A null or empty submitter name shows 申请人：--.
        if(TextUtils.isEmpty(submitUserName)){
            helper.setText(R.id.guarantee_apply_name, "申请人：--");
        } else {
            helper.setText(R.id.guarantee_apply_name, "申请人：" + submitUserName);
        }
    }
}
