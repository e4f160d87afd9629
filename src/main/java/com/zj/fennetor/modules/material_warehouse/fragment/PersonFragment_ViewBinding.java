/*
 * Binds the rv_person RecyclerView of a PersonFragment, or subclass T, from the supplied view, and
 * nulls it in unbind().
 */
package com.zj.fennetor.modules.material_warehouse.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zj.fennetor.R;

public class PersonFragment_ViewBinding<T extends PersonFragment> implements Unbinder {
  protected T target;

  @UiThread
  public PersonFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Fails with IllegalStateException if rv_person is missing or is not a RecyclerView.
    target.mRvPerson = Utils.findRequiredViewAsType(source, R.id.rv_person, "field 'mRvPerson'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Only one unbind() per binding gets past this.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRvPerson = null;

    this.target = null;
  }
}
