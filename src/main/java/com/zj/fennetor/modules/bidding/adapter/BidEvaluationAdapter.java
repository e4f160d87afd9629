/*
 * Shows rows for bids under evaluation: the supplier's company and principal, the creation time,
 * and a colored status label. The label is picked by matching the status's string form against two
 * evaluation states, and every other status shows the grey not-evaluated label.
 */
package com.zj.fennetor.modules.bidding.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.materiel.DocBid;
import com.zj.fennetor.util.DateUtils;

public class BidEvaluationAdapter extends BaseQuickAdapter<DocBid, BaseViewHolder> {

    public BidEvaluationAdapter() {
        super(R.layout.item_bid_eva);
    }

    @Override
    protected void convert(BaseViewHolder helper, DocBid item) {
        if (item.getInquirySupplier() != null) {
            helper.setText(R.id.tv_company, item.getInquirySupplier().getName());
            helper.setText(R.id.tv_name, item.getInquirySupplier().getPrincipal());
        }
        helper.setText(R.id.tv_date, DateUtils.getDateFormat("yyyy-MM-dd HH:mm:ss", item.getCreateTime()));
        // Matching uses getStatus().toString(), so the result depends on the constant's string
        // form. BID_EVALUATION_REVIEW gives the orange in-review label and BID_EVALUATION_FINISH
        // gives the green finished label.
        if ("BID_EVALUATION_REVIEW".equals((item.getStatus().toString()))) {
            helper.setText(R.id.tv_status, "评标审核中");
            helper.setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.color_ff8d49));
        } else if ("BID_EVALUATION_FINISH".equals((item.getStatus().toString()))) {
            helper.setText(R.id.tv_status, "已评标");
            helper.setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.color_6ad6b4));
        } else {
            helper.setText(R.id.tv_status, "未评标");
            helper.setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.color_999999));
        }
    }
}
