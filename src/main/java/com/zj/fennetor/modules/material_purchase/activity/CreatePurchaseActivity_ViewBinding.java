/*
 * Wires CreatePurchaseActivity's four EditTextWithX fields and its submit button from a root view;
 * unbind reverses each step. Each lookup uses ButterKnife's required variant, which throws when
 * the id is missing or has the wrong type. The submit listener is a DebouncingOnClickListener,
 * which filters rapid repeated taps before calling submit.
 */
package com.zj.fennetor.modules.material_purchase.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.fennetor.R;
import com.zj.fennetor.widget.EditTextWithX;

public class CreatePurchaseActivity_ViewBinding<T extends CreatePurchaseActivity> implements Unbinder {
  protected T target;

  private View submitView;

  @UiThread
  public CreatePurchaseActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mEtxName = Utils.findRequiredViewAsType(source, R.id.etx_name, "field 'mEtxName'", EditTextWithX.class);
    target.mEtxCount = Utils.findRequiredViewAsType(source, R.id.etx_count, "field 'mEtxCount'", EditTextWithX.class);
    target.mEtxUnit = Utils.findRequiredViewAsType(source, R.id.etx_unit, "field 'mEtxUnit'", EditTextWithX.class);
    target.mEtxNote = Utils.findRequiredViewAsType(source, R.id.etx_note, "field 'mEtxNote'", EditTextWithX.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'submit'");
    submitView = view;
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
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtxName = null;
    target.mEtxCount = null;
    target.mEtxUnit = null;
    target.mEtxNote = null;

    // Removing the listener drops the button's reference back to the activity through target.
    submitView.setOnClickListener(null);
    submitView = null;

    this.target = null;
  }
}
