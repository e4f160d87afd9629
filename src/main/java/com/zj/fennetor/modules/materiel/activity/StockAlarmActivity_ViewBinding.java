/*
 * Links StockAlarmActivity's annotated fields and its submit handler to views inside a source
 * view, and undoes those links on unbind. The constructor looks up each view by id, and each
 * lookup fails if the view is missing or has the wrong type. It keeps the submit button so that
 * unbind can detach its listener. unbind works once; a second call throws because target is
 * cleared at the end of the first.
 */
package com.zj.fennetor.modules.materiel.activity;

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

public class StockAlarmActivity_ViewBinding<T extends StockAlarmActivity> implements Unbinder {
  protected T target;

  private View submitView;

  @UiThread
  public StockAlarmActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mEtxName = Utils.findRequiredViewAsType(source, R.id.etx_name, "field 'mEtxName'", EditTextWithX.class);
    target.mEtxStock = Utils.findRequiredViewAsType(source, R.id.etx_stock, "field 'mEtxStock'", EditTextWithX.class);
    target.mEtxUnit = Utils.findRequiredViewAsType(source, R.id.etx_unit, "field 'mEtxUnit'", EditTextWithX.class);
    target.mEtAlarm = Utils.findRequiredViewAsType(source, R.id.et_alarm, "field 'mEtAlarm'", EditText.class);
    target.mCbStock = Utils.findRequiredViewAsType(source, R.id.cb_stock, "field 'mCbStock'", CheckBox.class);
    View view;
    // The button is needed only for its click, so it is looked up without a type check and kept in
    // submitView.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'submit'");
    submitView = view;
    // This listener drops clicks that arrive in quick succession, so a double tap triggers submit
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.submit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtxName = null;
    target.mEtxStock = null;
    target.mEtxUnit = null;
    target.mEtAlarm = null;
    target.mCbStock = null;

    // Clearing the listener releases the reference that the anonymous listener holds to target.
    submitView.setOnClickListener(null);
    submitView = null;

    this.target = null;
  }
}
