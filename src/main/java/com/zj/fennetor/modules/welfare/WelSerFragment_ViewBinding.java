/*
 * Binds WelSerFragment's two annotated fields to views. The constructor finds lv_ser and bar in
 * the source view and fails if either is missing or of another type. unbind clears both fields and
 * the target, so a second unbind throws IllegalStateException.
 */
package com.zj.fennetor.modules.welfare;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zj.fennetor.R;

public class WelSerFragment_ViewBinding<T extends WelSerFragment> implements Unbinder {
  protected T target;

  @UiThread
  public WelSerFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mLvSer = Utils.findRequiredViewAsType(source, R.id.lv_ser, "field 'mLvSer'", ListView.class);
    target.mBar = Utils.findRequiredViewAsType(source, R.id.bar, "field 'mBar'", ProgressBar.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLvSer = null;
    target.mBar = null;

    this.target = null;
  }
}
