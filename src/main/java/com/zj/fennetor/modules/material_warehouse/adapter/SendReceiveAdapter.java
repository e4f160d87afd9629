/*
 * Fills one send/receive record row with the sender's name and company, a phone icon, the amount
 * with its direction label, and the not-received and awaiting-confirmation totals. The title and
 * value areas are registered as child click targets, which the host tells apart by view id.
 */
package com.zj.fennetor.modules.material_warehouse.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.warehouse.WarehouseSubItem;

/**
 * 收发记录列表项
 */

public class SendReceiveAdapter extends BaseQuickAdapter<WarehouseSubItem, BaseViewHolder> {

  public SendReceiveAdapter() {
    super(R.layout.item_send_receive_record);
  }

  @Override protected void convert(BaseViewHolder helper, WarehouseSubItem item) {
    helper.setText(R.id.tv_username, item.getFromUserName());
    helper.setText(R.id.company_name, item.getCompanyName());
    // The phone icon shows only when the sender has a project role, the same case in which the
    // detail screen's listener dials.
    if (item.getFromUserProjectRole() != null) {
      helper.setVisible(R.id.phone, true);
    } else {
      helper.setVisible(R.id.phone, false);
    }
    // Direction comes from the sign: an amount of 5 reads "收到", while 0 or -5 reads "发出".
    if (item.getAmount() > 0) {
      helper.setText(R.id.send_value, item.getFormatAmount());
      helper.setText(R.id.send_name, "收到");
    } else {
      helper.setText(R.id.send_value, item.getFormatAmount());
      helper.setText(R.id.send_name, "发出");
    }
    helper.setText(R.id.not_receive, item.getFormatNum(item.getTotalNotRecieve().doubleValue()));
    helper.setText(R.id.not_confirm, item.getFormatNum(item.getTotalWaitConfirm().doubleValue()));
    helper.addOnClickListener(R.id.rl_item_title);
    helper.addOnClickListener(R.id.rl_item_value);
  }

}
