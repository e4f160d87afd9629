/*
 * Butter Knife binder for WatchPurchaseActivity. The constructor finds each bound view in the
 * source view, failing if an id is missing or of the wrong type, and routes taps on the back and
 * menu icons to back() and menu() through debouncing listeners. unbind clears those fields and
 * listeners and drops the target, and a second call throws.
 */
package com.zj.fennetor.modules.material_purchase.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.fennetor.R;

public class WatchPurchaseActivity_ViewBinding<T extends WatchPurchaseActivity> implements Unbinder {
  protected T target;

  /**
   * Views kept only so unbind can remove their click listeners.
   */
  private View viewIvMenu;

  private View viewIvBack;

  @UiThread
  public WatchPurchaseActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRvPurchase = Utils.findRequiredViewAsType(source, R.id.rv_purchase, "field 'mRvPurchase'", RecyclerView.class);
    target.mTvBudget = Utils.findRequiredViewAsType(source, R.id.tv_budget, "field 'mTvBudget'", TextView.class);
    target.mTvUse = Utils.findRequiredViewAsType(source, R.id.tv_use, "field 'mTvUse'", TextView.class);
    target.mTvStock = Utils.findRequiredViewAsType(source, R.id.tv_stock, "field 'mTvStock'", TextView.class);
    target.mTvPurchase = Utils.findRequiredViewAsType(source, R.id.tv_purchase, "field 'mTvPurchase'", TextView.class);
    // iv_menu is both a bound field and a click target, so it is looked up once and then cast to
    // ImageView.
    view = Utils.findRequiredView(source, R.id.iv_menu, "field 'mIvMenu' and method 'menu'");
    target.mIvMenu = Utils.castView(view, R.id.iv_menu, "field 'mIvMenu'", ImageView.class);
    viewIvMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.menu();
      }
    });
    // iv_back is only a click target, so no field is assigned.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    viewIvBack = view;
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
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mRvPurchase = null;
    target.mTvBudget = null;
    target.mTvUse = null;
    target.mTvStock = null;
    target.mTvPurchase = null;
    target.mIvMenu = null;

    viewIvMenu.setOnClickListener(null);
    viewIvMenu = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;

    // Dropping the target is what makes a second unbind throw.
    this.target = null;
  }
}
