/*
 * Lists the settlement records of a material contract, one MaterialContractSettlement per row,
 * showing the creation time, creator, settled total and amount paid, plus a status badge. The
 * layout reuses contract_* view ids for these settlement fields.
 */
package com.zj.fennetor.modules.material_purchase.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.material_new.MaterialContractSettlement;
import com.zj.fennetor.util.DateUtils;
import com.zj.fennetor.util.qiniu.NumUtil;

public class SettleListAdapter extends BaseQuickAdapter<MaterialContractSettlement, BaseViewHolder> {

    public SettleListAdapter() {
        super(R.layout.item_settle_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, MaterialContractSettlement item) {
        // The contract_name view holds the creation time in yyyy-MM-dd HH:mm:ss form, not a name.
        helper.setText(R.id.contract_name, DateUtils.getDateFormat("yyyy-MM-dd HH:mm:ss", item.getCreateTime()));
        helper.setText(R.id.contract_num, item.getCreateUserName());
        helper.setText(R.id.contract_receive, "结算：" + NumUtil.formatNum(item.getTotalPrice()) + "元");
        helper.setText(R.id.contract_pay, "已付款：" + NumUtil.formatNum(item.getTotalPayPrice()) + "元");
        // Only payStatus 0 counts as outstanding ("未结清", red); every other value shows as settled
        // ("已结清", green).
        if (item.getPayStatus() == 0) {
            helper.setText(R.id.status, "未结清");
            helper.setTextColor(R.id.status, helper.itemView.getResources().getColor(R.color.color_ff6d69));
        } else {
            helper.setText(R.id.status, "已结清");
            helper.setTextColor(R.id.status, helper.itemView.getResources().getColor(R.color.color_6ad6b4));
        }
    }
}
