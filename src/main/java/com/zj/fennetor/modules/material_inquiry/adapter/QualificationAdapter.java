/*
 * Lists supplier qualifications, each row showing the qualification name as a key and, under it,
 * both the required level and the subcontract level.
 */
package com.zj.fennetor.modules.material_inquiry.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.materiel.InquirySupplierQualification;

public class QualificationAdapter extends BaseQuickAdapter<InquirySupplierQualification, BaseViewHolder> {

    public QualificationAdapter() {
        super(R.layout.item_qualification);
    }

    @Override
    protected void convert(BaseViewHolder helper, InquirySupplierQualification item) {
        helper.setText(R.id.tv_key, item.getName());
        // The "\n" splits the value onto two lines. The required level comes first and the item's
        // own level second.
        helper.setText(R.id.tv_value, String.format("资质要求：%s\n分包资质：%s", item.getRequireLevelStr(), item.getLevelStr()));
    }
}
