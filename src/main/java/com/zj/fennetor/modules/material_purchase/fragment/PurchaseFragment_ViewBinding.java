// Generated code from Butter Knife. Do not modify!
package com.zj.fennetor.modules.material_purchase.fragment;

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
 * Binds the RecyclerView of a PurchaseFragment from the view it inflated. unbind() drops that
 * reference, and the binding can be unbound once.
 */
public class PurchaseFragment_ViewBinding implements Unbinder {
  private PurchaseFragment target;

  @UiThread
  public PurchaseFragment_ViewBinding(PurchaseFragment target, View source) {
    this.target = target;

    // Fails with IllegalStateException if rv_purchase is missing from source or is not a
    // RecyclerView.
    target.mRvPurchase = Utils.findRequiredViewAsType(source, R.id.rv_purchase, "field 'mRvPurchase'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PurchaseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind() call throw at the check above.
    this.target = null;

    target.mRvPurchase = null;
  }
}
