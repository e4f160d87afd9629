/*
 * Binds the count text and record list of a UseRecordActivity, or subclass T. unbind() nulls both
 * fields and then target.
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

public class UseRecordActivity_ViewBinding<T extends UseRecordActivity> implements Unbinder {
  protected T target;

  @UiThread
  public UseRecordActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Required lookups: a missing or mistyped view throws IllegalStateException before the
    // constructor returns, leaving later fields unset.
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
    target.mRvRecord = Utils.findRequiredViewAsType(source, R.id.rv_record, "field 'mRvRecord'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvCount = null;
    target.mRvRecord = null;

    // Nulled last; a later unbind() call then fails at the check above.
    this.target = null;
  }
}
