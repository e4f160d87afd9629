/*
 * Binds the TitleView, CommonTabLayout and ViewPager of a ConsumeDetailActivity into its fields
 * and nulls them on unbind, which may run only once.
 */
package com.zj.fennetor.modules.watch.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TitleView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.zj.fennetor.R;

/**
 * Binds the title, device tabs and pager of ConsumeDetailActivity.
 */
public class ConsumeDetailActivity_ViewBinding<T extends ConsumeDetailActivity> implements Unbinder {
  /**
   * Null once unbound.
   */
  protected T target;

  @UiThread
  public ConsumeDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup throws when the id is missing or has another type, naming the field in
    // the message.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TitleView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", CommonTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind hit the check above.
    this.target = null;

    target.mTitleView = null;
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
