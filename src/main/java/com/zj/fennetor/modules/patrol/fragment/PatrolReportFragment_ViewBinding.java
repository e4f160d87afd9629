/*
 * Fills the fragment's swipe-menu list and no-data view fields from the inflated layout, and nulls
 * them on unbind. A missing required view, or a list that is not a SwipeMenuRecyclerView, makes
 * binding fail with a message naming the field.
 */
package com.zj.fennetor.modules.patrol.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.zj.fennetor.R;

public class PatrolReportFragment_ViewBinding<T extends PatrolReportFragment> implements Unbinder {
  protected T target;

  @UiThread
  public PatrolReportFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.rvPatrolReport = Utils.findRequiredViewAsType(source, R.id.rv_patrol_report, "field 'rvPatrolReport'", SwipeMenuRecyclerView.class);
    target.iv_no_data = Utils.findRequiredView(source, R.id.iv_no_data, "field 'iv_no_data'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared first, so calling unbind twice throws rather than running again on a
    // fragment whose bindings are gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvPatrolReport = null;
    target.iv_no_data = null;
  }
}
