/*
 * Wires CreatePurchaseCategoryActivity's fields and click handlers to its layout. The constructor
 * finds each required view by id, casts it, and stores it in the activity's package-visible
 * fields. It attaches debouncing click listeners that call nameSelect, categorySelect or submit.
 * It keeps the clickable views so unbind can detach the listeners and clear every field, and
 * unbind works only once.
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

public class CreatePurchaseCategoryActivity_ViewBinding<T extends CreatePurchaseCategoryActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener from this view.
   */
  private View view2131297094;

  private View view2131297086;

  private View view2131296532;

  @UiThread
  public CreatePurchaseCategoryActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent, and the description string goes into that
    // failure message.
    view = Utils.findRequiredView(source, R.id.etx_name, "field 'mEtxName' and method 'nameSelect'");
    target.mEtxName = Utils.castView(view, R.id.etx_name, "field 'mEtxName'", EditTextWithX.class);
    view2131297094 = view;
    // DebouncingOnClickListener ignores further clicks until the current click's frame has passed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nameSelect();
      }
    });
    target.mEtxCount = Utils.findRequiredViewAsType(source, R.id.etx_count, "field 'mEtxCount'", EditTextWithX.class);
    target.mEtxUnit = Utils.findRequiredViewAsType(source, R.id.etx_unit, "field 'mEtxUnit'", EditTextWithX.class);
    target.mEtxNote = Utils.findRequiredViewAsType(source, R.id.etx_note, "field 'mEtxNote'", EditTextWithX.class);
    view = Utils.findRequiredView(source, R.id.etx_category, "field 'mEtxCategory' and method 'categorySelect'");
    target.mEtxCategory = Utils.castView(view, R.id.etx_category, "field 'mEtxCategory'", EditTextWithX.class);
    view2131297086 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.categorySelect();
      }
    });
    // The submit button has no field on the activity; only its view is kept for unbinding.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'submit'");
    view2131296532 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtxName = null;
    target.mEtxCount = null;
    target.mEtxUnit = null;
    target.mEtxNote = null;
    target.mEtxCategory = null;

    view2131297094.setOnClickListener(null);
    view2131297094 = null;
    view2131297086.setOnClickListener(null);
    view2131297086 = null;
    view2131296532.setOnClickListener(null);
    view2131296532 = null;

    // Clearing target is what marks these bindings as released.
    this.target = null;
  }
}
