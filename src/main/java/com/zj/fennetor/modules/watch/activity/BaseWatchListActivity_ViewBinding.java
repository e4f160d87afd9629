/*
 * Binds five required views of a BaseWatchListActivity into its fields and clears them on unbind;
 * the type parameter lets a subclass's binding reuse this class for those inherited fields.
 */
package com.zj.fennetor.modules.watch.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.zj.fennetor.R;

/**
 * Binds the title, counters and month chart of BaseWatchListActivity; the pie chart and counts are looked up in initView.
 */
public class BaseWatchListActivity_ViewBinding<T extends BaseWatchListActivity> implements Unbinder {
  /**
   * Protected so a subclass binding can reach the target; null after unbind.
   */
  protected T target;

  @UiThread
  public BaseWatchListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or is not of the given class, so a layout
    // lacking any of the five cannot be bound.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'mTvValue'", TextView.class);
    target.mTvValueDetail = Utils.findRequiredViewAsType(source, R.id.tv_value_detail, "field 'mTvValueDetail'", TextView.class);
    target.mTvMonthValue = Utils.findRequiredViewAsType(source, R.id.tv_month_value, "field 'mTvMonthValue'", TextView.class);
    target.mLineChart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'mLineChart'", LineChart.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvValue = null;
    target.mTvValueDetail = null;
    target.mTvMonthValue = null;
    target.mLineChart = null;
  }
}
