/*
 * Binds each CostInvoice to one row of item_contract_invoice_new. The manage flag, fixed when the
 * adapter is built, decides what goes into the first three text views. The submitter line and the
 * coloured status label are filled the same way in both modes. The status label is set only for
 * the three known status values.
 */
package com.zj.fennetor.modules.reserve_fund.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.material_new.CostInvoice;
import com.zj.fennetor.bean.ne.warehouse.MaterialType;
import com.zj.fennetor.util.DateUtils;
import com.zj.fennetor.util.qiniu.NumUtil;

public class ContractInvoiceAdapter extends BaseQuickAdapter<CostInvoice, BaseViewHolder> {
    /**
     * Set once by the constructor; true gives the management layout (contract type and name,
     * amount, confirm or apply time), false gives the plain layout (amount, invoice type, create
     * time).
     */
    boolean manage=false;

    public ContractInvoiceAdapter(boolean manage) {
        super(R.layout.item_contract_invoice_new);
        this.manage = manage;
    }

    @Override
    protected void convert(BaseViewHolder helper, CostInvoice item) {
        int dataStaus = item.getDataStaus();
        if(manage){
            MaterialType contractType = item.getContractType();
            // A missing contract type is shown as "--", so the row reads "--:" followed by the
            // contract name.
            String name = contractType!=null?contractType.getName():"--";
            helper.setText(R.id.contract_name,name+":"+item.getContractName());
            helper.setText(R.id.invoice_type, String.format("发票/收据金额：%s元", NumUtil.formatNum(item.getThisInvoicePrice())));
            // In manage mode a confirmed invoice (status 1) shows its confirm date; every other
            // status, such as 0 or 2, shows its create date as the apply time.
            if(dataStaus==1){
                helper.setText(R.id.invoice_price, "确认时间：" + DateUtils.getDateFormat("yyyy-MM-dd HH:mm", item.getConfirmDate()));
            }else {
                helper.setText(R.id.invoice_price, "申请时间：" + DateUtils.getDateFormat("yyyy-MM-dd HH:mm", item.getCreateTime()));
            }
        }else{
            // Plain mode shifts the content: contract_name holds the amount, invoice_type holds
            // the type string, and invoice_price holds the bare create time.
            helper.setText(R.id.contract_name, String.format("发票/收据金额：%s元", NumUtil.formatNum(item.getThisInvoicePrice())));
            helper.setText(R.id.invoice_type, item.getInvoiceTypeStr());
            helper.setText(R.id.invoice_price, DateUtils.getDateFormat("yyyy-MM-dd HH:mm", item.getCreateTime()));
        }

        helper.setText(R.id.invoice_date, "提交人：" + item.getSubmitUserName());
        // Status 0, 1 and 2 each get their own label and colour; any other value sets neither the
        // text nor the colour of invoice_status.
        if (dataStaus==0) {
            helper.setText(R.id.invoice_status, "财务待确认");
            helper.setTextColor(R.id.invoice_status, mContext.getResources().getColor(R.color.color_ff8d49));
        } else if (dataStaus==1) {
            helper.setText(R.id.invoice_status, "财务已确认");
            helper.setTextColor(R.id.invoice_status, mContext.getResources().getColor(R.color.color_6ad6b4));
        } else if (dataStaus==2) {
            helper.setText(R.id.invoice_status, "财务驳回");
            helper.setTextColor(R.id.invoice_status, mContext.getResources().getColor(R.color.color_ff706c));
        }
    }

}
