// Generated code from Butter Knife. Do not modify!
package com.zj.fennetor.modules.materiel.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.zj.fennetor.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Holds RSPersonFragment while bound; its mRvDetail comes from rv_detail inside the supplied
 * source view.
 */
public class RSPersonFragment_ViewBinding implements Unbinder {
  private RSPersonFragment target;

  @UiThread
  public RSPersonFragment_ViewBinding(RSPersonFragment target, View source) {
    this.target = target;

    // rv_detail must exist in source and be a RecyclerView, or an IllegalStateException names
    // mRvDetail.
    target.mRvDetail = Utils.findRequiredViewAsType(source, R.id.rv_detail, "field 'mRvDetail'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RSPersonFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this, unbind throws on any further call.
    this.target = null;

    target.mRvDetail = null;
  }
}
