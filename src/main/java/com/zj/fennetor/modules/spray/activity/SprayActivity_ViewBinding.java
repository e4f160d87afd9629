/*
 * Binds a SprayActivity's view fields to the views found by id under a source view, and routes
 * clicks on the model row to the activity's modelSelect(). The constructor fills each field and
 * registers a debounced click listener. unbind() then nulls the same fields, detaches that
 * listener and drops the target. The constructor must run first, and unbind() may run only once,
 * because a second call finds the target already cleared and throws.
 */
package com.zj.fennetor.modules.spray.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.fennetor.R;

public class SprayActivity_ViewBinding<T extends SprayActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind() can remove the click listener from the same view it was attached to.
   */
  private View rlModelView;

  @UiThread
  public SprayActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTvModel = Utils.findRequiredViewAsType(source, R.id.tv_model, "field 'mTvModel'", TextView.class);
    target.tv_spray_refresh = Utils.findRequiredViewAsType(source, R.id.tv_spray_refresh, "field 'tv_spray_refresh'", TextView.class);
    target.mTvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'mTvValue'", TextView.class);
    target.mTvValueText = Utils.findRequiredViewAsType(source, R.id.tv_value_text, "field 'mTvValueText'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mRvSpray = Utils.findRequiredViewAsType(source, R.id.rv_spray, "field 'mRvSpray'", RecyclerView.class);
    target.watch_iv_back = Utils.findRequiredViewAsType(source, R.id.watch_iv_back, "field 'watch_iv_back'", ImageView.class);
    target.mIvStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'mIvStatus'", ImageView.class);
    target.mLlBtns = Utils.findRequiredViewAsType(source, R.id.ll_btns, "field 'mLlBtns'", LinearLayout.class);
    target.mTvThreshold = Utils.findRequiredViewAsType(source, R.id.tv_threshold, "field 'mTvThreshold'", TextView.class);
    target.mTvClose = Utils.findRequiredViewAsType(source, R.id.tv_close, "field 'mTvClose'", TextView.class);
    target.mTvOpen = Utils.findRequiredViewAsType(source, R.id.tv_open, "field 'mTvOpen'", TextView.class);
    // The row is looked up once and serves both the field and the click handler; the description
    // string names both in the error raised when the id is absent.
    View view = Utils.findRequiredView(source, R.id.rl_model, "field 'mRlModel' and method 'modelSelect'");
    target.mRlModel = Utils.castView(view, R.id.rl_model, "field 'mRlModel'", RelativeLayout.class);
    rlModelView = view;
    // The debouncing listener drops clicks that arrive in rapid succession, so a double tap does
    // not open the model selection twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.modelSelect();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end of this method, so this check is what makes a repeated
    // unbind fail loudly instead of silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvModel = null;
    target.tv_spray_refresh = null;
    target.mTvValue = null;
    target.mTvValueText = null;
    target.mTvTime = null;
    target.mRvSpray = null;
    target.watch_iv_back = null;
    target.mIvStatus = null;
    target.mLlBtns = null;
    target.mTvThreshold = null;
    target.mTvClose = null;
    target.mTvOpen = null;
    target.mRlModel = null;

    // The listener is detached before the reference is dropped, because the anonymous listener
    // captures the target and would otherwise keep the activity reachable through the view.
    rlModelView.setOnClickListener(null);
    rlModelView = null;

    this.target = null;
  }
}
