/*
 * Connects the activity's views and click handlers by resource id: it assigns four fields and
 * routes clicks on the title, menu button and back button to chooseWarehouse, menu and back. The
 * three clicked views are stored in fields so unbind can detach their listeners and clear every
 * reference; after that, a second unbind throws.
 */
package com.zj.fennetor.modules.materiel.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.fennetor.R;

public class WarehouseActivity_ViewBinding<T extends WarehouseActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the listener from the title view; the next two fields do the
   * same for the menu and back views.
   */
  private View view2131299114;

  private View view2131296300;

  private View view2131297389;

  @UiThread
  public WarehouseActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the layout lacks the id.
    target.mIvArrowDown = Utils.findRequiredViewAsType(source, R.id.iv_arrow_down, "field 'mIvArrowDown'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_title, "field 'mTvTitle' and method 'chooseWarehouse'");
    target.mTvTitle = Utils.castView(view, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view2131299114 = view;
    // DebouncingOnClickListener filters rapid repeated clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseWarehouse();
      }
    });
    view = Utils.findRequiredView(source, R.id.action_btn_menu, "field 'mIvMenu' and method 'menu'");
    target.mIvMenu = Utils.castView(view, R.id.action_btn_menu, "field 'mIvMenu'", ImageView.class);
    view2131296300 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.menu();
      }
    });
    target.mRedPoint = Utils.findRequiredView(source, R.id.red_point, "field 'mRedPoint'");
    // The back view is bound only for its click, with no activity field.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    view2131297389 = view;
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
    T target = this.target;
    // target is null only after a previous unbind, so this guards against clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvArrowDown = null;
    target.mTvTitle = null;
    target.mIvMenu = null;
    target.mRedPoint = null;

    view2131299114.setOnClickListener(null);
    view2131299114 = null;
    view2131296300.setOnClickListener(null);
    view2131296300 = null;
    view2131297389.setOnClickListener(null);
    view2131297389 = null;

    // Dropping the target releases the activity and arms the guard above.
    this.target = null;
  }
}
