/*
 * Shows rows for the bids on a tender in one of two modes set by setIndex. Index 0 shows the
 * supplier's qualification state, and any other index shows whether the bid document has been
 * uploaded. Both modes show the supplier name and principal plus the creation time, and they hide
 * the offer-count view of the shared inquiry-record row layout.
 */
package com.zj.fennetor.modules.bidding.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.materiel.BidStatus;
import com.zj.fennetor.bean.ne.materiel.CertificationsStatus;
import com.zj.fennetor.bean.ne.materiel.DocBid;
import com.zj.fennetor.bean.ne.warehouse.InquirySupplier;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BidListAdapter extends BaseQuickAdapter<DocBid, BaseViewHolder> {

    /**
     * Defaults to 0, the qualification mode.
     */
    private int index = 0;
    public BidListAdapter() {
        super(R.layout.item_inquiry_record_new);
    }

    @Override
    protected void convert(BaseViewHolder helper, DocBid item) {

        InquirySupplier inquirySupplier = item.getInquirySupplier();
        if (inquirySupplier != null) {
            helper.setText(R.id.material_name, inquirySupplier.getName());
            // The shared row layout's ids do not describe their content here: the principal goes
            // in inquiry_date and the time goes in inquiry_person.
            helper.setText(R.id.inquiry_date, inquirySupplier.getPrincipal());
        }
        // A new SimpleDateFormat is built on every bind. new Date(long) takes getCreateTime as
        // epoch milliseconds.
        helper.setText(R.id.inquiry_person, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(item.getCreateTime())));
        DocBid bid = item;
        CertificationsStatus certificationsStatus = bid.getCertificationsStatus();
        BidStatus bidStatus = bid.getStatus();
        // In qualification mode, WAIT shows an orange label, CONFIRM a green one and REJECT a red
        // one.
        if (index == 0) {
            // A null or unlisted certification status clears the status view.
            if (CertificationsStatus.WAIT.equals(certificationsStatus)) {
                helper.setText(R.id.inquiry_status, "资格待审核");
                helper.setTextColor(R.id.inquiry_status, helper.itemView.getResources().getColor(R.color.color_ff8d49));
            }
            else if (CertificationsStatus.CONFIRM.equals(certificationsStatus)) {
                helper.setText(R.id.inquiry_status, "资格通过");
                helper.setTextColor(R.id.inquiry_status, helper.itemView.getResources().getColor(R.color.color_6ad6b4));
            }else if (CertificationsStatus.REJECT.equals(certificationsStatus)) {
                helper.setText(R.id.inquiry_status, "资格不通过");
                helper.setTextColor(R.id.inquiry_status, helper.itemView.getResources().getColor(R.color.color_ff706c));
            } else {
                helper.setText(R.id.inquiry_status, "");
            }
        } else {
            // Only BID_UN_UPLOAD counts as not uploaded. Every other status, including null
            // (equals returns false for it), shows the green uploaded label.
            if (BidStatus.BID_UN_UPLOAD.equals(bidStatus)) {
                helper.setText(R.id.inquiry_status, "标书未上传");
                helper.setTextColor(R.id.inquiry_status, helper.itemView.getResources().getColor(R.color.color_ff8d49));
            } else {
                helper.setText(R.id.inquiry_status, "标书已上传");
                helper.setTextColor(R.id.inquiry_status, helper.itemView.getResources().getColor(R.color.color_6ad6b4));
            }
        }

        // The offer-count view is hidden here. BiddingListAdapter uses the same layout and fills
        // that view with the bid count.
        helper.setGone(R.id.inquiry_offer_size, false);
    }

    /**
     * Changes only the mode used by later binds. Rows already on screen change only after the
     * adapter is notified and rebinds them.
     */
    public void setIndex(int index) {
        this.index = index;
    }
}
