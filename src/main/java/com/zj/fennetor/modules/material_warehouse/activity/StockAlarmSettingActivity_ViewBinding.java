/*
 * Assigns StockAlarmSettingActivity's four bound views from the source layout by id and type, and
 * sets them back to null on unbind. No click listeners are set here, because submit is wired
 * through the navigation view instead. A second unbind throws IllegalStateException, since target
 * is cleared at the end of the first.
 */
package com.zj.fennetor.modules.material_warehouse.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zj.fennetor.R;
import com.zj.fennetor.widget.EditTextWithX;

public class StockAlarmSettingActivity_ViewBinding<T extends StockAlarmSettingActivity> implements Unbinder {
  protected T target;

  @UiThread
  public StockAlarmSettingActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails when the id is missing from the layout or the view has a different type.
    target.mEtxStock = Utils.findRequiredViewAsType(source, R.id.etx_stock, "field 'mEtxStock'", EditTextWithX.class);
    target.mEtxUnit = Utils.findRequiredViewAsType(source, R.id.etx_unit, "field 'mEtxUnit'", EditTextWithX.class);
    target.mEtAlarm = Utils.findRequiredViewAsType(source, R.id.et_alarm, "field 'mEtAlarm'", EditText.class);
    target.mCbStock = Utils.findRequiredViewAsType(source, R.id.cb_stock, "field 'mCbStock'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtxStock = null;
    target.mEtxUnit = null;
    target.mEtAlarm = null;
    target.mCbStock = null;

    this.target = null;
  }
}
