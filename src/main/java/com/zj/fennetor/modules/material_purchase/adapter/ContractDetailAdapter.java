/*
 * Binds contract detail rows into the item_cbcontract_detail layout, and the mode set through
 * setContractType decides how much tax detail each row shows. In mode 1 a row shows tax rate,
 * tax-inclusive amount, tax-exclusive amount and input tax. In every other mode only the tax_money
 * view stays visible. In both cases the row named "合计" is drawn as a summary, with a black name
 * and "total" captions, while other rows get a gray name.
 */
package com.zj.fennetor.modules.material_purchase.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.materiel.DocBusinessContractDetail;
import com.zj.fennetor.util.qiniu.NumUtil;

public class ContractDetailAdapter extends BaseQuickAdapter<DocBusinessContractDetail, BaseViewHolder> {

    /**
     * 1: full tax breakdown; 2: tax-inclusive amount only; otherwise plain amount only
     */
    private int invoiceType;

    public ContractDetailAdapter() {
        super(R.layout.item_cbcontract_detail);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final DocBusinessContractDetail item) {
        helper.setText(R.id.name, item.getName());
        // Mode 1 sets tax_rate visibility in both branches because a recycled holder may still
        // carry the other row kind's state. BaseViewHolder.setGone(id, false) hides a view with
        // GONE, and true makes it visible.
        if (invoiceType == 1) {
            // The literal name "合计" is the only thing that marks the summary row, which hides the
            // rate and uses total captions.
            if ("合计".equals(item.getName())) {
                helper.setGone(R.id.tax_rate, false);
                helper.setTextColor(R.id.name, helper.itemView.getContext().getColor(R.color.text_black));
                helper.setText(R.id.tax_money, String.format("　含税总金额：%s元", NumUtil.formatNum(item.getWithTaxPrice())));
                helper.setText(R.id.without_tax, String.format("不含税总金额：%s元", NumUtil.formatNum(item.getWithoutTaxPrice())));
                helper.setText(R.id.tax, String.format("　进项税总额：%s元", NumUtil.formatNum(item.getTaxPrice())));
            } else {
                helper.setTextColor(R.id.name, helper.itemView.getContext().getColor(R.color.color_999999));
                helper.setGone(R.id.tax_rate, true);
                helper.setText(R.id.tax_rate, String.format("　　　税率：%s", NumUtil.getTaxRateString(item.getTaxRate())));
                helper.setText(R.id.tax_money, String.format("　含税金额：%s元", NumUtil.formatNum(item.getWithTaxPrice())));
                helper.setText(R.id.without_tax, String.format("不含税金额：%s元", NumUtil.formatNum(item.getWithoutTaxPrice())));
                helper.setText(R.id.tax, String.format("　进项税额：%s元", NumUtil.formatNum(item.getTaxPrice())));
            }
        } else {
            // Outside mode 1 the rate, tax-exclusive and tax views collapse, which leaves a single
            // amount line.
            helper.setGone(R.id.tax_rate, false);
            helper.setGone(R.id.without_tax, false);
            helper.setGone(R.id.tax, false);
            if ("合计".equals(item.getName())) {
                helper.setTextColor(R.id.name, helper.itemView.getContext().getColor(R.color.text_black));
                // Mode 2 uses a tax-inclusive caption, and any other value, including the default
                // 0, uses a plain caption. Both read getWithTaxPrice.
                helper.setText(R.id.tax_money, String.format(invoiceType == 2 ? "含税总金额：%s元" : "总金额：%s元", NumUtil.formatNum(item.getWithTaxPrice())));
            } else {
                helper.setTextColor(R.id.name, helper.itemView.getContext().getColor(R.color.color_999999));
                helper.setText(R.id.tax_money, String.format(invoiceType == 2 ? "　含税金额：%s元" : "　金额：%s元", NumUtil.formatNum(item.getWithTaxPrice())));
            }
        }
    }

    /**
     * Rows already bound keep their old layout until they are rebound, so call this before data
     * arrives or notify afterwards.
     */
    public void setContractType(int invoiceType) {
        this.invoiceType = invoiceType;
    }
}
