/*
 * Fills BaseWatchActivity's seven annotated view fields from a root view and clears them again.
 * The constructor resolves each id with Utils.findRequiredViewAsType, whose field-name strings
 * label the error when a view is missing or has the wrong type. unbind nulls the fields and the
 * target, so it can succeed only once. circle_view is not bound here.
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

public class BaseWatchActivity_ViewBinding<T extends BaseWatchActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BaseWatchActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'mTvValue'", TextView.class);
    target.mTvValueDetail = Utils.findRequiredViewAsType(source, R.id.tv_value_detail, "field 'mTvValueDetail'", TextView.class);
    target.mLineChart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'mLineChart'", LineChart.class);
    target.watch_iv_back= Utils.findRequiredViewAsType(source, R.id.watch_iv_back, "field 'watch_iv_back'", ImageView.class);
    target.mRvValues = Utils.findRequiredViewAsType(source, R.id.rv_values, "field 'mRvValues'", RecyclerView.class);
    target.mTvMonthValue = Utils.findRequiredViewAsType(source, R.id.tv_month_value, "field 'mTvMonthValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Since target is cleared below, a second unbind call reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mTvValue = null;
    target.mTvValueDetail = null;
    target.mLineChart = null;
    target.watch_iv_back = null;
    target.mRvValues = null;
    target.mTvMonthValue = null;

    this.target = null;
  }
}
