/*
 * Connects ConsumeActivity to its layout. The constructor looks up each view by id and writes it
 * straight into the activity's fields, so those fields must not be private. It also routes clicks
 * on the year and month rows to goToDetail. unbind reverses this by nulling the fields and
 * removing the two row listeners. The row views are kept in fields only so unbind can detach those
 * listeners.
 */
package com.zj.fennetor.modules.watch.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.zj.fennetor.R;

public class ConsumeActivity_ViewBinding<T extends ConsumeActivity> implements Unbinder {
  protected T target;

  private View rlYearView;

  private View rlMonthView;

  @UiThread
  public ConsumeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is of another
    // class. The quoted text names the field in that error.
    target.mTvCurrentValue = Utils.findRequiredViewAsType(source, R.id.tv_current_value, "field 'mTvCurrentValue'", TextView.class);
    target.mLineChart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'mLineChart'", LineChart.class);
    target.mBarChart = Utils.findRequiredViewAsType(source, R.id.bar_chart, "field 'mBarChart'", BarChart.class);
    target.mTvProjectAll = Utils.findRequiredViewAsType(source, R.id.tv_project_all, "field 'mTvProjectAll'", TextView.class);
    target.mTvMonthAll = Utils.findRequiredViewAsType(source, R.id.tv_month_all, "field 'mTvMonthAll'", TextView.class);
    target.mRlPic = Utils.findRequiredViewAsType(source, R.id.rl_pic, "field 'mRlPic'", LinearLayout.class);
    target.mTvPic = Utils.findRequiredViewAsType(source, R.id.tv_pic, "field 'mTvPic'", TextView.class);
    target.mIvPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'mIvPic'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.watch_iv_back = Utils.findRequiredViewAsType(source, R.id.watch_iv_back, "field 'watch_iv_back'", ImageView.class);
    target.manger_filter = Utils.findRequiredViewAsType(source, R.id.manger_filter, "field 'manger_filter'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_year, "method 'goToDetail'");
    rlYearView = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so a double tap
    // opens only one detail screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToDetail(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_month, "method 'goToDetail'");
    rlMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToDetail(p0);
      }
    });
  }

  /**
   * May be called once; a second call finds target null and throws. Subclasses that override it
   * must call super.
   */
  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvCurrentValue = null;
    target.mLineChart = null;
    target.mBarChart = null;
    target.mTvProjectAll = null;
    target.mTvMonthAll = null;
    target.mRlPic = null;
    target.mTvPic = null;
    target.mIvPic = null;
    target.tv_title = null;
    target.watch_iv_back = null;
    target.manger_filter = null;

    // Removing the listeners means the rows no longer reference the activity after unbinding.
    rlYearView.setOnClickListener(null);
    rlYearView = null;
    rlMonthView.setOnClickListener(null);
    rlMonthView = null;

    this.target = null;
  }
}
