/*
 * Connects a WarehouseManagerActivity to its inflated layout. The constructor looks up four text
 * views and four image views into the activity's fields, and it routes clicks on four card views
 * to the activity's click method. The card views are kept here so that unbind can later detach
 * their listeners and release every reference the constructor set.
 */
package com.zj.fennetor.modules.material_manager.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.fennetor.R;

public class WarehouseManagerActivity_ViewBinding<T extends WarehouseManagerActivity> implements Unbinder {
  protected T target;

  /**
   * Each of the four view fields holds one clickable card, so unbind can remove its listener. Each
   * is set once in the constructor and nulled in unbind.
   */
  private View view2131165681;

  private View view2131165736;

  private View view2131165753;

  private View view2131165719;

  @UiThread
  public WarehouseManagerActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Every lookup is required. A missing id or a view of the wrong class makes it throw with the
    // quoted field description, so the layout must contain all eight views.
    target.mTvBudgetLast = Utils.findRequiredViewAsType(source, R.id.tv_budget_last, "field 'mTvBudgetLast'", TextView.class);
    target.mTvPurchaseLast = Utils.findRequiredViewAsType(source, R.id.tv_purchase_last, "field 'mTvPurchaseLast'", TextView.class);
    target.mTvWarehouseLast = Utils.findRequiredViewAsType(source, R.id.tv_warehouse_last, "field 'mTvWarehouseLast'", TextView.class);
    target.mTvHistoryLast = Utils.findRequiredViewAsType(source, R.id.tv_history_last, "field 'mTvHistoryLast'", TextView.class);
    target.mIvBudget = Utils.findRequiredViewAsType(source, R.id.iv_budget, "field 'mIvBudget'", ImageView.class);
    target.mIvPurchase = Utils.findRequiredViewAsType(source, R.id.iv_purchase, "field 'mIvPurchase'", ImageView.class);
    target.mIvWarehouse = Utils.findRequiredViewAsType(source, R.id.iv_warehouse, "field 'mIvWarehouse'", ImageView.class);
    target.mIvHistory = Utils.findRequiredViewAsType(source, R.id.iv_history, "field 'mIvHistory'", ImageView.class);
    // All four cards share one handler, so target.click gets the tapped view and must tell the
    // cards apart itself. The debouncing listener drops repeat taps that arrive before the
    // previous tap is dispatched.
    view = Utils.findRequiredView(source, R.id.cv_budget, "method 'click'");
    view2131165681 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_purchase, "method 'click'");
    view2131165736 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_warehouse, "method 'click'");
    view2131165753 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_history, "method 'click'");
    view2131165719 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The first call nulls target, so a second call throws here and each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvBudgetLast = null;
    target.mTvPurchaseLast = null;
    target.mTvWarehouseLast = null;
    target.mTvHistoryLast = null;
    target.mIvBudget = null;
    target.mIvPurchase = null;
    target.mIvWarehouse = null;
    target.mIvHistory = null;

    // The anonymous listeners hold the target, so removing them stops the views from keeping it
    // reachable.
    view2131165681.setOnClickListener(null);
    view2131165681 = null;
    view2131165736.setOnClickListener(null);
    view2131165736 = null;
    view2131165753.setOnClickListener(null);
    view2131165753 = null;
    view2131165719.setOnClickListener(null);
    view2131165719 = null;

    this.target = null;
  }
}
