/*
 * Binds read-only tax-detail rows with a numbered heading, tax type, category and formatted
 * amount.
 */
package com.zj.fennetor.modules.finance.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.finance_other.TaxPaidType;
import com.zj.fennetor.util.qiniu.NumUtil;

public class TaxDetailAdapter extends BaseQuickAdapter<TaxPaidType, BaseViewHolder> {
    public TaxDetailAdapter() {
        super(R.layout.item_tax_detail);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaxPaidType item) {
        // The number in the heading is the row's layout position in the RecyclerView.
        helper.setText(R.id.tv_title, String.format("税额明细（%d）", helper.getLayoutPosition()));
        helper.setText(R.id.tv_rate, item.getTaxPaidType());
        helper.setText(R.id.tv_rate_type, item.getTaxPaidCategory());
        helper.setText(R.id.tv_price, NumUtil.formatNum(item.getAmount()));
        // setGone with true keeps the category frame visible, so it is hidden only when the
        // category is null or empty.
        helper.setGone(R.id.fl_rate_type, !TextUtils.isEmpty(item.getTaxPaidCategory()));
    }
}
