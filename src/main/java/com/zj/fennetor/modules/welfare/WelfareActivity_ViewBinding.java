// Generated code from Butter Knife. Do not modify!
package com.zj.fennetor.modules.welfare;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.zj.fennetor.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Copies the activity's tab bar, pager and title view into its fields; unbind nulls them again.
 */
public class WelfareActivity_ViewBinding implements Unbinder {
  private WelfareActivity target;

  @UiThread
  public WelfareActivity_ViewBinding(WelfareActivity target) {
    // Searches the activity's whole window, so the activity's layout has to be set before this
    // runs, or the required lookups fail and throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WelfareActivity_ViewBinding(WelfareActivity target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mViewPager'", ViewPager.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WelfareActivity target = this.target;
    // The target is null only after an earlier unbind, so a second unbind throws instead of
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
    target.mTvTitle = null;
  }
}
