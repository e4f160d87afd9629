/*
 * Fills the rv_msg RecyclerView field of a MsgRecordActivity, or subclass T, from the supplied
 * view, and clears it again in unbind().
 */
package com.zj.fennetor.modules.material_warehouse.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zj.fennetor.R;

public class MsgRecordActivity_ViewBinding<T extends MsgRecordActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MsgRecordActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws IllegalStateException naming mRvMsg if rv_msg is absent or is not a RecyclerView.
    target.mRvMsg = Utils.findRequiredViewAsType(source, R.id.rv_msg, "field 'mRvMsg'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind(), as the first leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRvMsg = null;

    this.target = null;
  }
}
