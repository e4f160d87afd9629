/*
 * Shows rows for bids at the award stage: the supplier's name and principal, the creation time,
 * and an award status label. Evaluation-finished and determine-review bids show the same grey
 * pending label, a determined bid shows the green won label, and un-determined or abolished bids
 * show the red lost label. The offer-count view of the shared layout is hidden on every bind.
 */
package com.zj.fennetor.modules.bidding.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.materiel.BidStatus;
import com.zj.fennetor.bean.ne.materiel.DocBid;
import com.zj.fennetor.bean.ne.warehouse.InquirySupplier;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CalibrateListAdapter extends BaseQuickAdapter<DocBid, BaseViewHolder> {

    private int index = 0;
    public CalibrateListAdapter() {
        super(R.layout.item_inquiry_record_new);
    }

    @Override
    protected void convert(BaseViewHolder helper, DocBid item) {

        // A null item skips all text binding, but the offer-count view below is still hidden.
        if (item != null) {
            InquirySupplier inquirySupplier = item.getInquirySupplier();
            if (inquirySupplier != null) {
                helper.setText(R.id.material_name, inquirySupplier.getName());
                helper.setText(R.id.inquiry_date, inquirySupplier.getPrincipal());
            }
            helper.setText(R.id.inquiry_person, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(item.getCreateTime())));
            DocBid bid = item;
            BidStatus status = bid.getStatus();
            // Statuses other than these five leave the label as it was.
            if (BidStatus.BID_EVALUATION_FINISH.equals(status)) {
                helper.setText(R.id.inquiry_status, "待定标");
                helper.setTextColor(R.id.inquiry_status, helper.itemView.getResources().getColor(R.color.color_999999));
            } else if (BidStatus.BID_DETERMINE_REVIEW.equals(status)) {
                helper.setText(R.id.inquiry_status, "待定标");
                helper.setTextColor(R.id.inquiry_status, helper.itemView.getResources().getColor(R.color.color_999999));
            } else if (BidStatus.BID_DETERMINE.equals(status)) {
                helper.setText(R.id.inquiry_status, "中标");
                helper.setTextColor(R.id.inquiry_status, helper.itemView.getResources().getColor(R.color.color_6ad6b4));
            } else if (BidStatus.BID_UN_DETERMINE.equals(status) || BidStatus.BID_ABOLITION.equals(status)) {
                helper.setText(R.id.inquiry_status, "未中标");
                helper.setTextColor(R.id.inquiry_status, helper.itemView.getResources().getColor(R.color.color_ff706c));
            }

        }
        helper.setGone(R.id.inquiry_offer_size, false);
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
