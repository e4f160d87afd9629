/*
 * Shows an InquirySupplier as a card with name, social credit code, principal and phone. Missing
 * principal or phone values are shown as "--".
 */
package com.zj.fennetor.modules.material_inquiry.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.warehouse.InquirySupplier;

public class SupplierAdapter extends BaseQuickAdapter<InquirySupplier, BaseViewHolder> {

    public SupplierAdapter() {
        super(R.layout.item_supplier);
    }

    @Override
    protected void convert(BaseViewHolder helper, InquirySupplier item) {
        helper.setText(R.id.supplier_name, item.getName());
        helper.setText(R.id.supplier_num, item.getSocialCreditCode());

        // A null or empty principal is shown as "--", so the label is never followed by a blank or
        // by the text "null". The same rule applies to mobile below.
        String principal = item.getPrincipal();
        principal = TextUtils.isEmpty(principal) ? "--" : principal;
        helper.setText(R.id.supplier_responsibility, "负责人：" + principal);

        String mobile = item.getMobile();
        mobile = TextUtils.isEmpty(mobile) ? "--" : mobile;
        helper.setText(R.id.supplier_contact, "联系电话：" + mobile);
    }
}
