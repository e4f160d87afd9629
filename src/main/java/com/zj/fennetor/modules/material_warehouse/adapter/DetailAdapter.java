/*
 * Binds each material transaction to a row of the detail list: a formatted timestamp, the material
 * name with its amount, a colour by material type, and labels and action buttons chosen by
 * transaction type, direction and status. Direction comes from comparing the transaction's owner
 * warehouse with the warehouse id given at construction. Whether actions are offered comes from
 * the user's role, read once when the adapter is built. The revoke and confirm buttons are only
 * registered for clicks here; the list's child-click callback decides what a click does.
 */
package com.zj.fennetor.modules.material_warehouse.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.app.AppApplication;
import com.zj.fennetor.bean.ne.materiel.MaterialTransactionStatus;
import com.zj.fennetor.bean.ne.materiel.MaterialTransactionType;
import com.zj.fennetor.bean.ne.warehouse.MaterialTransaction;
import com.zj.fennetor.bean.ne.warehouse.MaterialType;
import com.zj.fennetor.modules.material_warehouse.activity.MaterialWarehouseManagerActivity;
import com.zj.fennetor.util.AuthUtil;
import com.zj.fennetor.util.DateUtils;

public class DetailAdapter extends BaseQuickAdapter<MaterialTransaction, BaseViewHolder> {
  /**
   * Warehouse this list is shown for. A SEND whose owner warehouse equals it is treated as
   * outgoing, and any other SEND as incoming. It must be non-null, since convert calls equals on
   * it.
   */
  private String mWarehouseId;
  /**
   * Read from the stored user role once in the constructor, so a role change only takes effect in
   * a newly built adapter.
   */
  private boolean isEditable;

  public DetailAdapter(String warehouseId) {
    super(R.layout.recyclerview_item_rs_detail);
    this.mWarehouseId = warehouseId;
    isEditable =
        AuthUtil.isMaterialWarehouseEditEnable(
            AppApplication.getInstance().getCenters().getPreferenceCenter().getUserRole());
  }

  @Override
  protected void convert(BaseViewHolder helper, MaterialTransaction item) {
    helper.setText(
        R.id.tv_date,
        DateUtils.getDateFormat(
            "yyyy-MM-dd HH:mm", item.getTransactionTime().longValue()));
    helper.setText(
        R.id.tv_name, String.format("%s  %s", item.getMaterialName(), item.getFormatAmount()));

    // Tools are drawn yellow and every other material type light blue.
    if (MaterialType.TOOL.equals(item.getMaterialType())) {
      helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.n_yellow));
    } else {
      helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.n_blue_light));
    }

    if (MaterialTransactionType.SEND.equals(item.getType())) {
      if (mWarehouseId.equals(item.getOwnerWarehouseId())) {
        helper.setText(R.id.tv_come_from, String.format("需求方：%s", item.getToUserName()));
        helper.setText(R.id.tv_category, String.format("发出%s", item.getMaterialTypeName()));
        helper.setGone(R.id.tv_ensure, false);
        // For a NEW outgoing send, an editor sees an empty status with the revoke button shown,
        // and others see only the waiting text. For example, NEW with isEditable true gives status
        // "" and a visible tv_revoke, while tv_ensure stays gone.
        if (MaterialTransactionStatus.NEW.equals(item.getStatus())) {
          helper.setText(R.id.tv_status, isEditable ? "" : "待对方签收");
          helper.setGone(R.id.tv_revoke, isEditable);
        } else {
          helper.setText(R.id.tv_status, "对方已签收");
          helper.setGone(R.id.tv_revoke, false);
        }
      } else {
        helper.setText(R.id.tv_come_from, String.format("来源：%s", item.getOwnerUserName()));
        helper.setText(R.id.tv_category, String.format("收到%s", item.getMaterialTypeName()));
        helper.setGone(R.id.tv_revoke, false);
        // Mirrors the outgoing case: an editor gets the confirm button and others the waiting
        // text. Once the send is signed, neither button is shown.
        if (MaterialTransactionStatus.NEW.equals(item.getStatus())) {
          helper.setText(R.id.tv_status, isEditable ? "" : "待签收");
          helper.setGone(R.id.tv_ensure, isEditable);
        } else {
          helper.setGone(R.id.tv_ensure, false);
          helper.setText(R.id.tv_status, "已签收");
        }
      }
    } else {
      // For non-SEND types, all three labels are built from the static
      // MaterialWarehouseManagerActivity.userOrCompany value, whatever the activity last set it to.
      helper.setText(R.id.tv_come_from, "来源：" + MaterialWarehouseManagerActivity.userOrCompany);
      helper.setText(R.id.tv_category, item.getMaterialTypeName() + MaterialWarehouseManagerActivity.userOrCompany);
      helper.setText(R.id.tv_status, "已" + MaterialWarehouseManagerActivity.userOrCompany);
      helper.setGone(R.id.tv_ensure, false);
      helper.setGone(R.id.tv_revoke, false);
    }

    // Registered on every row whether or not the button is visible, so the click handler must
    // check the item itself.
    helper.addOnClickListener(R.id.tv_revoke);
    helper.addOnClickListener(R.id.tv_ensure);
  }
}
