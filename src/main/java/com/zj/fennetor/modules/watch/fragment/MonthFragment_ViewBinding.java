/*
 * Finds the fragment's current-value text and month list in the given view and stores them in the
 * fragment's fields; unbind drops the held fragment first and then nulls those fields. A binding
 * can be cleared only once: a second unbind finds no target and throws.
 */
package com.zj.fennetor.modules.watch.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zj.fennetor.R;

/**
 * Binds the reading and day grid of MonthFragment.
 */
public class MonthFragment_ViewBinding<T extends MonthFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MonthFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvCurrentValue = Utils.findRequiredViewAsType(source, R.id.tv_current_value, "field 'mTvCurrentValue'", TextView.class);
    target.mRvMonth = Utils.findRequiredViewAsType(source, R.id.rv_month, "field 'mRvMonth'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is null only after an earlier unbind, so unbinding twice is an error rather than
    // a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCurrentValue = null;
    target.mRvMonth = null;
  }
}
