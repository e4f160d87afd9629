/*
 * Binds the fragment's mRvWarehouse to the RecyclerView with id rv_warehouse in the given root
 * view; unbind clears that field and the stored target.
 */
package com.zj.fennetor.modules.companybusiness.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zj.fennetor.R;

public class BudgetMaterialFragment_ViewBinding<T extends BudgetMaterialFragment> implements Unbinder {
    protected T target;

    @UiThread
    public BudgetMaterialFragment_ViewBinding(T target, View source) {
        this.target = target;
        // Fails at once if the view is missing or is of another type.
        target.mRvWarehouse = Utils.findRequiredViewAsType(source, R.id.rv_warehouse, "field 'mRvWarehouse'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRvWarehouse = null;

        this.target = null;
    }
}
