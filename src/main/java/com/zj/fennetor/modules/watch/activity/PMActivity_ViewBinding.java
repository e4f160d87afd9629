/*
 * Assigns five views from the layout, found by id, to PMActivity's view fields when constructed,
 * and sets them back to null on unbind. A view that is missing or of the wrong type makes
 * construction throw.
 */
package com.zj.fennetor.modules.watch.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.zj.fennetor.R;

public class PMActivity_ViewBinding<T extends PMActivity> implements Unbinder {
    /**
     * Held until unbind; its being null marks the bindings as cleared.
     */
    protected T target;

    @UiThread
    public PMActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Every id listed here must exist in the layout that is passed in.
        target.mRvValues = Utils.findRequiredViewAsType(source, R.id.rv_values, "field 'mRvValues'", RecyclerView.class);
        target.mIvStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'mIvStatus'", ImageView.class);
        target.mTvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'mTvValue'", TextView.class);
        target.mLineChart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'mLineChart'", LineChart.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second call to unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRvValues = null;
        target.mIvStatus = null;
        target.mTvValue = null;
        target.mLineChart = null;
        target.mTvTitle = null;

        // Released so the binding no longer keeps the activity reachable.
        this.target = null;
    }
}
