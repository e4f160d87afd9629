/*
 * Binds each contract invoice to an item_select_bill row, showing its tax-inclusive total with a 元
 * suffix, its name, its creation time and a checkbox whose visibility follows the edit flag.
 */
package com.zj.fennetor.modules.material_purchase.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.material_new.MaterialContractInvoice;
import com.zj.fennetor.util.DateUtils;
import com.zj.util.qiniu.NumUtil;

public class SelectBillAdapter extends BaseQuickAdapter<MaterialContractInvoice, BaseViewHolder> {
    boolean isEdit;

    /**
     * Only rows bound after this call see the new flag, because convert reads it at bind time.
     */
    public void setEditable(boolean isEdit){
        this.isEdit = isEdit;
    }

    public SelectBillAdapter(boolean isEdit) {
        super(R.layout.item_select_bill);
        this.isEdit=isEdit;
    }

    @Override
    protected void convert(BaseViewHolder helper, MaterialContractInvoice item) {
        helper.setText(R.id.price, String.format("%s元", NumUtil.formatNum(item.getTotalTaxPrice())));
        helper.setText(R.id.name, item.getTaxPriceName());
        helper.setText(R.id.date, DateUtils.getDateFormat("yyyy-MM-dd HH:mm:ss", item.getCreateTime()));
        // setGone with true shows the checkbox and with false hides it, so the checkbox appears
        // only in edit mode.
        helper.setGone(R.id.check,isEdit);
        // The checked state is read from the item, so a selection stays correct when rows are
        // recycled.
        helper.setChecked(R.id.check,item.isChecked());
    }
}
