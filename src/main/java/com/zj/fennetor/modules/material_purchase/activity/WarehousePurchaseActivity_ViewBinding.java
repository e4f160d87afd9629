// Generated code from Butter Knife. Do not modify!
package com.zj.fennetor.modules.material_purchase.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.flyco.tablayout.CommonTabLayout;
import com.zj.fennetor.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Connects a WarehousePurchaseActivity to its layout. The constructor fills the tab layout and
 * pager fields and wires two click handlers, and unbind() undoes both; a binding can be unbound
 * only once.
 */
public class WarehousePurchaseActivity_ViewBinding implements Unbinder {
  private WarehousePurchaseActivity target;

  /**
   * Kept, like view2131300578, so unbind() can remove the click listener set on that view.
   */
  private View view2131299888;

  private View view2131300578;

  @UiThread
  public WarehousePurchaseActivity_ViewBinding(WarehousePurchaseActivity target) {
    // Searches the window's decor view, so the content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WarehousePurchaseActivity_ViewBinding(final WarehousePurchaseActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException naming the field if tab_layout is absent or is not a
    // CommonTabLayout.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", CommonTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'back'");
    view2131299888 = view;
    // Ignores a click that arrives before the main thread has re-enabled clicks after the one just
    // passed on, so a quick double tap calls back() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_add, "method 'add'");
    view2131300578 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.add();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WarehousePurchaseActivity target = this.target;
    // A second unbind() fails here, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;

    view2131299888.setOnClickListener(null);
    view2131299888 = null;
    view2131300578.setOnClickListener(null);
    view2131300578 = null;
  }
}
