/*
 * Assigns LaborManageActivity's bound view fields and clears them again. The constructor looks up
 * each view by id under the source view and stores it in the matching target field, and unbind
 * sets the same fields back to null.
 */
package com.zj.fennetor.modules.labor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.zj.fennetor.R;

public class LaborManageActivity_ViewBinding<T extends LaborManageActivity> implements Unbinder {
    protected T target;

    @UiThread
    public LaborManageActivity_ViewBinding(T target, View source) {
        this.target = target;

        // The quoted field name labels the error that findRequiredViewAsType raises when the id is
        // absent or the view has a different type.
        target.mChart = Utils.findRequiredViewAsType(source, R.id.bar_chart, "field 'mChart'", BarChart.class);

        target.mTvPerson = Utils.findRequiredViewAsType(source, R.id.tv_person, "field 'mTvPerson'", TextView.class);

        target.mTvSignCnt = Utils.findRequiredViewAsType(source, R.id.tv_sign_count, "field 'mTvSignCnt'", TextView.class);

        target.mTvContract = Utils.findRequiredViewAsType(source, R.id.tv_contract, "field 'mTvContract'", TextView.class);

        target.mTvGetInCnt = Utils.findRequiredViewAsType(source, R.id.tv_get_in_count, "field 'mTvGetInCnt'", TextView.class);

        target.mTvWage = Utils.findRequiredViewAsType(source, R.id.tv_wage, "field 'mTvWage'", TextView.class);

        target.tt_luf = Utils.findRequiredViewAsType(source, R.id.tt_luf, "field 'tt_luf'", TextView.class);

        target.work_gridView = Utils.findRequiredViewAsType(source, R.id.work_gridView, "field 'work_gridView'", GridView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already cleared and throws, so unbind works once per
        // binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mChart = null;

        target.mTvPerson = null;

        target.mTvSignCnt = null;

        target.mTvContract = null;

        target.mTvGetInCnt = null;

        target.mTvWage = null;

        target.tt_luf = null;

        target.work_gridView = null;

        // Clearing target drops the reference to the activity and arms the guard above.
        this.target = null;
    }
}
