/*
 * Binds contract invoice records into rows showing name, invoice type label, creation date,
 * tax-inclusive price, submitter and a status label. The status string is matched against fixed
 * codes, and the flag passed at construction picks which codes are known. Flag 0 knows INVOICED,
 * WASTEINVOICING and INVOICEWASTE; any other flag also knows INVOICING and INVOICEREJECT. In both
 * modes an unmatched status, null included, falls to the pending wording with the flag view shown.
 */
package com.zj.fennetor.modules.companybusiness.adapter;

import android.annotation.SuppressLint;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.materiel.DocBusinessContractInvoice;
import com.zj.fennetor.util.qiniu.NumUtil;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class BusinessInvoiceListAdapter extends BaseQuickAdapter<DocBusinessContractInvoice, BaseViewHolder> {

    /**
     * Indexed by invoice type: 0 gives the special VAT invoice label and 1 gives the ordinary one.
     */
    List<String> pickerList = Arrays.asList("增值税专用发票", "增值税普通发票");

    private int flag;

    public BusinessInvoiceListAdapter(final int flag) {
        super(R.layout.item_contract_invoice);
        this.flag = flag;
    }

    @SuppressLint("DefaultLocale")
    @Override
    protected void convert(BaseViewHolder helper, DocBusinessContractInvoice item) {

        int type = item.getInvoiceType();

        helper.setText(R.id.single_contract_name, item.getName());

        // Only types 0 and 1 set the label. Type 2 or -1 skips it, leaving whatever text the
        // recycled view already held.
        if (!(type < 0) && type < pickerList.size()) {
            helper.setText(R.id.single_invoice_type, pickerList.get(type));
        }

        // createTime is taken as epoch milliseconds by Date and formatted as a date only, using
        // the device's default locale and time zone.
        long date = item.getCreateTime();

        helper.setText(R.id.single_contract_date,(new SimpleDateFormat("yyyy-MM-dd")).format(new Date(date)));
        helper.setText(R.id.single_contract_price,("含税：¥" + NumUtil.formatNum(item.getTotalTaxPrice())));


        helper.setText(R.id.submit_person,"提交人：" +  item.getCreateUserName());

        String status = item.getInvoiceStatus();

        // In flag 0 mode, INVOICING and INVOICEREJECT fall through to the final pending branch.
        if(this.flag == 0){
            // Calling equals on the constant means a null status reaches the else branch instead
            // of throwing.
            if ("INVOICED".equals(status)){
                helper.setText(R.id.status, "财务已开具");
                helper.setTextColor(R.id.status, mContext.getResources().getColor(R.color.color_6ad6b4));
                helper.setGone(R.id.flag, false);
            } else if ("WASTEINVOICING".equals(status)) {
                helper.setText(R.id.status, "废票审核中");
                helper.setTextColor(R.id.status, mContext.getResources().getColor(R.color.color_ff8d49));
                helper.setGone(R.id.flag, false);
            } else if ("INVOICEWASTE".equals(status)) {
                helper.setText(R.id.status, "废票");
                helper.setTextColor(R.id.status, mContext.getResources().getColor(R.color.color_ff5549));
                helper.setGone(R.id.flag, false);
            } else {
                helper.setText(R.id.status, "财务待开具");
                helper.setTextColor(R.id.status, mContext.getResources().getColor(R.color.color_ff8d49));
                helper.setGone(R.id.flag, true);
            }
        } else {
            if ("INVOICED".equals(status)){
                helper.setText(R.id.status, "已开具");
                helper.setTextColor(R.id.status, mContext.getResources().getColor(R.color.color_6ad6b4));
                helper.setGone(R.id.flag, false);
            } else if ("INVOICING".equals(status)){
                helper.setText(R.id.status, "审核中");
                helper.setTextColor(R.id.status, mContext.getResources().getColor(R.color.color_ff8d49));
                helper.setGone(R.id.flag, true);
            } else if ("INVOICEREJECT".equals(status)){
                helper.setText(R.id.status, "审核不通过");
                helper.setTextColor(R.id.status, mContext.getResources().getColor(R.color.color_ff5549));
                helper.setGone(R.id.flag, true);
            } else if ("WASTEINVOICING".equals(status)) {
                helper.setText(R.id.status, "废票审核中");
                helper.setTextColor(R.id.status, mContext.getResources().getColor(R.color.color_ff8d49));
                helper.setGone(R.id.flag, false);
            } else if ("INVOICEWASTE".equals(status)) {
                helper.setText(R.id.status, "废票");
                helper.setTextColor(R.id.status, mContext.getResources().getColor(R.color.color_ff5549));
                helper.setGone(R.id.flag, false);
            } else {
                helper.setText(R.id.status, "待开具");
                helper.setTextColor(R.id.status, mContext.getResources().getColor(R.color.color_ff8d49));
                helper.setGone(R.id.flag, true);
            }

        }

    }
}
