/*
 * Renders one expandable card per bidding round: the round number, the round's with-tax and
 * without-tax totals, and a nested list of the round's detail lines bound by BidDocContentAdapter.
 * The expanded state lives on each DocBidBook item. Tapping the title row flips that flag and
 * rebinds only that row, which shows or hides the nested list and swaps the arrow icon.
 */
package com.zj.fennetor.modules.bidding.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.materiel.DocBidBook;
import com.zj.fennetor.util.qiniu.NumUtil;

public class BidDocAdapter extends BaseQuickAdapter<DocBidBook, BaseViewHolder> {

    public BidDocAdapter() {
        super(R.layout.item_bid_doc);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final DocBidBook item) {
        helper.setText(R.id.tv_title, String.format("第%d轮标书信息", item.getNo()));
        // A fresh nested adapter and layout manager are attached on every bind, so a recycled row
        // shows only this round's detail lines.
        BidDocContentAdapter bidDocContentAdapter = new BidDocContentAdapter();
        RecyclerView recyclerView = helper.getView(R.id.rv_content);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(bidDocContentAdapter);
        bidDocContentAdapter.setNewData(item.getDocBidBookDetailList());
        helper.setText(R.id.tax_price, String.format("投标含税价：%s元", NumUtil.formatNum(item.getWithTaxPrice())));
        helper.setText(R.id.without_tax_price, String.format("　不含税价：%s元", NumUtil.formatNum(item.getWithoutTaxPrice())));
        // Both the list visibility and the arrow icon come from item.isExpand(), so they stay in
        // step after each rebind.
        recyclerView.setVisibility(item.isExpand() ? View.VISIBLE : View.GONE);
        helper.setImageResource(R.id.iv_arrow, item.isExpand() ? R.drawable.button_up : R.drawable.button_down);
        helper.getView(R.id.rl_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read with getLayoutPosition when the click happens, so the row
                // refreshed is the one where the view sits now.
                item.setExpand(!item.isExpand());
                notifyItemChanged(helper.getLayoutPosition());
            }
        });
    }
}
