// Generated code from Butter Knife. Do not modify!
package com.zj.fennetor.modules.company.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.zj.fennetor.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds three views of EntranceDetailInfoActivity into its fields, a date text, a title text and a
 * detail list, and clears them again on unbind. No click handlers are attached.
 */
public class EntranceDetailInfoActivity_ViewBinding implements Unbinder {
  private EntranceDetailInfoActivity target;

  @UiThread
  public EntranceDetailInfoActivity_ViewBinding(EntranceDetailInfoActivity target) {
    // Uses the window's decor view as the search root, so the views are found anywhere in the
    // activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EntranceDetailInfoActivity_ViewBinding(EntranceDetailInfoActivity target, View source) {
    this.target = target;

    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.tv_title_name = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tv_title_name'", TextView.class);
    target.lv_infos_detail = Utils.findRequiredViewAsType(source, R.id.lv_infos_detail, "field 'lv_infos_detail'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EntranceDetailInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its target before clearing the fields through the local copy, so a second
    // unbind sees null and throws.
    this.target = null;

    target.mTvDate = null;
    target.tv_title_name = null;
    target.lv_infos_detail = null;
  }
}
