/*
 * Binds a ManagerByPersonFragment, or subclass T, to the SlidingTabLayout and ViewPager found in
 * the supplied view, and clears both in unbind().
 */
package com.zj.fennetor.modules.material_warehouse.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.zj.fennetor.R;

public class ManagerByPersonFragment_ViewBinding<T extends ManagerByPersonFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ManagerByPersonFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws IllegalStateException if tab_layout is missing or is not a SlidingTabLayout, so the
    // layout must use that class there.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Repeat calls fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTabLayout = null;
    target.mViewPager = null;

    this.target = null;
  }
}
