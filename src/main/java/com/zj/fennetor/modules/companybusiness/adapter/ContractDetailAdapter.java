/*
 * Binds each contract detail line into a row of R.layout.recyclerview_item_contract_detail;
 * BaseQuickAdapter inflates that layout and calls convert once per item. A row whose name equals
 * the total label is drawn as a summary with a dark name, no tax-rate line and total-labelled
 * amounts. Every other row shows its tax rate and per-line amounts in grey. All amounts go through
 * NumUtil.formatNum.
 */
package com.zj.fennetor.modules.companybusiness.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.materiel.DocBusinessContractDetail;
import com.zj.fennetor.util.qiniu.NumUtil;

public class ContractDetailAdapter extends BaseQuickAdapter<DocBusinessContractDetail, BaseViewHolder> {
    public ContractDetailAdapter() {
        super(R.layout.recyclerview_item_contract_detail);
    }

    @Override
    protected void convert(BaseViewHolder helper, DocBusinessContractDetail item) {
        helper.setText(R.id.name,item.getName());
        // The check compares the literal name text, so only an item named exactly this string gets
        // the summary layout.
        if ("合计".equals(item.getName())){
            helper.setGone(R.id.tax_rate,false);
            helper.setTextColor(R.id.name,helper.itemView.getContext().getColor(R.color.text_black));
            helper.setText(R.id.tax_money,String.format("　含税合计：%s元",NumUtil.formatNum(item.getWithTaxPrice())));
            helper.setText(R.id.without_tax,String.format("不含税合计：%s元",NumUtil.formatNum(item.getWithoutTaxPrice())));
            helper.setText(R.id.tax,String.format("　税金合计：%s元",NumUtil.formatNum(item.getTaxPrice())));

        }else {
            // Rows are recycled, so a tax-rate line hidden by an earlier total row must be shown
            // again here.
            helper.setGone(R.id.tax_rate,true);
            helper.setTextColor(R.id.name,helper.itemView.getContext().getColor(R.color.color_999999));
            helper.setText(R.id.tax_rate,String.format("　　　税率：%s",NumUtil.getTaxRateString(item.getTaxRate())));
            helper.setText(R.id.tax_money,String.format("　含税金额：%s元",NumUtil.formatNum(item.getWithTaxPrice())));
            helper.setText(R.id.without_tax,String.format("不含税金额：%s元",NumUtil.formatNum(item.getWithoutTaxPrice())));
            helper.setText(R.id.tax,String.format("　　　税金：%s元",NumUtil.formatNum(item.getTaxPrice())));
        }
    }
}
