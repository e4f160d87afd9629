/*
 * Binds a quoted product row showing its name, its tax rate as a percentage and its unit price
 * including tax, in yuan.
 */
package com.zj.fennetor.modules.material_inquiry.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.warehouse.MaterialInquiryProduct;
import com.zj.fennetor.util.qiniu.NumUtil;

public class InquiryCategoryNewAdapter extends BaseQuickAdapter<MaterialInquiryProduct, BaseViewHolder> {


    public InquiryCategoryNewAdapter() {
        super(R.layout.item_order_inquiry_category);
    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, MaterialInquiryProduct item) {
        baseViewHolder.setText(R.id.name, item.getName());
        // The tax rate is multiplied by 100 before formatting, so a stored rate of 0.13 is passed
        // as about 13.
        baseViewHolder.setText(R.id.rate, String.format("税率：%s",NumUtil.getTaxRateString(item.getTaxRate()*100)));
        baseViewHolder.setText(R.id.price, "含税单价：" + NumUtil.formatNum(item.getWithTaxPrice()) + "元");
    }
}
