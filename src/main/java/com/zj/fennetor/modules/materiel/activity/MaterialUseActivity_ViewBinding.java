/*
 * Wires MaterialUseActivity's five view fields and its usage and submit click handlers to views
 * found by id under a given root view, and undoes that wiring in unbind. The constructor looks
 * each view up, assigns it to the target's field, and keeps the two clickable views so their
 * listeners can be detached later. unbind clears the fields and listeners and can run only once
 * per binding.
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

public class MaterialUseActivity_ViewBinding<T extends MaterialUseActivity> implements Unbinder {
  protected T target;

  private View usageView;

  private View submitView;

  @UiThread
  public MaterialUseActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mEtxMaterial = Utils.findRequiredViewAsType(source, R.id.etx_material, "field 'mEtxMaterial'", EditTextWithX.class);
    target.mEtxStock = Utils.findRequiredViewAsType(source, R.id.etx_stock, "field 'mEtxStock'", EditTextWithX.class);
    // The usage field is both a bound field and a click target, so a single lookup serves both.
    // The view is kept so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.etx_usage, "field 'mEtxUsage' and method 'usage'");
    target.mEtxUsage = Utils.castView(view, R.id.etx_usage, "field 'mEtxUsage'", EditTextWithX.class);
    usageView = view;
    // DebouncingOnClickListener ignores a tap that arrives before the previous one has been
    // handled, so a quick double tap runs usage once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.usage();
      }
    });
    target.mEtxCount = Utils.findRequiredViewAsType(source, R.id.etx_count, "field 'mEtxCount'", EditTextWithX.class);
    target.mEtxNote = Utils.findRequiredViewAsType(source, R.id.etx_note, "field 'mEtxNote'", EditTextWithX.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'submit'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtxMaterial = null;
    target.mEtxStock = null;
    target.mEtxUsage = null;
    target.mEtxCount = null;
    target.mEtxNote = null;

    usageView.setOnClickListener(null);
    usageView = null;
    submitView.setOnClickListener(null);
    submitView = null;

    this.target = null;
  }
}
