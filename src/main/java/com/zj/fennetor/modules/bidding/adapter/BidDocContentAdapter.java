/*
 * Binds one detail line of a bid round: its name, tax rate, and with-tax and without-tax prices,
 * with both prices formatted by NumUtil.formatNum.
 */
package com.zj.fennetor.modules.bidding.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.materiel.DocBidBookDetail;
import com.zj.fennetor.util.qiniu.NumUtil;

public class BidDocContentAdapter extends BaseQuickAdapter<DocBidBookDetail, BaseViewHolder> {

    public BidDocContentAdapter() {
        super(R.layout.item_bid_doc_content);
    }

    @Override
    protected void convert(BaseViewHolder helper, DocBidBookDetail item) {
        helper.setText(R.id.name, item.getName());
        // The rate is multiplied by 100 before formatting, so a stored 0.13 reaches
        // getTaxRateString as roughly 13.
        helper.setText(R.id.tax, String.format("　　　税率：%s", NumUtil.getTaxRateString(item.getTaxRate()*100)));
        helper.setText(R.id.tax_price, String.format("投标含税价：%s元", NumUtil.formatNum(item.getWithTaxPrice())));
        helper.setText(R.id.without_tax_price, String.format("　不含税价：%s元", NumUtil.formatNum(item.getWithoutTaxPrice())));
    }
}
