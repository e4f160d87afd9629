/*
 * Binds the rv_delete_list RecyclerView of a SurplusRecordActivity, or subclass T, and releases it
 * in unbind().
 */
package com.zj.fennetor.modules.material_warehouse.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zj.fennetor.R;

public class SurplusRecordActivity_ViewBinding<T extends SurplusRecordActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SurplusRecordActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Fails with IllegalStateException if rv_delete_list is absent from source or is not a
    // RecyclerView.
    target.mRvDeleteList = Utils.findRequiredViewAsType(source, R.id.rv_delete_list, "field 'mRvDeleteList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Second and later unbind() calls stop here, since the first sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRvDeleteList = null;

    this.target = null;
  }
}
