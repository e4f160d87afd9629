/*
 * Binds BudgetReminderActivity's four annotated view fields by id from a source view, and nulls
 * them on unbind. Each lookup is required, so a missing or wrongly typed view fails while this
 * object is being constructed. unbind works once; after that, target is null and a second call
 * throws.
 */
package com.zj.fennetor.modules.companybusiness.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zj.fennetor.R;
import com.zj.fennetor.widget.EditTextWithX;

public class BudgetReminderActivity_ViewBinding<T extends BudgetReminderActivity> implements Unbinder {
    protected T target;

    @UiThread
    public BudgetReminderActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mEtxStock = Utils.findRequiredViewAsType(source, R.id.etx_stock, "field 'mEtxStock'", EditTextWithX.class);
        target.mEtxUnit = Utils.findRequiredViewAsType(source, R.id.etx_unit, "field 'mEtxUnit'", EditTextWithX.class);
        target.mEtAlarm = Utils.findRequiredViewAsType(source, R.id.et_alarm, "field 'mEtAlarm'", EditText.class);
        target.mCbStock = Utils.findRequiredViewAsType(source, R.id.cb_stock, "field 'mCbStock'", CheckBox.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind reaches this check with target already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mEtxStock = null;
        target.mEtxUnit = null;
        target.mEtAlarm = null;
        target.mCbStock = null;

        // Dropping the reference marks the bindings as cleared for the guard above.
        this.target = null;
    }
}
