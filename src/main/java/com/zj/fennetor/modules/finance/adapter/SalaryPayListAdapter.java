/*
 * Binds one salary payment record per row: period and content, applicant, paid or unpaid label,
 * request type, payment type, creation time and total. The item is used without a null check, so
 * each element of the data list has to be non-null.
 */
package com.zj.fennetor.modules.finance.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.finance_other.DocSalaryManagement;
import com.zj.fennetor.util.DateUtils;
import com.zj.fennetor.util.qiniu.NumUtil;

public class SalaryPayListAdapter extends BaseQuickAdapter<DocSalaryManagement, BaseViewHolder> {
    public SalaryPayListAdapter() {
        super(R.layout.item_salary_pay_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, DocSalaryManagement item) {
        helper.setText(R.id.tv_title, String.format("%d-%d：%s", item.getYear(), item.getMonth(), item.getPayContent()));
        helper.setText(R.id.tv_apply_person, "申请人：" + item.getSubmitUserName());
        // isPayed drives both the label text and its colour, so the two always agree.
        helper.setText(R.id.tv_status, item.isPayed() ? "已打款" : "未打款");
        if (item.isPayed()) {
            helper.setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.color_6ad6b4));
        } else {
            helper.setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.color_ff706c));
        }
        helper.setText(R.id.tv_type, "申请类型：" + item.getType());
        helper.setText(R.id.tv_payment, item.getPayTypeString());
        helper.setText(R.id.tv_date, DateUtils.getDateFormat("yyyy-MM-dd HH:mm:ss", item.getCreateTime()));
        helper.setText(R.id.tv_price, String.format("总金额：¥%s", NumUtil.formatNum(item.getTotalAmount())));
    }
}
