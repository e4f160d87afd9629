// Generated code from Butter Knife. Do not modify!
package com.zj.fennetor.modules.work_log.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.PicSelectView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.zj.fennetor.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Butter Knife binding that sets LogActivity's content text and picture selector fields from the
 * layout and clears them again in unbind.
 */
public class LogActivity_ViewBinding implements Unbinder {
  private LogActivity target;

  @UiThread
  public LogActivity_ViewBinding(LogActivity target) {
    // Looks the views up under the window's decor view, so the activity must have set its content
    // view first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LogActivity_ViewBinding(LogActivity target, View source) {
    this.target = target;

    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.picSelectView = Utils.findRequiredViewAsType(source, R.id.log_pic_select, "field 'picSelectView'", PicSelectView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LogActivity target = this.target;
    // A second unbind throws, because the first sets target to null before clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvContent = null;
    target.picSelectView = null;
  }
}
