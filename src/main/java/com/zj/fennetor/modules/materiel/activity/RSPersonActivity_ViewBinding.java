// Generated code from Butter Knife. Do not modify!
package com.zj.fennetor.modules.materiel.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.flyco.tablayout.SlidingTabLayout;
import com.zj.fennetor.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds an RSPersonActivity's title, filter text, tab layout and pager. It sends taps on tv_filter
 * to filter() and on back_container to back(). All of this is undone in unbind(), which may run
 * once.
 */
public class RSPersonActivity_ViewBinding implements Unbinder {
  private RSPersonActivity target;

  /**
   * Kept, with view2131300318, so unbind() can remove the click listener set on that view.
   */
  private View view2131299471;

  private View view2131300318;

  @UiThread
  public RSPersonActivity_ViewBinding(RSPersonActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RSPersonActivity_ViewBinding(final RSPersonActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // A single lookup serves both the mTvFilter field and its click handler; castView then checks
    // that the found view is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_filter, "field 'mTvFilter' and method 'filter'");
    target.mTvFilter = Utils.castView(view, R.id.tv_filter, "field 'mTvFilter'", TextView.class);
    view2131299471 = view;
    // Ignores a click that arrives before the main thread has re-enabled clicks after the one just
    // passed on, so a quick double tap calls filter() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.filter();
      }
    });
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    // back_container needs no field; only its listener is kept, through view2131300318.
    view = Utils.findRequiredView(source, R.id.back_container, "method 'back'");
    view2131300318 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RSPersonActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvFilter = null;
    target.mTabLayout = null;
    target.mViewPager = null;

    // Detaching the listeners releases the anonymous ones, which capture target.
    view2131299471.setOnClickListener(null);
    view2131299471 = null;
    view2131300318.setOnClickListener(null);
    view2131300318 = null;
  }
}
