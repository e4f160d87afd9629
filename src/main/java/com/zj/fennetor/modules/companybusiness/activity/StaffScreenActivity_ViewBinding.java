/*
 * ButterKnife binding that finds the two RecyclerViews by id in the constructor and writes them
 * into the activity's fields, failing if either is missing or of another type. unbind clears those
 * fields and the target, and a second unbind throws IllegalStateException.
 */
package com.zj.fennetor.modules.companybusiness.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zj.fennetor.R;

public class StaffScreenActivity_ViewBinding<T extends StaffScreenActivity> implements Unbinder {
  protected T target;

  @UiThread
  public StaffScreenActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mRvStatus = Utils.findRequiredViewAsType(source, R.id.screen_status, "field 'mRvStatus'", RecyclerView.class);
    target.mRvPosition = Utils.findRequiredViewAsType(source, R.id.screen_position, "field 'mRvPosition'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRvStatus = null;
    target.mRvPosition = null;

    this.target = null;
  }
}
