/*
 * Binds each PettyCashApply directly into the same item_person_petty_cash layout, reading type,
 * amount, pay type, creation time and numeric status from the record itself. Type 1 shows its
 * content with a minus amount; type 2 is a return with a plus amount.
 */
package com.zj.fennetor.modules.finance.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.finance_other.PettyCashApply;
import com.zj.fennetor.util.DateUtils;
import com.zj.fennetor.util.qiniu.NumUtil;

public class PersonPettyCashAdapter extends BaseQuickAdapter<PettyCashApply, BaseViewHolder> {
    public PersonPettyCashAdapter() {
        super(R.layout.item_person_petty_cash);
    }

    @Override
    protected void convert(BaseViewHolder helper, PettyCashApply item) {
        // Types other than 1 and 2 leave apply_reason and price as the reused row had them.
        if (item.getType() == 1) {
            helper.setText(R.id.apply_reason, "申请：" + item.getContent());
            helper.setText(R.id.price, String.format("-%s元", NumUtil.formatNum(item.getAmount())));
        } else if (item.getType() == 2) {//备用金归还
            helper.setText(R.id.apply_reason, "备用金归还");
            helper.setText(R.id.price, String.format("+%s元", NumUtil.formatNum(item.getAmount())));
        }

        helper.setText(R.id.type, item.getPayTypeStr());
        // The date shown is the record's creation time.
        helper.setText(R.id.date, DateUtils.getDateFormat("yyyy-MM-dd HH:mm:ss", item.getCreateTime()));
        // An unknown status code leaves the previous text and colour in place.
        // PersonDocPettyCashAdapter clears the text in that case.
        if (item.getStatus() == 0) { //状态(0-未打款 1-已打款 2-未确认 3-已归还 4-已驳回)
            helper.setText(R.id.status, "未打款");
            helper.setTextColor(R.id.status, mContext.getResources().getColor(R.color.color_ff706c));
        } else if (item.getStatus() == 1) {
            helper.setText(R.id.status, "已打款");
            helper.setTextColor(R.id.status, mContext.getResources().getColor(R.color.color_6ad6b4));
        } else if (item.getStatus() == 2) {
            helper.setText(R.id.status, "未确认");
            helper.setTextColor(R.id.status, mContext.getResources().getColor(R.color.color_ff706c));
        } else if (item.getStatus() == 3) {
            helper.setText(R.id.status, "已归还");
            helper.setTextColor(R.id.status, mContext.getResources().getColor(R.color.color_6ad6b4));
        } else if (item.getStatus() == 4) {
            helper.setText(R.id.status, "已驳回");
            helper.setTextColor(R.id.status, mContext.getResources().getColor(R.color.color_ff706c));
        }
    }
}
