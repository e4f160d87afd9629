/*
 * Binds supplier quotation rows showing the supplier and contact details, the number of quoted
 * products and the creation time.
 */
package com.zj.fennetor.modules.material_inquiry.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.warehouse.MaterialInquiry;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

//询价单列表适配器
public class InquiryCompanyListAdapter extends BaseQuickAdapter<MaterialInquiry, BaseViewHolder> {


    public InquiryCompanyListAdapter() {
        super(R.layout.item_inquiry_company_list);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MaterialInquiry item) {
        // Call button clicks go to the adapter's child click listener.
        baseViewHolder.addOnClickListener(R.id.item_inquiry_call);
        baseViewHolder.setText(R.id.item_inquiry_company_name, item.getSupplierName());
        baseViewHolder.setText(R.id.contact_name, "联系人：" + item.getLinkMenName());
        baseViewHolder.setText(R.id.contact_phone, "联系电话：" + item.getLinkMenMobile());
        List<?> productList = item.getProductList();
        // The count is 0 when the product list is null.
        int size = 0;
        if (productList != null)
            size = productList.size();
        // Shown as "quoted products: N".
        baseViewHolder.setText(R.id.inquiry_name, "报价产品：" + size + "个");
        // The create time is read as epoch milliseconds and formatted in the device's default time
        // zone, with a new formatter on each bind.
        baseViewHolder.setText(R.id.date, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(item.getCreateTime())));
    }

}
