/*
 * Binds tax payment records, one per row, showing collect name, type, applicant, a status text,
 * paid amount and creation time.
 */
package com.zj.fennetor.modules.finance.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.finance_other.DocTaxPaid;
import com.zj.fennetor.util.DateUtils;
import com.zj.fennetor.util.qiniu.NumUtil;

public class TaxListAdapter extends BaseQuickAdapter<DocTaxPaid, BaseViewHolder> {
    public TaxListAdapter() {
        super(R.layout.item_tax_payed);
    }

    @Override
    protected void convert(BaseViewHolder helper, DocTaxPaid item) {
        helper.setText(R.id.tv_title, item.getCollectName());
        helper.setText(R.id.tv_type, item.getType());
        helper.setText(R.id.tv_person, "申请人：" + item.getSubmitUserName());
        // The text is shown exactly as getStatus returns it, while its colour is chosen separately
        // from getPayStatus, so text and colour come from two fields.
        helper.setText(R.id.tv_status, item.getStatus());
        // A pay status of 0 takes the first colour; any other value takes the second.
        if (item.getPayStatus() == 0) {
            helper.setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.color_ff706c));
        } else {
            helper.setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.color_6ad6b4));
        }
        helper.setText(R.id.tv_price, String.format("实缴金额：¥%s", NumUtil.formatNum(item.getTotalAmount())));
        helper.setText(R.id.tv_date, DateUtils.getDateFormat("yyyy-MM-dd HH:mm:ss", item.getCreateTime()));
    }
}
