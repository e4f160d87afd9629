/*
 * Binds a ManagerByTypeFragment, or subclass T, to its CommonTabLayout and ViewPager from the
 * supplied view. unbind() nulls them and then target.
 */
package com.zj.fennetor.modules.material_warehouse.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.zj.fennetor.R;

public class ManagerByTypeFragment_ViewBinding<T extends ManagerByTypeFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ManagerByTypeFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The cast target is CommonTabLayout, so a SlidingTabLayout under tab_layout would throw
    // IllegalStateException here.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", CommonTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Without this check a second call would dereference a null target; the exception message
    // names the cause instead.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTabLayout = null;
    target.mViewPager = null;

    this.target = null;
  }
}
