/*
 * Binds string items to record rows. An item equal to "1" shows "plan confirmed", and anything
 * else shows "plan pending". The constructor's tag sets the same label on every row.
 */
package com.zj.fennetor.modules.material_inquiry.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;

//物料价格查询记录的适配器


public class PriceRecordAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private String tag;

    public PriceRecordAdapter(String tag) {
        super(R.layout.item_inquiry_record);
        this.tag = tag;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String item) {
        // Exact match on "1"; null or any other string falls through to "pending".
        if ("1".equals(item)) {
            baseViewHolder.setText(R.id.inquiry_num, "方案已确定");
            baseViewHolder.setTextColor(R.id.inquiry_num, baseViewHolder.itemView.getResources().getColor(R.color.color_6ad6b4));
        } else {
            baseViewHolder.setText(R.id.inquiry_num, "方案待确定");
            baseViewHolder.setTextColor(R.id.inquiry_num, baseViewHolder.itemView.getResources().getColor(R.color.color_ff706c));
        }

        // The tag is fixed per adapter: "MATERIAL" labels rows as material, and any other tag
        // labels them as tools.
        if ("MATERIAL".equals(tag)) {
            baseViewHolder.setText(R.id.material_name, "物料");
        } else {
            baseViewHolder.setText(R.id.material_name, "机具");
        }


    }
}
