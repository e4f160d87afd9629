/*
 * Connects ProjectActivity's view fields to the views of an inflated layout and later disconnects
 * them. The constructor stores the target and looks up each required view by id inside source,
 * casting it to the type of its field. unbind sets the same fields back to null and drops the
 * target, so it must follow construction and may run only once.
 */
package com.zj.fennetor.modules.work.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.BannerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.zj.fennetor.R;

public class ProjectActivity_ViewBinding<T extends ProjectActivity> implements Unbinder {
  /**
   * Kept until unbind; a null value afterwards marks the bindings as cleared.
   */
  protected T target;

  /**
   * Meant for the UI thread. Each lookup throws, naming the field, if the id is missing from
   * source or the view has a different type, so the layout must contain every one of these ids.
   */
  @UiThread
  public ProjectActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mSLogin = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'mSLogin'", ScrollView.class);
    target.mTvApply = Utils.findRequiredViewAsType(source, R.id.tv_apply, "field 'mTvApply'", TextView.class);
    target.mTvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'mTvBack'", TextView.class);
    // Looked up without a type check, so mRedPoint receives the view as a plain View.
    target.mRedPoint = Utils.findRequiredView(source, R.id.red_point, "field 'mRedPoint'");
    target.mLvMsg = Utils.findRequiredViewAsType(source, R.id.lv_msg, "field 'mLvMsg'", ListView.class);
    target.mIvEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'mIvEmpty'", ImageView.class);
    target.project_iv_back = Utils.findRequiredViewAsType(source, R.id.project_iv_back, "field 'project_iv_back'", ImageView.class);
    target.mRlLoadMeter = Utils.findRequiredViewAsType(source, R.id.rl_load_meter, "field 'mRlLoadMeter'", RelativeLayout.class);
    target.mTvPerson = Utils.findRequiredViewAsType(source, R.id.tv_person, "field 'mTvPerson'", TextView.class);
    target.mTvSignCnt = Utils.findRequiredViewAsType(source, R.id.tv_sign_count, "field 'mTvSignCnt'", TextView.class);
    target.tt_mjkq = Utils.findRequiredViewAsType(source, R.id.tt_mjkq, "field 'tt_mjkq'", TextView.class);
    target.mTvContract = Utils.findRequiredViewAsType(source, R.id.tv_contract, "field 'mTvContract'", TextView.class);
    target.mTvGetInCnt = Utils.findRequiredViewAsType(source, R.id.tv_get_in_count, "field 'mTvGetInCnt'", TextView.class);
    target.mTvWage = Utils.findRequiredViewAsType(source, R.id.tv_wage, "field 'mTvWage'", TextView.class);
    target.tt_luf = Utils.findRequiredViewAsType(source, R.id.tt_luf, "field 'tt_luf'", TextView.class);
    target.mLlInfos = Utils.findRequiredViewAsType(source, R.id.ll_infos, "field 'mLlInfos'", LinearLayout.class);
    target.mRlProjectWatch = Utils.findRequiredViewAsType(source, R.id.rl_project_watch, "field 'mRlProjectWatch'", RelativeLayout.class);
    target.mLlProjectRes = Utils.findRequiredViewAsType(source, R.id.ll_project_res, "field 'mLlProjectRes'", LinearLayout.class);
    target.mRvWatch = Utils.findRequiredViewAsType(source, R.id.rv_watch, "field 'mRvWatch'", RecyclerView.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.slider, "field 'mBanner'", BannerView.class);
    target.mChart = Utils.findRequiredViewAsType(source, R.id.bar_chart, "field 'mChart'", BarChart.class);
    target.mRlChart = Utils.findRequiredViewAsType(source, R.id.rl_chart, "field 'mRlChart'", RelativeLayout.class);
    target.mTvProjectInfos = Utils.findRequiredViewAsType(source, R.id.tv_project_infos, "field 'mTvProjectInfos'", TextView.class);
    target.mRvLoadMeter = Utils.findRequiredViewAsType(source, R.id.rv_load_meter, "field 'mRvLoadMeter'", RecyclerView.class);
    target.mTvDateSelect = Utils.findRequiredViewAsType(source, R.id.tv_date_select, "field 'mTvDateSelect'", TextView.class);
    target.mViewFlipper = Utils.findRequiredViewAsType(source, R.id.view_flipper, "field 'mViewFlipper'", ViewFlipper.class);
    // The view under et_sel_community_search must be an ImageView to be bound to this field.
    target.community_search = Utils.findRequiredViewAsType(source, R.id.et_sel_community_search, "field 'community_search'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first call sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every field drops the activity's references to its views once the bindings are
    // cleared.
    target.mSLogin = null;
    target.mTvApply = null;
    target.mTvBack = null;
    target.mRedPoint = null;
    target.mLvMsg = null;
    target.mIvEmpty = null;
    target.project_iv_back = null;
    target.mRlLoadMeter = null;
    target.mTvPerson = null;
    target.mTvSignCnt = null;
    target.tt_mjkq = null;
    target.mTvContract = null;
    target.mTvGetInCnt = null;
    target.mTvWage = null;
    target.tt_luf = null;
    target.mLlInfos = null;
    target.mRlProjectWatch = null;
    target.mLlProjectRes = null;
    target.mRvWatch = null;
    target.mBanner = null;
    target.mChart = null;
    target.mRlChart = null;
    target.mTvProjectInfos = null;
    target.mRvLoadMeter = null;
    target.mTvDateSelect = null;
    target.mViewFlipper = null;
    target.community_search = null;

    this.target = null;
  }
}
