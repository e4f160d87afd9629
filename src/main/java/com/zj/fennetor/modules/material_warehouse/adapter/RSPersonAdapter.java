/*
 * Binds each warehouse sub-item into a row with the material name, a sent-or-received amount, and
 * an action button whose label depends on the item's direction and material type.
 */
package com.zj.fennetor.modules.material_warehouse.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.app.AppApplication;
import com.zj.fennetor.bean.ne.warehouse.MaterialType;
import com.zj.fennetor.bean.ne.warehouse.WarehouseSubItem;
import com.zj.fennetor.util.AuthUtil;

public class RSPersonAdapter extends BaseQuickAdapter<WarehouseSubItem,BaseViewHolder>{

  /**
   * Read once from the stored user role when the adapter is built, so a later role change only
   * shows in a new adapter.
   */
  private boolean isEditable = AuthUtil.isMaterialWarehouseEditEnable(AppApplication.getInstance().getCenters().getPreferenceCenter().getUserRole());

  public RSPersonAdapter(){
    super(R.layout.recyclerview_item_rs_person);
  }
  @Override protected void convert(BaseViewHolder helper, WarehouseSubItem item) {
    helper.setText(R.id.tv_name, item.getMaterialName());
    // The prefix comes from isSend(): true puts "发出" before the formatted amount and false puts
    // "收到".
    helper.setText(R.id.tv_count, String.format("%s%s", item.isSend() ? "发出" : "收到",
        item.getFormatAmount()));

    if (item.isSend()) {
      helper.setText(R.id.tv_send, "下发");
      helper.setBackgroundRes(R.id.tv_send, R.drawable.shape_n_yellow_corner15dp);
    } else {
      helper.setBackgroundRes(R.id.tv_send, R.drawable.shape_n_yellow_corner15dp);
      // Received tools are labelled "归还", and every other received type gets "退回".
      if (MaterialType.TOOL.equals(item.getMaterialType())) {
        helper.setText(R.id.tv_send, "归还");
      } else {
        helper.setText(R.id.tv_send, "退回");
      }
    }
    // Only users allowed to edit the warehouse see the button, whichever branch set its text; its
    // taps go to the screen's child click listener.
    helper.setGone(R.id.tv_send, isEditable);
    helper.addOnClickListener(R.id.tv_send);
  }
}
