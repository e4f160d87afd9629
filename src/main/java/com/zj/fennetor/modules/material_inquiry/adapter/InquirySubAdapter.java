package com.zj.fennetor.modules.material_inquiry.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.materiel.InquirySupplierQualification;

/**
 * Same layout as QualificationAdapter, but shows only the required level: a requirement has no
 * supplier yet.
 */
public class InquirySubAdapter extends BaseQuickAdapter<InquirySupplierQualification, BaseViewHolder> {

    public InquirySubAdapter() {
        super(R.layout.item_qualification);
    }

    @Override
    protected void convert(BaseViewHolder helper, InquirySupplierQualification item) {
        helper.setText(R.id.tv_key, item.getName());
        helper.setText(R.id.tv_value, String.format("资质要求：%s", item.getRequireLevelStr()));
    }
}
