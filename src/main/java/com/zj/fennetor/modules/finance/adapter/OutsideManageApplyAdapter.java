/*
 * Binds each OutLicense into item_outside_manage_apply. The row shows the request kind, the latest
 * validity date with a near-expiry highlight, a status label and the handler name. infoStatus sets
 * the kind and also decides which date field is read. The flag, fixed at construction, picks
 * between labels prefixed with 财务 and the short wording.
 */
package com.zj.fennetor.modules.finance.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.finance_other.OutLicense;
import com.zj.fennetor.util.DateUtils;

public class OutsideManageApplyAdapter extends BaseQuickAdapter<OutLicense, BaseViewHolder> {


    /**
     * 0 selects labels prefixed with 财务, e.g. 财务待开具; any other value selects the short form, e.g.
     * 待开具.
     */
    private int flag = 0;

    public OutsideManageApplyAdapter(int flag) {
        super(R.layout.item_outside_manage_apply);
        this.flag = flag;
    }

    @Override
    protected void convert(BaseViewHolder helper, OutLicense item) {
        // A null item leaves every view in the row untouched.
        if (item != null) {
            int infoStatus = item.getInfoStatus();
            String effectDate = item.getEffectDate();
            // infoStatus 0 is labelled 申请 and 1 is labelled 延期. For 1 the date is taken from
            // newEndTime in place of effectDate. Any other value, including 2, is labelled 注销.
            if (infoStatus == 0) {
                helper.setText(R.id.tv_address, "外出经营证申请");
            } else if (infoStatus == 1) {
                helper.setText(R.id.tv_address, "外出经营证延期");
                effectDate = item.getNewEndTime();
            } else {
                helper.setText(R.id.tv_address, "外出经营证注销");
            }
            int status = item.getStatus();

            // A date is shown only when it is non-empty and infoStatus is not 2. A value of the
            // form A至B is cut to B, so both the label and the expiry check use the end of the
            // range.
            if (!TextUtils.isEmpty(effectDate) && item.getInfoStatus() != 2) {
                if (effectDate.contains("至")) {
                    String[] split = effectDate.split("至");
                    effectDate = split[1];
                }
                helper.setText(R.id.tv_date, "最新有效期：" + effectDate);
                long l = DateUtils.transferDateToLong("yyyy-MM-dd", effectDate);
                // This is the same 15-day test as the guarantee detail list, and a past date gives
                // a negative difference that is also highlighted. Status 6 is the exception: it
                // stays in color_999999 even when the date is near or past.
                long l1 = l - System.currentTimeMillis();
                if (l1 < 1296000000) {//不足15天显示红色
                    if (status == 6) {
                        helper.setTextColor(R.id.tv_date, mContext.getResources().getColor(R.color.color_999999));
                    } else {
                        helper.setTextColor(R.id.tv_date, mContext.getResources().getColor(R.color.color_ff706c));
                    }
                } else {
                    helper.setTextColor(R.id.tv_date, mContext.getResources().getColor(R.color.color_999999));
                }
            } else {
                helper.setText(R.id.tv_date, "最新有效期：--");
            }
            // Codes 2, 4 and any other unlisted code set no status text or color.
            if (status == 0) {
                helper.setText(R.id.tv_status, flag == 0 ? "财务待开具" : "待开具");
                helper.setTextColor(R.id.tv_status, helper.itemView.getResources().getColor(R.color.color_ff8d49));

            } else if (status == 1) {
                helper.setText(R.id.tv_status, flag == 0 ? "财务已开具" : "已开具");
                helper.setTextColor(R.id.tv_status, helper.itemView.getResources().getColor(R.color.color_6ad6b4));
            } else if (status == 6) {
                helper.setText(R.id.tv_status, flag == 0 ? "财务已确认" : "已确认");
                helper.setTextColor(R.id.tv_status, helper.itemView.getResources().getColor(R.color.color_6ad6b4));
            } else if (status == 5) {
                helper.setText(R.id.tv_status, flag == 0 ? "财务驳回" : "已驳回");
                helper.setTextColor(R.id.tv_status, helper.itemView.getResources().getColor(R.color.color_ff706c));
            } else if (status == 3) {
                helper.setText(R.id.tv_status, flag == 0 ? "财务待确认" : "待确认");
                helper.setTextColor(R.id.tv_status, helper.itemView.getResources().getColor(R.color.color_ff8d49));
            }

            String gestoresUserName = item.getGestoresUserName();
            // A null or empty handler name shows 经办人：--.
            if (TextUtils.isEmpty(gestoresUserName)) {
                helper.setText(R.id.tv_person, "经办人：--");
            } else {
                helper.setText(R.id.tv_person, "经办人：" + gestoresUserName);
            }
        }
    }
}
