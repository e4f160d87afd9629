// Generated code from Butter Knife. Do not modify!
package com.zj.fennetor.modules.materiel.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.flyco.tablayout.CommonTabLayout;
import com.zj.fennetor.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the CommonTabLayout and ViewPager of MaterialFragment; only the source-view constructor
 * exists, so the caller supplies the view to search.
 */
public class MaterialFragment_ViewBinding implements Unbinder {
  private MaterialFragment target;

  @UiThread
  public MaterialFragment_ViewBinding(MaterialFragment target, View source) {
    this.target = target;

    // Throws IllegalStateException naming the field if tab_layout is missing or not a
    // CommonTabLayout, and mViewPager then stays unset.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", CommonTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MaterialFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target turns a second unbind into the exception above.
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
