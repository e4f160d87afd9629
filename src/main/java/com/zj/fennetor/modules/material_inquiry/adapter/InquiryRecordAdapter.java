/*
 * Binds material price inquiry records. Each row shows the name, the creation time, the inquirer,
 * a colored pricing status and the number of quotations received.
 */
package com.zj.fennetor.modules.material_inquiry.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.warehouse.MaterialRequirement;
import com.zj.fennetor.bean.ne.warehouse.MaterialType;
import com.zj.fennetor.bean.ne.warehouse.PricingStatus;

import java.text.SimpleDateFormat;
import java.util.Date;

//物料价格查询记录的适配器
public class InquiryRecordAdapter extends BaseQuickAdapter<MaterialRequirement, BaseViewHolder> {

    private MaterialType tag;

    public InquiryRecordAdapter(MaterialType tag) {
        super(R.layout.item_inquiry_record_new);
        this.tag = tag;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MaterialRequirement item) {


        baseViewHolder.setText(R.id.material_name, item.getName());
        // The create time is read as epoch milliseconds and formatted in the default time zone.
        baseViewHolder.setText(R.id.inquiry_date, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(item.getCreateTime())));
        baseViewHolder.setText(R.id.inquiry_person, "询价人：" + item.getCreaterName());

        // Each of the three known pricing statuses gets its own label and color resource; a null
        // or any other status sets empty text.
        PricingStatus status = item.getStatus();
        if (PricingStatus.PRICED.equals(status)) {
            baseViewHolder.setText(R.id.inquiry_status, "已定价");
            baseViewHolder.setTextColor(R.id.inquiry_status, baseViewHolder.itemView.getResources().getColor(R.color.color_6ad6b4));
        } else if (PricingStatus.PRICING.equals(status)) {
            baseViewHolder.setText(R.id.inquiry_status, "定价审核中");
            baseViewHolder.setTextColor(R.id.inquiry_status, baseViewHolder.itemView.getResources().getColor(R.color.color_ff8d49));
        } else if (PricingStatus.UNPRICED.equals(status)) {
            baseViewHolder.setText(R.id.inquiry_status, "未定价");
            baseViewHolder.setTextColor(R.id.inquiry_status, baseViewHolder.itemView.getResources().getColor(R.color.color_ff706c));
        } else {
            baseViewHolder.setText(R.id.inquiry_status, "");
        }

        // The quoted price count is concatenated as returned, for example "quotations: 3 copies".
        baseViewHolder.setText(R.id.inquiry_offer_size, "报价单：" + item.getQuotedPriceCnt() + "份");


    }
}
