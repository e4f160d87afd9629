/*
 * Connects SendActivity's annotated fields and click handlers to views in the source layout. Each
 * field is looked up by id and cast to its declared type, and three views get debouncing click
 * listeners that call usage, send and back. unbind reverses this by nulling the fields, removing
 * the listeners and dropping the target. A second unbind throws IllegalStateException.
 */
package com.zj.fennetor.modules.material_warehouse.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.fennetor.R;
import com.zj.fennetor.widget.EditTextWithX;

public class SendActivity_ViewBinding<T extends SendActivity> implements Unbinder {
  protected T target;

  /**
   * The views that carry listeners are kept so unbind can remove those listeners.
   */
  private View view2131165935;

  private View view2131165416;

  private View view2131166230;

  @UiThread
  public SendActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mEtxUser = Utils.findRequiredViewAsType(source, R.id.etx_user, "field 'mEtxUser'", EditTextWithX.class);
    target.mEtxMaterial = Utils.findRequiredViewAsType(source, R.id.etx_material, "field 'mEtxMaterial'", EditTextWithX.class);
    target.mEtxStock = Utils.findRequiredViewAsType(source, R.id.etx_stock, "field 'mEtxStock'", EditTextWithX.class);
    target.mEtxCount = Utils.findRequiredViewAsType(source, R.id.etx_count, "field 'mEtxCount'", EditTextWithX.class);
    target.mEtxMoney = Utils.findRequiredViewAsType(source, R.id.etx_money, "field 'mEtxMoney'", EditTextWithX.class);
    // The usage field is both a bound field and a click source, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.etx_usage, "field 'mEtxUsage' and method 'usage'");
    target.mEtxUsage = Utils.castView(view, R.id.etx_usage, "field 'mEtxUsage'", EditTextWithX.class);
    view2131165935 = view;
    // DebouncingOnClickListener ignores a repeat click that arrives before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.usage();
      }
    });
    target.mEtxNote = Utils.findRequiredViewAsType(source, R.id.etx_note, "field 'mEtxNote'", EditTextWithX.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_send, "method 'send'");
    view2131165416 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.send();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    view2131166230 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtxUser = null;
    target.mEtxMaterial = null;
    target.mEtxStock = null;
    target.mEtxCount = null;
    target.mEtxMoney = null;
    target.mEtxUsage = null;
    target.mEtxNote = null;
    target.mTvTitle = null;

    // Each listener is removed before its view reference is dropped.
    view2131165935.setOnClickListener(null);
    view2131165935 = null;
    view2131165416.setOnClickListener(null);
    view2131165416 = null;
    view2131166230.setOnClickListener(null);
    view2131166230 = null;

    this.target = null;
  }
}
