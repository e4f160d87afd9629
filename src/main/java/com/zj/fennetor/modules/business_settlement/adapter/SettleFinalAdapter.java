/*
 * Lays out the rows of a final-settlement breakdown, one item per contract line plus a total row
 * named 合计. The invoice type, set from outside, decides whether the tax rate, tax-exclusive amount
 * and tax lines are shown. The total row gets black text and never shows a tax rate. Detail rows
 * get grey text and show their own rate.
 */
package com.zj.fennetor.modules.business_settlement.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.business.DocBusinessContractDetailFinalSettlement;
import com.zj.fennetor.util.qiniu.NumUtil;

public class SettleFinalAdapter extends BaseQuickAdapter<DocBusinessContractDetailFinalSettlement, BaseViewHolder> {
    /**
     * Defaults to 1, so every column shows until setInvoiceType is called with another value. It
     * should be set before the rows are bound, because convert reads it for each row.
     */
    private int invoiceType= 1;//发票类型

    public SettleFinalAdapter() {
        super(R.layout.item_settlement_final);
    }

    public void setInvoiceType(int invoiceType) {
        this.invoiceType = invoiceType;
    }

    @Override
    protected void convert(BaseViewHolder helper, DocBusinessContractDetailFinalSettlement item) {
        helper.setText(R.id.name, item.getName());
       // These views are hidden here; only the tax rate is shown again, on detail rows.
       if (invoiceType!=1){//发票类型不为1时，不展示税率、不含税金额、税金
           helper.setGone(R.id.tax_rate, false);
           helper.setGone(R.id.without_tax, false);
           helper.setGone(R.id.tax, false);
       }
        // Only a row whose name is exactly 合计 counts as the total row. Any other name, including
        // null, is treated as a detail row.
        if ("合计".equals(item.getName())) {
            helper.setGone(R.id.tax_rate, false);
            helper.setTextColor(R.id.name,mContext.getColor(R.color.text_black));

            helper.setText(R.id.contract_money, String.format("　合同含税金额：%s元", (NumUtil.formatNum(item.getWithTaxPrice()))));
            helper.setText(R.id.settlement_money, String.format("　结算含税金额：%s元", (NumUtil.formatNum(item.getSettlementTaxAmount()))));
            helper.setText(R.id.without_tax, String.format("结算不含税金额：%s元", (NumUtil.formatNum(item.getSettlementNoTaxAmount()))));
            helper.setText(R.id.tax, String.format("　　　结算税金：%s元", (NumUtil.formatNum(item.getSettlementTaxes()))));
        } else {
            helper.setTextColor(R.id.name,mContext.getColor(R.color.color_999999));
            // Visibility is set again on every detail row because a recycled holder may come from
            // the 合计 row, which hid the tax rate. So the rate shows only when invoiceType is 1.
            helper.setGone(R.id.tax_rate, invoiceType == 1);

            helper.setText(R.id.contract_money, String.format("　合同含税金额：%s元", (NumUtil.formatNum(item.getWithTaxPrice()))));
            helper.setText(R.id.settlement_money, String.format("　结算含税金额：%s元", (NumUtil.formatNum(item.getSettlementTaxAmount()))));

            helper.setText(R.id.without_tax, String.format("结算不含税金额：%s元", (NumUtil.formatNum(item.getSettlementNoTaxAmount()))));
            helper.setText(R.id.tax, String.format("　　　结算税金：%s元", (NumUtil.formatNum(item.getSettlementTaxes()))));
            // The rate is multiplied by 100 before it is formatted, so a stored 0.09 is passed to
            // getTaxRateString as 9.0.
            helper.setText(R.id.tax_rate,String.format("　　　　　税率：%s", NumUtil.getTaxRateString(item.getTaxRate()*100)));

        }
    }
}
