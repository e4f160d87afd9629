/*
 * Renders each purchase history entry as a row with the formatted amount after the new-purchase
 * label, the creation time to the second, and the submitter's name, each behind a fixed prefix.
 */
package com.zj.fennetor.modules.companybusiness.adapter;

import android.annotation.SuppressLint;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.warehouse.PurchaseHistory;
import com.zj.fennetor.util.DateUtils;

public class PurchaseMaterialListAdapter extends BaseQuickAdapter<PurchaseHistory, BaseViewHolder> {

    public PurchaseMaterialListAdapter() {
        super(R.layout.item_budget_material_list);
    }

    @SuppressLint("DefaultLocale")
    @Override
    protected void convert(BaseViewHolder helper, PurchaseHistory item) {
        // The formatted amount is appended straight after the label, with no separator.
        helper.setText(R.id.tv_name, "新增采购" + item.getFormatAmount());
        helper.setText(R.id.tv_submit_date, "提交时间：" + DateUtils.getDateFormat("yyyy-MM-dd HH:mm:ss", item.getCreateTime()));
        helper.setText(R.id.tv_submit_person, "提交人：" + item.getCreater());
    }
}
