/*
 * Connects ToolMaterialActivity's annotated view fields and click methods to the views under a
 * given root. The constructor finds each required view, casts it and assigns it to the target,
 * then attaches a debouncing listener that calls the matching method. Each clickable view is also
 * kept in a private field so unbind can remove its listener. unbind clears all of this and may run
 * only once per instance; a second call throws IllegalStateException because target is already
 * null.
 */
package com.zj.fennetor.modules.materiel.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.fennetor.R;

public class ToolMaterialActivity_ViewBinding<T extends ToolMaterialActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared at the end of unbind; the null test in unbind relies on
   * this.
   */
  protected T target;

  /**
   * Each of these fields holds one clickable view so unbind can detach its listener; views without
   * a click method are not kept here.
   */
  private View view2131299100;

  private View view2131299101;

  private View view2131298950;

  private View view2131299072;

  private View view2131298830;

  private View view2131298884;

  private View view2131297389;

  private View view2131297428;

  @UiThread
  public ToolMaterialActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mTvStock = Utils.findRequiredViewAsType(source, R.id.tv_stock, "field 'mTvStock'", TextView.class);
    target.mTvOrder = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'mTvOrder'", TextView.class);
    target.mTvUse = Utils.findRequiredViewAsType(source, R.id.tv_use, "field 'mTvUse'", TextView.class);
    target.mTvWaste = Utils.findRequiredViewAsType(source, R.id.tv_waste, "field 'mTvWaste'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // The menu icon is both a field and a click target, so it is found once, cast and stored, and
    // its listener calls menu().
    view = Utils.findRequiredView(source, R.id.iv_menu, "field 'mIvMenu' and method 'menu'");
    target.mIvMenu = Utils.castView(view, R.id.iv_menu, "field 'mIvMenu'", ImageView.class);
    view2131297428 = view;
    // The debouncing listener suppresses rapid repeat clicks, so a quick double tap does not run
    // menu() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.menu();
      }
    });
    // Both switches call switchBtn with the clicked view, which switchBtn uses to choose the page.
    view = Utils.findRequiredView(source, R.id.tv_switch_person, "field 'mTvSwitchPerson' and method 'switchBtn'");
    target.mTvSwitchPerson = Utils.castView(view, R.id.tv_switch_person, "field 'mTvSwitchPerson'", TextView.class);
    view2131299101 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_switch_company, "field 'mTvSwitchCompany' and method 'switchBtn'");
    target.mTvSwitchCompany = Utils.castView(view, R.id.tv_switch_company, "field 'mTvSwitchCompany'", TextView.class);
    view2131299100 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchBtn(p0);
      }
    });
    // Only a plain View is needed here, because the activity only changes the divider's
    // visibility.
    target.mLine = Utils.findRequiredView(source, R.id.line, "field 'mLine'");
    view = Utils.findRequiredView(source, R.id.tv_material_use, "field 'mTvMaterialUse' and method 'use'");
    target.mTvMaterialUse = Utils.castView(view, R.id.tv_material_use, "field 'mTvMaterialUse'", TextView.class);
    view2131298950 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.use();
      }
    });
    target.mTvOrderText = Utils.findRequiredViewAsType(source, R.id.tv_order_text, "field 'mTvOrderText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'mTvSend' and method 'send'");
    target.mTvSend = Utils.castView(view, R.id.tv_send, "field 'mTvSend'", TextView.class);
    view2131299072 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.send();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_buy, "field 'mTvBuy' and method 'buy'");
    target.mTvBuy = Utils.castView(view, R.id.tv_buy, "field 'mTvBuy'", TextView.class);
    view2131298830 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buy();
      }
    });
    target.mLlButtons = Utils.findRequiredViewAsType(source, R.id.ll_buttons, "field 'mLlButtons'", LinearLayout.class);
    // The delete and back views have no field in the activity, only click methods, so this class
    // is the only place holding them.
    view = Utils.findRequiredView(source, R.id.tv_delete, "method 'delete'");
    view2131298884 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delete();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    view2131297389 = view;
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
    // Guards against a second unbind after the bindings are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields keeps the activity from holding views after unbind.
    target.mViewPager = null;
    target.mTvStock = null;
    target.mTvOrder = null;
    target.mTvUse = null;
    target.mTvWaste = null;
    target.mTvTitle = null;
    target.mIvMenu = null;
    target.mTvSwitchPerson = null;
    target.mTvSwitchCompany = null;
    target.mLine = null;
    target.mTvMaterialUse = null;
    target.mTvOrderText = null;
    target.mTvSend = null;
    target.mTvBuy = null;
    target.mLlButtons = null;

    // Each listener is removed before its reference is dropped, so the views no longer call into
    // the target.
    view2131297428.setOnClickListener(null);
    view2131297428 = null;
    view2131299101.setOnClickListener(null);
    view2131299101 = null;
    view2131299100.setOnClickListener(null);
    view2131299100 = null;
    view2131298950.setOnClickListener(null);
    view2131298950 = null;
    view2131299072.setOnClickListener(null);
    view2131299072 = null;
    view2131298830.setOnClickListener(null);
    view2131298830 = null;
    view2131298884.setOnClickListener(null);
    view2131298884 = null;
    view2131297389.setOnClickListener(null);
    view2131297389 = null;

    this.target = null;
  }
}
