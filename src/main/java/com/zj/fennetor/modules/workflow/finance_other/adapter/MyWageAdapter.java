/*
 * Shows one row per DocWagePay through BaseQuickAdapter, which inflates listview_item_wage_my and
 * calls convert for each bound item.
 */
package com.zj.fennetor.modules.workflow.finance_other.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.finance_other.DocWagePay;
import com.zj.fennetor.util.qiniu.NumUtil;

public class MyWageAdapter extends BaseQuickAdapter<DocWagePay, BaseViewHolder> {
    public MyWageAdapter() {
        super(R.layout.listview_item_wage_my);
    }

    @Override
    protected void convert(BaseViewHolder helper, DocWagePay item) {
        // Nothing is checked for zero here: the month and the price are written whatever their
        // values, and the price goes through NumUtil.formatNum.
        helper.setText(R.id.wage_add_name, item.getDocTimeMonth()+"月工资");
        helper.setText(R.id.wage_add_price, "共计: " + NumUtil.formatNum(item.getPrice()) + "元");
    }
}
