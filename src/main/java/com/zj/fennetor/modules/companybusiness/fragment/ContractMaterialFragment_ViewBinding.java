/*
 * Connects ContractMaterialFragment's mRvWarehouse to the ExpandableListView rv_purchase under the
 * source view, and nulls it on unbind. Creation fails with an exception if that view is absent or
 * is of another type.
 */
package com.zj.fennetor.modules.companybusiness.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zj.fennetor.R;

public class ContractMaterialFragment_ViewBinding<T extends ContractMaterialFragment> implements Unbinder {
    protected T target;

    @UiThread
    public ContractMaterialFragment_ViewBinding(T target, View source) {
        this.target = target;
        target.mRvWarehouse = Utils.findRequiredViewAsType(source, R.id.rv_purchase, "field 'mRvWarehouse'", ExpandableListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws here because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRvWarehouse = null;

        this.target = null;
    }
}
