/*
 * Binds each OutLicense record into one item_outside_manage_watch row: address, latest validity
 * date (coloured by how close it is), a status label picked from the numeric status, and the
 * handler and applicant names, each with a "--" placeholder when blank. BaseQuickAdapter calls
 * convert for every row it shows and reuses row views, so any view a branch does not set keeps the
 * text and colour from the item that used the row before.
 */
package com.zj.fennetor.modules.finance.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.finance_other.OutLicense;
import com.zj.fennetor.util.DateUtils;

public class OutsideManageWatchAdapter extends BaseQuickAdapter<OutLicense, BaseViewHolder> {

    public OutsideManageWatchAdapter() {
        super(R.layout.item_outside_manage_watch);
    }

    @Override
    protected void convert(BaseViewHolder helper, OutLicense item) {
        // A null item skips all binding for the row.
        if (item != null) {
            helper.setText(R.id.tv_address, item.getAreaAddress());
            helper.setText(R.id.tv_date, item.getAreaAddress());
            //设置有效期
            String effectDate = item.getEffectDate();
            int status = item.getStatus();
            // A blank date or status 0 both show the placeholder, so no date parsing is tried for
            // them; the text colour of tv_date is not set in this branch.
            if (TextUtils.isEmpty(effectDate) || status == 0) {
                helper.setText(R.id.tv_date, "最新有效期：--");
            } else {
                // The date string is parsed with the yyyy-MM-dd pattern and compared against the
                // current wall-clock time in milliseconds.
                long effectDateLong = DateUtils.transferDateToLong("yyyy-MM-dd", effectDate);
                long currentTime = System.currentTimeMillis();
                // 有效期不足15天
                if (effectDateLong - currentTime < 1296000000L) {
                    // Status 4 keeps the neutral colour even when the date is near or past.
                    if (status == 4) {
                        helper.setTextColor(R.id.tv_date, mContext.getResources().getColor(R.color.color_999999));
                    } else {
                        helper.setTextColor(R.id.tv_date, mContext.getResources().getColor(R.color.color_ff706c));
                    }
                } else {
                    helper.setTextColor(R.id.tv_date, mContext.getResources().getColor(R.color.color_999999));
                }
                helper.setText(R.id.tv_date, "最新有效期：" + effectDate);
            }
            //设置状态
            if (status == 0) {//财务待开具
                helper.setText(R.id.tv_status, "财务待开具");
                helper.setTextColor(R.id.tv_status, helper.itemView.getResources().getColor(R.color.color_ff8d49));
            } else if (status == 2 || status == 1) {
                helper.setText(R.id.tv_status, "待退回");
                helper.setTextColor(R.id.tv_status, helper.itemView.getResources().getColor(R.color.color_ff706c));
            } else if (status == 3) {
                helper.setText(R.id.tv_status, "财务待确认");
                helper.setTextColor(R.id.tv_status, helper.itemView.getResources().getColor(R.color.color_ff8d49));
            } else if (status == 4) {
                helper.setText(R.id.tv_status, "已退回");
                helper.setTextColor(R.id.tv_status, helper.itemView.getResources().getColor(R.color.color_6ad6b4));
            }
            //设置经办人
            String gestoresUserName = item.getGestoresUserName();
            // TextUtils.isEmpty treats both null and "" as missing, and the same check is used for
            // the applicant below.
            if (TextUtils.isEmpty(gestoresUserName)) {
                helper.setText(R.id.tv_person, "经办人：--");
            } else {
                helper.setText(R.id.tv_person, "经办人：" +  gestoresUserName);
            }
            //申请人
            String submitUserName = item.getSubmitUserName();
            if (TextUtils.isEmpty(submitUserName)) {
                helper.setText(R.id.tv_person_apply, "申请人：--");
            } else {
                helper.setText(R.id.tv_person_apply, "申请人：" + submitUserName);
            }
        }
    }
}
