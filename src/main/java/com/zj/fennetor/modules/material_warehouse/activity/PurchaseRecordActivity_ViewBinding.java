/*
 * Binds a PurchaseRecordActivity, or subclass T, to its record list and count text view. unbind()
 * nulls both fields and then target, so only the first call succeeds.
 */
package com.zj.fennetor.modules.material_warehouse.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zj.fennetor.R;

public class PurchaseRecordActivity_ViewBinding<T extends PurchaseRecordActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PurchaseRecordActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mRvRecord = Utils.findRequiredViewAsType(source, R.id.rv_record, "field 'mRvRecord'", RecyclerView.class);
    // Both lookups are required: a missing or mistyped tv_count aborts construction with
    // IllegalStateException.
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated call lands here because target was nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRvRecord = null;
    target.mTvCount = null;

    this.target = null;
  }
}
