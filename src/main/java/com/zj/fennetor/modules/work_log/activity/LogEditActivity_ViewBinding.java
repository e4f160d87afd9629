// Generated code from Butter Knife. Do not modify!
package com.zj.fennetor.modules.work_log.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.PicSelectView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.zj.fennetor.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Butter Knife binding for LogEditActivity's content editor, picture selector and date text; the
 * fields stay set until unbind nulls them.
 */
public class LogEditActivity_ViewBinding implements Unbinder {
  private LogEditActivity target;

  @UiThread
  public LogEditActivity_ViewBinding(LogEditActivity target) {
    // Uses the whole window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LogEditActivity_ViewBinding(LogEditActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing or the view has
    // another type.
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
    target.mPicSelectView = Utils.findRequiredViewAsType(source, R.id.pic_select, "field 'mPicSelectView'", PicSelectView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LogEditActivity target = this.target;
    // Calling unbind twice throws, since target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtContent = null;
    target.mPicSelectView = null;
    target.mTvDate = null;
  }
}
