/*
 * Lists evaluation comments, one row per DocBidEvaluation with the supplier name and comment text.
 * The name view is registered as a child click target, so the host's child-click listener receives
 * taps on it.
 */
package com.zj.fennetor.modules.bidding.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.materiel.DocBidEvaluation;

public class BidEvaDetailAdapter extends BaseQuickAdapter<DocBidEvaluation, BaseViewHolder> {

    public BidEvaDetailAdapter() {
        super(R.layout.item_bid_eva_detail);
    }

    @Override
    protected void convert(BaseViewHolder helper, DocBidEvaluation item) {
        // The name text is written only when the evaluation has a supplier.
        if (item.getInquirySupplier() != null) {
            helper.setText(R.id.name, item.getInquirySupplier().getName());
        }
        helper.setText(R.id.content, item.getBidComment());
        helper.addOnClickListener(R.id.name);
    }
}
