/*
 * Shows rows for tenders: the description (prefixed with the service name for labour tenders), the
 * tender code, the creation time, a colored status label and the bid count. It reuses the
 * inquiry-record row layout that the bid adapters use, filling views by id even where the id names
 * other data.
 */
package com.zj.fennetor.modules.bidding.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.materiel.DocTender;
import com.zj.fennetor.bean.ne.materiel.LabourService;
import com.zj.fennetor.bean.ne.materiel.TenderStatus;
import com.zj.fennetor.bean.ne.materiel.TenderType;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BiddingListAdapter extends BaseQuickAdapter<DocTender, BaseViewHolder> {

    public BiddingListAdapter() {
        super(R.layout.item_inquiry_record_new);
    }

    @Override
    protected void convert(BaseViewHolder helper, DocTender item) {
        // For LABOUR_SERVICE tenders the title is name, colon, context, so a service named Welding
        // with context Pipes shows Welding:Pipes.
        if (TenderType.LABOUR_SERVICE.equals(item.getTenderType())) {
            LabourService labourService = item.getServiceType();
            // If a labour tender has no service type, the title view is not written.
            if (labourService != null) {
                helper.setText(R.id.material_name, labourService.getName() + ":" +item.getContext());
            }
        } else {
            helper.setText(R.id.material_name, item.getContext());
        }
        // The tender code fills the view with id inquiry_date and the time fills inquiry_person.
        helper.setText(R.id.inquiry_date, item.getCode());
        helper.setText(R.id.inquiry_person, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(item.getCreateTime())));
        TenderStatus status = item.getStatus();
        // TENDERING and WAIT_DETERMINE show grey, the two review states show orange, DETERMINE
        // shows green and ABOLITION shows red. A status outside these six leaves the label
        // untouched.
        if (TenderStatus.TENDERING.equals(status)) {
            helper.setText(R.id.inquiry_status, "投标中");
            helper.setTextColor(R.id.inquiry_status, helper.itemView.getResources().getColor(R.color.color_999999));
        } else if (TenderStatus.EVALUATION_REVIEW.equals(status)) {
            helper.setText(R.id.inquiry_status, "评标审核中");
            helper.setTextColor(R.id.inquiry_status, helper.itemView.getResources().getColor(R.color.color_ff8d49));
        } else if (TenderStatus.WAIT_DETERMINE.equals(status)) {
            helper.setText(R.id.inquiry_status, "待定标");
            helper.setTextColor(R.id.inquiry_status, helper.itemView.getResources().getColor(R.color.color_999999));
        } else if (TenderStatus.DETERMINE_REVIEW.equals(status)) {
            helper.setText(R.id.inquiry_status, "定标审核中");
            helper.setTextColor(R.id.inquiry_status, helper.itemView.getResources().getColor(R.color.color_ff8d49));
        } else if (TenderStatus.DETERMINE.equals(status)) {
            helper.setText(R.id.inquiry_status, "已定标");
            helper.setTextColor(R.id.inquiry_status, helper.itemView.getResources().getColor(R.color.color_6ad6b4));
        }  else if (TenderStatus.ABOLITION.equals(status)) {
            helper.setText(R.id.inquiry_status, "废标");
            helper.setTextColor(R.id.inquiry_status, helper.itemView.getResources().getColor(R.color.color_ff706c));
        }

        // Unlike the bid adapters on the same layout, this adapter keeps the count view visible
        // and fills it.
        helper.setText(R.id.inquiry_offer_size, "投标数：" + item.getBidCnt());
    }
}
