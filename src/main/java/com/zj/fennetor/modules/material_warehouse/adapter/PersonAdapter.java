/*
 * Binds counterpart rows of warehouse transactions. Company entries show their name in the company
 * field with the username hidden, and person entries show the name and their company. The phone
 * view appears only when a phone number exists, and its clicks are registered for the list's
 * child-click callback.
 */
package com.zj.fennetor.modules.material_warehouse.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;

public class PersonAdapter extends BaseQuickAdapter<WarehouseResult.WarehouseTransaction, BaseViewHolder> {

  public PersonAdapter() {
    super(R.layout.item_material_person);
  }

  @Override
  protected void convert(BaseViewHolder helper, WarehouseResult.WarehouseTransaction item) {
    if (item.isCompany()) {
      helper.setText(R.id.company_name, item.getFromUserName());
    } else {
      helper.setText(R.id.tv_username, item.getFromUserName());
      helper.setText(R.id.company_name, item.getCompanyName());
    }
    // GONE for company entries, so the row collapses instead of leaving a blank name.
    helper.setGone(R.id.tv_username, !item.isCompany());
    String phone = item.getPhone();
    // setVisible uses INVISIBLE, so a row without a phone still keeps the phone view's space.
    helper.setVisible(R.id.phone, !TextUtils.isEmpty(phone));
    helper.addOnClickListener(R.id.phone);
  }
}
