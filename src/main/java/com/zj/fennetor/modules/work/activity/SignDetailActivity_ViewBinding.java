/*
 * Connects SignDetailActivity's view fields to the views found under a source view, and routes
 * clicks on the date label to datePicker(). unbind() reverses this: it clears every field,
 * detaches the click listener and drops the target.
 */
package com.zj.fennetor.modules.work.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.fennetor.R;

public class SignDetailActivity_ViewBinding<T extends SignDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Holds on to the date label so unbind() can remove its click listener.
   */
  private View view2131167816;

  @UiThread
  public SignDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or has the wrong type, naming the field
    // from the description string.
    target.mLvDetail = Utils.findRequiredViewAsType(source, R.id.lv_detail, "field 'mLvDetail'", ListView.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_date, "field 'mTvDate' and method 'datePicker'");
    target.mTvDate = Utils.castView(view, R.id.tv_date, "field 'mTvDate'", TextView.class);
    view2131167816 = view;
    // DebouncingOnClickListener ignores clicks that follow too quickly after one it has just
    // accepted, so a double tap does not open two pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.datePicker();
      }
    });
    target.mTvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'mTvNoData'", TextView.class);
    target.mTvLabor = Utils.findRequiredViewAsType(source, R.id.tv_labor, "field 'mTvLabor'", TextView.class);
    target.mTvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'mTvSign'", TextView.class);
    target.mTvEntrance = Utils.findRequiredViewAsType(source, R.id.tv_entrance, "field 'mTvEntrance'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind() a second time throws, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLvDetail = null;
    target.mEtSearch = null;
    target.mTvDate = null;
    target.mTvNoData = null;
    target.mTvLabor = null;
    target.mTvSign = null;
    target.mTvEntrance = null;

    view2131167816.setOnClickListener(null);
    view2131167816 = null;

    this.target = null;
  }
}
