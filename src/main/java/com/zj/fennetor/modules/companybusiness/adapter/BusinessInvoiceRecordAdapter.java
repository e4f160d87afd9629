/*
 * Binds contract invoice records into rows like the invoice list, but takes the status from the
 * record's workflow status rather than an invoice status string. SUBMIT, and any unmatched value
 * including null, shows the in-review label. CONFIRM shows approved and hides the flag view, and
 * REJECT shows not approved.
 */
package com.zj.fennetor.modules.companybusiness.adapter;

import android.annotation.SuppressLint;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.materiel.DocBusinessContractInvoice;
import com.zj.fennetor.bean.ne.materiel.WorkFlowStatus;
import com.zj.fennetor.util.qiniu.NumUtil;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class BusinessInvoiceRecordAdapter extends BaseQuickAdapter<DocBusinessContractInvoice, BaseViewHolder> {

    List<String> pickerList = Arrays.asList("增值税专用发票", "增值税普通发票");

    public BusinessInvoiceRecordAdapter() {
        super(R.layout.item_contract_invoice);
    }

    @SuppressLint("DefaultLocale")
    @Override
    protected void convert(BaseViewHolder helper, DocBusinessContractInvoice item) {

        int type = item.getInvoiceType();

        helper.setText(R.id.single_contract_name, item.getName());

        // Types outside 0 and 1 leave the type view unchanged.
        if (!(type < 0) && type < pickerList.size()) {
            helper.setText(R.id.single_invoice_type, pickerList.get(type));
        }

        long date = item.getCreateTime();

        // Creation time, in milliseconds, is shown as a date only.
        helper.setText(R.id.single_contract_date,(new SimpleDateFormat("yyyy-MM-dd")).format(new Date(date)));
        helper.setText(R.id.single_contract_price,("含税：¥" + NumUtil.formatNum(item.getTotalTaxPrice())));


        helper.setText(R.id.submit_person,"提交人：" +  item.getCreateUserName());

        // Calling equals on the constant keeps a null workflow status on the final branch.
        if (WorkFlowStatus.SUBMIT.equals(item.getWorkFlowStatus())) {
            helper.setText(R.id.status, "审核中");
            helper.setTextColor(R.id.status, mContext.getResources().getColor(R.color.color_ff8d49));
            helper.setGone(R.id.flag, true);
        } else if (WorkFlowStatus.CONFIRM.equals(item.getWorkFlowStatus())) {
            helper.setGone(R.id.flag, false);
            helper.setText(R.id.status, "审核通过");
            helper.setTextColor(R.id.status, mContext.getResources().getColor(R.color.color_6ad6b4));
        } else if (WorkFlowStatus.REJECT.equals(item.getWorkFlowStatus())) {
            helper.setGone(R.id.flag, true);
            helper.setText(R.id.status, "审核不通过");
            helper.setTextColor(R.id.status, mContext.getResources().getColor(R.color.color_ff5549));
        } else {
            helper.setGone(R.id.flag, true);
            helper.setText(R.id.status, "审核中");
            helper.setTextColor(R.id.status, mContext.getResources().getColor(R.color.color_ff8d49));
        }


    }
}
