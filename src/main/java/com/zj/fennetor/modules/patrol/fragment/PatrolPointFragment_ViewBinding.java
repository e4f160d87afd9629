/*
 * Fills the fragment's list and no-data view fields from the inflated layout, and nulls them on
 * unbind. A required view that is missing, or a list of the wrong type, makes binding fail with a
 * message naming the field.
 */
package com.zj.fennetor.modules.patrol.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zj.fennetor.R;

public class PatrolPointFragment_ViewBinding<T extends PatrolPointFragment> implements Unbinder {
  protected T target;

  @UiThread
  public PatrolPointFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.rvPatrolPoint = Utils.findRequiredViewAsType(source, R.id.recycler_patrol_point, "field 'rvPatrolPoint'", RecyclerView.class);
    target.iv_no_data = Utils.findRequiredView(source, R.id.iv_no_data, "field 'iv_no_data'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared first, so a second unbind throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvPatrolPoint = null;
    target.iv_no_data = null;
  }
}
