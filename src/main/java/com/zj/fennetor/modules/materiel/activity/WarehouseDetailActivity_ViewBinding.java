// Generated code from Butter Knife. Do not modify!
package com.zj.fennetor.modules.materiel.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.zj.fennetor.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Sets mRvDetail of WarehouseDetailActivity from the layout and sets it back to null in unbind.
 */
public class WarehouseDetailActivity_ViewBinding implements Unbinder {
  private WarehouseDetailActivity target;

  @UiThread
  public WarehouseDetailActivity_ViewBinding(WarehouseDetailActivity target) {
    // Searches the window's decor view, so the content view has to be in place already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WarehouseDetailActivity_ViewBinding(WarehouseDetailActivity target, View source) {
    this.target = target;

    // If rv_detail is absent or is not a RecyclerView, this throws IllegalStateException naming
    // the field.
    target.mRvDetail = Utils.findRequiredViewAsType(source, R.id.rv_detail, "field 'mRvDetail'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WarehouseDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A repeat unbind throws at the check above.
    this.target = null;

    target.mRvDetail = null;
  }
}
