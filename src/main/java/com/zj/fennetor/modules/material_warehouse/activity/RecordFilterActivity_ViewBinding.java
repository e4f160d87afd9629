/*
 * Connects RecordFilterActivity's check boxes and date fields to the views of a given layout and
 * sends clicks on the start date, end date and submit views to its datePicker method. unbind
 * reverses this by nulling the fields and detaching the listeners, and a second call throws
 * because target is already null.
 */
package com.zj.fennetor.modules.material_warehouse.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.fennetor.R;

public class RecordFilterActivity_ViewBinding<T extends RecordFilterActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can detach the click listeners set on these three views.
     */
    private View view2131168125;
    private View view2131167855;
    private View view2131165979;

    @UiThread
    public RecordFilterActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Each lookup fails with the quoted description if the id is missing or the view has the
        // wrong type.
        target.all = Utils.findRequiredViewAsType(source, R.id.check_all, "field 'all'", CheckBox.class);
        target.in = Utils.findRequiredViewAsType(source, R.id.check_in, "field 'in'", CheckBox.class);
        target.out = Utils.findRequiredViewAsType(source, R.id.check_out, "field 'out'", CheckBox.class);
        View view = Utils.findRequiredView(source, R.id.tv_start, "field 'mTvStart' and method 'datePicker'");
        target.mTvStart = Utils.castView(view, R.id.tv_start, "field 'mTvStart'", TextView.class);
        view2131168125 = view;
        // DebouncingOnClickListener drops rapid repeated clicks, so a quick double tap reaches
        // datePicker once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.datePicker(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_end, "field 'mTvEnd' and method 'datePicker'");
        target.mTvEnd = Utils.castView(view, R.id.tv_end, "field 'mTvEnd'", TextView.class);
        view2131167855 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.datePicker(p0);
            }
        });
        // The submit view gets a listener but is not stored in any field of the activity.
        view = Utils.findRequiredView(source, R.id.filter_submit, "method 'datePicker'");
        view2131165979 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.datePicker(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, since the first one nulls target at its end.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.all = null;
        target.in = null;
        target.out = null;
        target.mTvStart = null;
        target.mTvEnd = null;

        view2131168125.setOnClickListener(null);
        view2131168125 = null;
        view2131167855.setOnClickListener(null);
        view2131167855 = null;
        view2131165979.setOnClickListener(null);
        view2131165979 = null;

        this.target = null;
    }
}
