// Generated code from Butter Knife. Do not modify!
package com.zj.fennetor.modules.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.zj.fennetor.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds WorkActivity's m_tvTitle to the TextView work_tv_title and nulls it on unbind.
 */
public class WorkActivity_ViewBinding implements Unbinder {
  private WorkActivity target;

  @UiThread
  public WorkActivity_ViewBinding(WorkActivity target) {
    // When no root is given, the window's decor view is searched, so the content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkActivity_ViewBinding(WorkActivity target, View source) {
    this.target = target;

    target.m_tvTitle = Utils.findRequiredViewAsType(source, R.id.work_tv_title, "field 'm_tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field is nulled; the local copy still reaches the activity, and a second
    // unbind throws above.
    this.target = null;

    target.m_tvTitle = null;
  }
}
