/*
 * Shows a settlement's payment history in item_settle_pay_history. The contract_name view holds
 * the amount in yuan, and contract_num holds the apply time and creator name separated by one
 * space.
 */
package com.zj.fennetor.modules.material_purchase.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.material_new.MaterialPayment;
import com.zj.fennetor.util.DateUtils;
import com.zj.fennetor.util.qiniu.NumUtil;

public class PayHistoryAdapter extends BaseQuickAdapter<MaterialPayment, BaseViewHolder> {

    public PayHistoryAdapter() {
        super(R.layout.item_settle_pay_history);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final MaterialPayment item) {
        helper.setText(R.id.contract_name,NumUtil.formatNum(item.getPaymentAmountOfThis())+"元");
        // This row uses getApplyTime, while ContractPaymentAdapter shows the same MaterialPayment
        // type with getCreateTime.
        helper.setText(R.id.contract_num,DateUtils
                .getDateFormat("yyyy-MM-dd HH:mm:ss", item.getApplyTime())+" "+item.getCraterUserName());
    }
}
