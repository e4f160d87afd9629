/*
 * Connects a MaterialDetailActivity to the views of its layout and undoes that on unbind. The
 * constructor looks up each required view by id under the given root, stores it in the matching
 * field of target, and attaches click handlers that call the activity's menu, switchBtn and back
 * methods. Each clickable view is also kept in a private field so unbind can remove its listener
 * later. unbind clears target's view fields and then this.target, so only the first call succeeds.
 */
package com.zj.fennetor.modules.material_warehouse.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.fennetor.R;

public class MaterialDetailActivity_ViewBinding<T extends MaterialDetailActivity> implements Unbinder {
  protected T target;

  private View mIvMenuView;

  private View mTvSwitchPersonView;

  private View mTvSwitchCompanyView;

  private View mIvBackView;

  @UiThread
  public MaterialDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The ViewPager field is bound to the id rv_send_receiver. The quoted description names the
    // field in the exception ButterKnife raises when the view is missing or has another type.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.rv_send_receiver, "field 'mViewPager'", ViewPager.class);
    target.mTvStock = Utils.findRequiredViewAsType(source, R.id.tv_stock, "field 'mTvStock'", TextView.class);
    target.mTvOrder = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'mTvOrder'", TextView.class);
    target.mTvUse = Utils.findRequiredViewAsType(source, R.id.tv_use, "field 'mTvUse'", TextView.class);
    target.mTvWaste = Utils.findRequiredViewAsType(source, R.id.tv_waste, "field 'mTvWaste'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // The view is looked up once and used for both the typed field and the click listener. It is
    // kept in mIvMenuView because unbind needs it after target's field has been cleared.
    view = Utils.findRequiredView(source, R.id.iv_menu, "field 'mIvMenu' and method 'menu'");
    target.mIvMenu = Utils.castView(view, R.id.iv_menu, "field 'mIvMenu'", ImageView.class);
    mIvMenuView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.menu();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_switch_person, "field 'mTvSwitchPerson' and method 'switchBtn'");
    target.mTvSwitchPerson = Utils.castView(view, R.id.tv_switch_person, "field 'mTvSwitchPerson'", TextView.class);
    mTvSwitchPersonView = view;
    // Both switch views call the same switchBtn and pass the clicked view, so the activity tells
    // person from company by that argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_switch_company, "field 'mTvSwitchCompany' and method 'switchBtn'");
    target.mTvSwitchCompany = Utils.castView(view, R.id.tv_switch_company, "field 'mTvSwitchCompany'", TextView.class);
    mTvSwitchCompanyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchBtn(p0);
      }
    });
    // iv_back has a handler but no field on target, so mIvBackView holds the only reference used
    // to detach it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    mIvBackView = view;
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
    // A second unbind finds target already null and throws here, before any view is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewPager = null;
    target.mTvStock = null;
    target.mTvOrder = null;
    target.mTvUse = null;
    target.mTvWaste = null;
    target.mTvTitle = null;
    target.mIvMenu = null;
    target.mTvSwitchPerson = null;
    target.mTvSwitchCompany = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the unbound activity.
    mIvMenuView.setOnClickListener(null);
    mIvMenuView = null;
    mTvSwitchPersonView.setOnClickListener(null);
    mTvSwitchPersonView = null;
    mTvSwitchCompanyView.setOnClickListener(null);
    mTvSwitchCompanyView = null;
    mIvBackView.setOnClickListener(null);
    mIvBackView = null;

    this.target = null;
  }
}
