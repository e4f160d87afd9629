/*
 * Binds BuyActivity's annotated views and click methods. The constructor finds each required view
 * in source and casts it into the target's fields. Four of those views get debounced listeners
 * that call unitSelect, revoke, goToSelectMaterialActivity and submit. Those four views are kept
 * in fields so unbind can remove their listeners. unbind then nulls every bound field and may run
 * only once.
 */
package com.zj.fennetor.modules.materiel.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.fennetor.R;
import com.zj.fennetor.widget.EditTextWithX;

public class BuyActivity_ViewBinding<T extends BuyActivity> implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * This and the next three fields hold the views that got click listeners, so unbind can detach
   * them.
   */
  private View view2131299128;

  private View view2131296525;

  private View view2131297094;

  private View view2131296483;

  @UiThread
  public BuyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks the id, naming the field and method in the
    // message.
    view = Utils.findRequiredView(source, R.id.tv_unit_select, "field 'mTvUnitSelect' and method 'unitSelect'");
    target.mTvUnitSelect = Utils.castView(view, R.id.tv_unit_select, "field 'mTvUnitSelect'", TextView.class);
    view2131299128 = view;
    // A debounced listener drops a click arriving before the previous one has been handled, so a
    // fast double tap does not run the method twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.unitSelect();
      }
    });
    // Views without click methods are looked up and cast in one step.
    target.mRlUnit = Utils.findRequiredViewAsType(source, R.id.rl_unit, "field 'mRlUnit'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_revoke, "field 'mBtnRevoke' and method 'revoke'");
    target.mBtnRevoke = Utils.castView(view, R.id.btn_revoke, "field 'mBtnRevoke'", Button.class);
    view2131296525 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.revoke();
      }
    });
    view = Utils.findRequiredView(source, R.id.etx_name, "field 'mEtxName' and method 'goToSelectMaterialActivity'");
    target.mEtxName = Utils.castView(view, R.id.etx_name, "field 'mEtxName'", EditTextWithX.class);
    view2131297094 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToSelectMaterialActivity();
      }
    });
    target.mEtxCount = Utils.findRequiredViewAsType(source, R.id.etx_count, "field 'mEtxCount'", EditTextWithX.class);
    target.mEtxNote = Utils.findRequiredViewAsType(source, R.id.etx_note, "field 'mEtxNote'", EditTextWithX.class);
    target.mEtxUnit = Utils.findRequiredViewAsType(source, R.id.etx_unit, "field 'mEtxUnit'", EditTextWithX.class);
    view = Utils.findRequiredView(source, R.id.btn_buy, "field 'mBtnBuy' and method 'submit'");
    target.mBtnBuy = Utils.castView(view, R.id.btn_buy, "field 'mBtnBuy'", Button.class);
    view2131296483 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time fails here instead of touching views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvUnitSelect = null;
    target.mRlUnit = null;
    target.mBtnRevoke = null;
    target.mEtxName = null;
    target.mEtxCount = null;
    target.mEtxNote = null;
    target.mEtxUnit = null;
    target.mBtnBuy = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // released activity.
    view2131299128.setOnClickListener(null);
    view2131299128 = null;
    view2131296525.setOnClickListener(null);
    view2131296525 = null;
    view2131297094.setOnClickListener(null);
    view2131297094 = null;
    view2131296483.setOnClickListener(null);
    view2131296483 = null;

    this.target = null;
  }
}
