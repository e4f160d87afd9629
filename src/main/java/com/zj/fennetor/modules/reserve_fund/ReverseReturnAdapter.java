/*
 * Supplies one row for each PettyCashHistory entry in the repayment-history list, using the
 * item_reverse_return layout given to the superclass.
 */
package com.zj.fennetor.modules.reserve_fund;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.work.PettyCashHistory;
import com.zj.util.qiniu.NumUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ReverseReturnAdapter extends BaseQuickAdapter<PettyCashHistory,BaseViewHolder> {


    @Override
    protected void convert(BaseViewHolder helper, PettyCashHistory item) {
        // Shows the returned amount with a 元 suffix, the user name, and the return time to the
        // minute, with returnTime read as epoch milliseconds.
        helper.setText(R.id.content,"归还："+ NumUtil.formatNum(item.getAmount())+"元");
        helper.setText(R.id.reverse_return_name,item.getUserName());
        helper.setText(R.id.reverse_return_date,new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(item.getReturnTime())));
    }
    public ReverseReturnAdapter() {
        super(R.layout.item_reverse_return);
    }


}
