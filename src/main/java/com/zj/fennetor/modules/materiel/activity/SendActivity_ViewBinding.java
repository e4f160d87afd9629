/*
 * Binds SendActivity's views and click handlers from a layout and releases them again. The
 * constructor looks up each required view by id and assigns it to the activity's fields. Three of
 * them, the usage field, the send button and the back icon, get debounced listeners that call
 * usage, send or back. unbind clears those fields and listeners and drops the target, so it can be
 * called only once.
 */
package com.zj.fennetor.modules.materiel.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.fennetor.R;
import com.zj.fennetor.widget.EditTextWithX;

public class SendActivity_ViewBinding<T extends SendActivity> implements Unbinder {
  protected T target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  private View usageView;

  private View sendView;

  private View backView;

  /**
   * Each lookup is required, so a layout without one of these ids fails here instead of leaving a
   * null field.
   */
  @UiThread
  public SendActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mEtxUser = Utils.findRequiredViewAsType(source, R.id.etx_user, "field 'mEtxUser'", EditTextWithX.class);
    target.mEtxMaterial = Utils.findRequiredViewAsType(source, R.id.etx_material, "field 'mEtxMaterial'", EditTextWithX.class);
    target.mEtxStock = Utils.findRequiredViewAsType(source, R.id.etx_stock, "field 'mEtxStock'", EditTextWithX.class);
    target.mEtxCount = Utils.findRequiredViewAsType(source, R.id.etx_count, "field 'mEtxCount'", EditTextWithX.class);
    target.mEtxMoney = Utils.findRequiredViewAsType(source, R.id.etx_money, "field 'mEtxMoney'", EditTextWithX.class);
    // The usage view is both stored in mEtxUsage and given a click handler, so it is found once
    // and then cast.
    view = Utils.findRequiredView(source, R.id.etx_usage, "field 'mEtxUsage' and method 'usage'");
    target.mEtxUsage = Utils.castView(view, R.id.etx_usage, "field 'mEtxUsage'", EditTextWithX.class);
    usageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.usage();
      }
    });
    target.mEtxNote = Utils.findRequiredViewAsType(source, R.id.etx_note, "field 'mEtxNote'", EditTextWithX.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // The send button and back icon are not stored on the activity; only their listeners are set.
    view = Utils.findRequiredView(source, R.id.btn_send, "method 'send'");
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.send();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  /**
   * Clears the activity's view fields and the listeners, so no view keeps a reference back to the
   * activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtxUser = null;
    target.mEtxMaterial = null;
    target.mEtxStock = null;
    target.mEtxCount = null;
    target.mEtxMoney = null;
    target.mEtxUsage = null;
    target.mEtxNote = null;
    target.mTvTitle = null;

    // Removing each listener before dropping the view stops a late click from calling into a
    // released activity.
    usageView.setOnClickListener(null);
    usageView = null;
    sendView.setOnClickListener(null);
    sendView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
