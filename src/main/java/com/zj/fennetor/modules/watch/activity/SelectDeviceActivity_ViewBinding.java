/*
 * Binds rv_devices into a SelectDeviceActivity's mRvDevices and clears it on unbind; the layout
 * must contain a RecyclerView with that id.
 */
package com.zj.fennetor.modules.watch.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zj.fennetor.R;

/**
 * Binds the device list of SelectDeviceActivity.
 */
public class SelectDeviceActivity_ViewBinding<T extends SelectDeviceActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SelectDeviceActivity_ViewBinding(T target, View source) {
    this.target = target;

    // A missing or mistyped view fails here with an exception naming mRvDevices.
    target.mRvDevices = Utils.findRequiredViewAsType(source, R.id.rv_devices, "field 'mRvDevices'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvDevices = null;
  }
}
