/*
 * Renders the final-settlement detail rows of a business contract, choosing the layout from an
 * invoice type that is set from outside. Type 1 shows tax rate, contract amount, pre-tax, tax and
 * tax-included settlement lines. Any other type hides the rate, pre-tax and tax lines, and only
 * type 2 keeps the "tax-included" wording on its two amounts. The row named "合计" (total) is drawn
 * in black, and every other row is drawn in grey.
 */
package com.zj.fennetor.modules.material_purchase.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.business.DocBusinessContractDetailFinalSettlement;
import com.zj.fennetor.util.qiniu.NumUtil;

public class SettleDetailAdapter extends BaseQuickAdapter<DocBusinessContractDetailFinalSettlement, BaseViewHolder> {

    /**
     * Stays 0 until setInvoiceType is called, and 0 falls into the plain-label branch.
     */
    private int invoiceType;

    public SettleDetailAdapter() {
        super(R.layout.item_cbcontract_settle_detail);
    }

    @Override
    protected void convert(BaseViewHolder helper, DocBusinessContractDetailFinalSettlement item) {
        helper.setText(R.id.name, item.getName());

        if (invoiceType == 1) {
            if ("合计".equals(item.getName())) {
                // BaseViewHolder.setGone(id, false) hides the view, so the total row gets no
                // tax-rate line while item rows keep it.
                helper.setGone(R.id.tax_rate, false);
                helper.setTextColor(R.id.name, helper.itemView.getContext().getColor(R.color.text_black));
            } else {
                helper.setGone(R.id.tax_rate, true);
                helper.setTextColor(R.id.name, helper.itemView.getContext().getColor(R.color.color_999999));
            }

            // The stored rate is multiplied by 100 before formatting, so 0.13 is passed on as 13;
            // the full-width spaces pad each label so the colons line up across lines.
            helper.setText(R.id.tax_rate, String.format("　　　　　税率：%s", NumUtil.getTaxRateString(item.getTaxRate() * 100)));
            helper.setText(R.id.tax_money, String.format("　合同含税金额：%s元", NumUtil.formatNum(item.getWithTaxPrice())));

            helper.setText(R.id.without_tax, String.format("结算不含税金额：%s元", NumUtil.formatNum(item.getSettlementNoTaxAmount())));
            helper.setText(R.id.tax, String.format("　　　结算税金：%s元", NumUtil.formatNum(item.getSettlementTaxes())));
            helper.setText(R.id.tax_settle_money, String.format("　结算含税金额：%s元", NumUtil.formatNum(item.getSettlementTaxAmount())));
        } else {
            // Hides the tax-rate, pre-tax and tax lines for every type other than 1.
            helper.setGone(R.id.tax_rate, false);
            helper.setGone(R.id.without_tax, false);
            helper.setGone(R.id.tax, false);

            if ("合计".equals(item.getName())) {
                helper.setTextColor(R.id.name, helper.itemView.getContext().getColor(R.color.text_black));
            } else {
                helper.setTextColor(R.id.name, helper.itemView.getContext().getColor(R.color.color_999999));
            }

            // Only type 2 says "含税" (tax-included); any other value, including the default 0, uses
            // the plain contract and settlement labels.
            helper.setText(R.id.tax_money, String.format(invoiceType == 2 ?
                "合同含税金额：%s元" : "合同金额：%s元", NumUtil.formatNum(item.getWithTaxPrice())));
            helper.setText(R.id.tax_settle_money, String.format(invoiceType == 2 ?
                "结算含税金额：%s元" : "结算金额：%s元", NumUtil.formatNum(item.getSettlementTaxAmount())));
        }
    }

    /**
     * Only stores the value; rows already bound keep their old layout until the list is bound
     * again.
     */
    public void setInvoiceType(int invoiceType) {
        this.invoiceType = invoiceType;
    }
}
