// Generated code from Butter Knife. Do not modify!
package com.zj.fennetor.modules.materiel.activity;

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
 * Holds the activity from construction until unbind, which clears its mRvReceiveSend reference.
 */
public class ReceiveSendActivity_ViewBinding implements Unbinder {
  private ReceiveSendActivity target;

  @UiThread
  public ReceiveSendActivity_ViewBinding(ReceiveSendActivity target) {
    // Uses the window's decor view as the search root, so call this after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReceiveSendActivity_ViewBinding(ReceiveSendActivity target, View source) {
    this.target = target;

    // Throws IllegalStateException naming the field if the id is absent or the view is not a
    // RecyclerView.
    target.mRvReceiveSend = Utils.findRequiredViewAsType(source, R.id.rv_receive_send, "field 'mRvReceiveSend'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReceiveSendActivity target = this.target;
    // A second unbind throws here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvReceiveSend = null;
  }
}
