/*
 * Finds the fragment's current-value text, month label, year list and line chart in the given view
 * and stores them in its fields; unbind nulls them all again. The held fragment is cleared before
 * its fields, so a binding serves one round of bind and unbind and a second unbind throws.
 */
package com.zj.fennetor.modules.watch.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.zj.fennetor.R;

/**
 * Binds the reading, month grid and month chart of YearFragment.
 */
public class YearFragment_ViewBinding<T extends YearFragment> implements Unbinder {
  protected T target;

  @UiThread
  public YearFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the view or the view has another type, and the
    // message names the field it was meant for.
    target.mTvCurrentValue = Utils.findRequiredViewAsType(source, R.id.tv_current_value, "field 'mTvCurrentValue'", TextView.class);
    target.tv_month = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tv_month'", TextView.class);
    target.mRvYear = Utils.findRequiredViewAsType(source, R.id.rv_year, "field 'mRvYear'", RecyclerView.class);
    target.mLineChart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'mLineChart'", LineChart.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeated unbind fails at the null check above.
    this.target = null;

    target.mTvCurrentValue = null;
    target.tv_month = null;
    target.mRvYear = null;
    target.mLineChart = null;
  }
}
