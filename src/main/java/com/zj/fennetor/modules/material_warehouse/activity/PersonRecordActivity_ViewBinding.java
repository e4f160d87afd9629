/*
 * Binds PersonRecordActivity's annotated views and click handlers to views found in the source
 * hierarchy, and unbind reverses it. The constructor assigns the title, list and filter fields and
 * attaches debounced click listeners to the filter and back views, which call filter and back.
 * unbind clears those fields and listeners and works only once: a second call finds target null
 * and throws.
 */
package com.zj.fennetor.modules.material_warehouse.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.fennetor.R;

public class PersonRecordActivity_ViewBinding<T extends PersonRecordActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the listeners.
   */
  private View viewFilter;

  private View viewBack;

  @UiThread
  public PersonRecordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_recycler, "field 'mViewPager'", RecyclerView.class);
    // tv_filter is both a field and a click target, so it is found once and then cast separately.
    view = Utils.findRequiredView(source, R.id.tv_filter, "field 'mTvFilter' and method 'filter'");
    target.mTvFilter = Utils.castView(view, R.id.tv_filter, "field 'mTvFilter'", TextView.class);
    viewFilter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.filter();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    viewBack = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mViewPager = null;
    target.mTvFilter = null;

    viewFilter.setOnClickListener(null);
    viewFilter = null;
    viewBack.setOnClickListener(null);
    viewBack = null;

    this.target = null;
  }
}
