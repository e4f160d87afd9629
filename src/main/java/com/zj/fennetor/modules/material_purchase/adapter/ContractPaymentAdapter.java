/*
 * Lists payments made against a contract, with the amount paid this time in yuan as the title and
 * the creation time plus creator name as the subtitle.
 */
package com.zj.fennetor.modules.material_purchase.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.material_new.MaterialPayment;
import com.zj.fennetor.util.DateUtils;
import com.zj.fennetor.util.qiniu.NumUtil;

public class ContractPaymentAdapter extends BaseQuickAdapter<MaterialPayment, BaseViewHolder> {

    public ContractPaymentAdapter() {
        super(R.layout.item_contract_payment);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final MaterialPayment item) {
        helper.setText(R.id.tv_title, NumUtil.formatNum(item.getPaymentAmountOfThis()) + "元");
        // Two spaces separate timestamp and name. This row reads getCreateTime, whereas
        // PayHistoryAdapter shows the same type with getApplyTime.
        helper.setText(R.id.tv_sub_title, String.format("%s  %s", DateUtils
                .getDateFormat("yyyy-MM-dd HH:mm:ss", item.getCreateTime()), item.getCraterUserName()));
    }
}
