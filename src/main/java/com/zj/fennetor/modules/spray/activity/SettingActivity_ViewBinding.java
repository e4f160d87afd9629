/*
 * Connects SettingActivity's fields and click handlers to the views in its layout. The constructor
 * looks up each required view by id, assigns it to the matching field, and wraps the save and
 * mode-change buttons in debounced listeners that call back into the target; unbind reverses all
 * of it.
 */
package com.zj.fennetor.modules.spray.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.fennetor.R;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  /**
   * Cleared by unbind; a null target marks the binding as already released.
   */
  protected T target;

  /**
   * Buttons kept only so unbind can detach their listeners.
   */
  private View btnSaveView;
  private View btnSprayModelChangeView;

  @UiThread
  public SettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mRvChoose = Utils.findRequiredViewAsType(source, R.id.rv_choose, "field 'mRvChoose'", RecyclerView.class);
    target.tv_model_now = Utils.findRequiredViewAsType(source, R.id.tv_model_now, "field 'tv_model_now'", TextView.class);
    target.mTvSettingValue = Utils.findRequiredViewAsType(source, R.id.tv_setting_value, "field 'mTvSettingValue'", TextView.class);
    target.mTvSettingTime = Utils.findRequiredViewAsType(source, R.id.tv_setting_time, "field 'mTvSettingTime'", TextView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'mSeekBar'", SeekBar.class);
    View view;
    // A missing view makes the findRequired lookups throw, naming the quoted field or method.
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'save'");
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.save();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_spray_model_change, "method 'changeModel'");
    btnSprayModelChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.changeModel(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice fails here instead of dereferencing the cleared button references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRvChoose = null;
    target.tv_model_now = null;
    target.mTvSettingValue = null;
    target.mTvSettingTime = null;
    target.mSeekBar = null;

    // Removing the listeners drops the anonymous classes' hold on the activity.
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    btnSprayModelChangeView.setOnClickListener(null);
    btnSprayModelChangeView = null;

    this.target = null;
  }
}
