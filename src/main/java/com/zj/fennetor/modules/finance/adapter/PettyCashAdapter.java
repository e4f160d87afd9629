/*
 * Binds each PettyCash summary into one item_petty_cash row: the user's name and three totals
 * still to be returned (overall, transfer and cash), each formatted by NumUtil with a 元 suffix.
 */
package com.zj.fennetor.modules.finance.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.work.PettyCash;
import com.zj.fennetor.util.qiniu.NumUtil;

/**
 * 备用金列表
 */
public class PettyCashAdapter extends BaseQuickAdapter<PettyCash, BaseViewHolder> {
    public PettyCashAdapter() {
        super(R.layout.item_petty_cash);
    }

    @Override
    protected void convert(BaseViewHolder helper, PettyCash item) {
        helper.setText(R.id.person_name, item.getUserName());
        // In this adapter library, setGone with false makes the view GONE, so the reminder takes
        // no space in any row.
        helper.setGone(R.id.tv_alert, false);//提醒字段

        helper.setText(R.id.total_price, "总计待归还：" + NumUtil.formatNum(item.getReadyReturnAmount()) + "元");
        helper.setText(R.id.total_price_transform, "转账待归还：" + NumUtil.formatNum(item.getReadyReturnTransferAmount()) + "元");
        helper.setText(R.id.total_price_cash, "现金待归还：" + NumUtil.formatNum(item.getReadyReturnCashAmount()) + "元");
    }
}
