/*
 * Binds the alarm screen's views to its fields by resource id and routes the submit button to
 * submit(). The constructor does all lookups and fails if a required view is missing or has the
 * wrong type. unbind reverses the binding by nulling those fields and removing the click listener.
 * It may run only once.
 */
package com.zj.fennetor.modules.material_purchase.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.fennetor.R;
import com.zj.fennetor.widget.EditTextWithX;

public class SettingAlarmActivity_ViewBinding<T extends SettingAlarmActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the click listener.
   */
  private View viewSubmit;

  @UiThread
  public SettingAlarmActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mEtxName = Utils.findRequiredViewAsType(source, R.id.etx_name, "field 'mEtxName'", EditTextWithX.class);
    target.mEtxStock = Utils.findRequiredViewAsType(source, R.id.etx_stock, "field 'mEtxStock'", EditTextWithX.class);
    target.mEtxUnit = Utils.findRequiredViewAsType(source, R.id.etx_unit, "field 'mEtxUnit'", EditTextWithX.class);
    target.mEtAlarm = Utils.findRequiredViewAsType(source, R.id.et_alarm, "field 'mEtAlarm'", EditText.class);
    target.mCbStock = Utils.findRequiredViewAsType(source, R.id.cb_stock, "field 'mCbStock'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'submit'");
    viewSubmit = view;
    // Filters rapid repeat clicks, so a double tap does not send two update requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.submit();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call, after target has been cleared, ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtxName = null;
    target.mEtxStock = null;
    target.mEtxUnit = null;
    target.mEtAlarm = null;
    target.mCbStock = null;

    viewSubmit.setOnClickListener(null);
    viewSubmit = null;

    // Clearing target marks this binding as spent.
    this.target = null;
  }
}
