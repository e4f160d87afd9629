// Generated code from Butter Knife. Do not modify!
package com.zj.fennetor.modules.company.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.zj.fennetor.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds EntranceStaticInfoActivity's date text, count text, info list and progress bar, and sends
 * clicks on the date text to pickDate.
 */
public class EntranceStaticInfoActivity_ViewBinding implements Unbinder {
  private EntranceStaticInfoActivity target;

  /**
   * Keeps the date view so unbind can detach its listener once the fields are cleared.
   */
  private View view2131299867;

  @UiThread
  public EntranceStaticInfoActivity_ViewBinding(EntranceStaticInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EntranceStaticInfoActivity_ViewBinding(final EntranceStaticInfoActivity target,
      View source) {
    this.target = target;

    View view;
    // The date view is both a field and a click source, so it is looked up once, cast for the
    // field and kept for the listener.
    view = Utils.findRequiredView(source, R.id.tv_date, "field 'mTvDate' and method 'pickDate'");
    target.mTvDate = Utils.castView(view, R.id.tv_date, "field 'mTvDate'", TextView.class);
    view2131299867 = view;
    // Further clicks are ignored until the current one is handled, so a fast double tap calls
    // pickDate once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pickDate();
      }
    });
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
    target.mLvInfos = Utils.findRequiredViewAsType(source, R.id.lv_infos, "field 'mLvInfos'", ListView.class);
    target.mBar = Utils.findRequiredViewAsType(source, R.id.bar, "field 'mBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EntranceStaticInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a repeated unbind fails at once with IllegalStateException.
    this.target = null;

    target.mTvDate = null;
    target.mTvCount = null;
    target.mLvInfos = null;
    target.mBar = null;

    // Detaching the listener releases the anonymous class that refers to the activity.
    view2131299867.setOnClickListener(null);
    view2131299867 = null;
  }
}
