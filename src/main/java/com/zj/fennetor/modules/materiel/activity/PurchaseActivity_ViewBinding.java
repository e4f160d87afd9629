/*
 * Binds PurchaseActivity to its layout: finds the four EditTextWithX fields and the buy button in
 * the source view. The button's clicks are routed through a debouncing listener to purchase().
 * unbind clears every reference it set and throws if called a second time.
 */
package com.zj.fennetor.modules.materiel.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.fennetor.R;
import com.zj.fennetor.widget.EditTextWithX;

public class PurchaseActivity_ViewBinding<T extends PurchaseActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener from the buy button.
   */
  private View view2131296483;

  @UiThread
  public PurchaseActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mEtxName = Utils.findRequiredViewAsType(source, R.id.etx_name, "field 'mEtxName'", EditTextWithX.class);
    target.mEtxCount = Utils.findRequiredViewAsType(source, R.id.etx_count, "field 'mEtxCount'", EditTextWithX.class);
    target.mEtxNote = Utils.findRequiredViewAsType(source, R.id.etx_note, "field 'mEtxNote'", EditTextWithX.class);
    target.mEtxEnable = Utils.findRequiredViewAsType(source, R.id.etx_enable, "field 'mEtxEnable'", EditTextWithX.class);
    view2131296483 = Utils.findRequiredView(source, R.id.btn_buy, "method 'purchase'");
    // DebouncingOnClickListener drops clicks that arrive right after one already handled.
    view2131296483.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.purchase();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtxName = null;
    target.mEtxCount = null;
    target.mEtxNote = null;
    target.mEtxEnable = null;

    view2131296483.setOnClickListener(null);
    view2131296483 = null;

    this.target = null;
  }
}
