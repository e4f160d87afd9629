/*
 * Binds a MaterialWarehouseManagerActivity, or a subclass given as T, to its title bar views. Taps
 * on the menu and back views are routed into the target's onClick. The constructor fills three
 * fields and attaches two listeners. unbind() reverses both and may run only once, since it leaves
 * target null.
 */
package com.zj.fennetor.modules.material_warehouse.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.fennetor.R;

public class MaterialWarehouseManagerActivity_ViewBinding<T extends MaterialWarehouseManagerActivity> implements Unbinder {
  /**
   * Protected, so a subclass binding can reach the bound target.
   */
  protected T target;

  private View view2131165237;

  private View view2131166119;

  @UiThread
  public MaterialWarehouseManagerActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.action_btn_menu, "field 'mIvMenu' and method 'onClick'");
    target.mIvMenu = Utils.castView(view, R.id.action_btn_menu, "field 'mIvMenu'", ImageView.class);
    view2131165237 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both listeners pass the tapped view, so onClick has to tell the menu and back views
        // apart by it.
        target.onClick(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // Kept as a plain View, so red_point may be any widget class without a cast failure.
    target.mRedPoint = Utils.findRequiredView(source, R.id.red_point, "field 'mRedPoint'");
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view2131166119 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvMenu = null;
    target.mTvTitle = null;
    target.mRedPoint = null;

    view2131165237.setOnClickListener(null);
    view2131165237 = null;
    view2131166119.setOnClickListener(null);
    view2131166119 = null;

    // Only set to null at the end; a second unbind() then throws at the check above.
    this.target = null;
  }
}
