/*
 * Connects each of the ten view fields of a TransactionDetailActivity to the view with the
 * matching id inside a source view, and sets them back to null on unbind.
 */
package com.zj.fennetor.modules.material_warehouse.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.PicSelectView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zj.fennetor.R;
import com.zj.fennetor.widget.EditTextWithX;

public class TransactionDetailActivity_ViewBinding<T extends TransactionDetailActivity> implements Unbinder {
  /**
   * Held until unbind, which also uses it to detect a second call.
   */
  protected T target;

  @UiThread
  public TransactionDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another class makes ButterKnife throw,
    // and the error message names the field.
    target.mEtxName = Utils.findRequiredViewAsType(source, R.id.etx_name, "field 'mEtxName'", EditTextWithX.class);
    target.mEtxMaterial = Utils.findRequiredViewAsType(source, R.id.etx_material, "field 'mEtxMaterial'", EditTextWithX.class);
    target.mEtxCount = Utils.findRequiredViewAsType(source, R.id.etx_count, "field 'mEtxCount'", EditTextWithX.class);
    target.mEtxMoney = Utils.findRequiredViewAsType(source, R.id.etx_money, "field 'mEtxMoney'", EditTextWithX.class);
    target.mEtxNote = Utils.findRequiredViewAsType(source, R.id.etx_note, "field 'mEtxNote'", EditTextWithX.class);
    target.mEtxReceiveNote = Utils.findRequiredViewAsType(source, R.id.etx_receive_note, "field 'mEtxReceiveNote'", EditTextWithX.class);
    target.mEtxUsage = Utils.findRequiredViewAsType(source, R.id.etx_usage, "field 'mEtxUsage'", EditTextWithX.class);
    target.mEtxReceiveNoteSmall = Utils.findRequiredViewAsType(source, R.id.etx_receive_note_small, "field 'mEtxReceiveNoteSmall'", EditTextWithX.class);
    target.mBtnSubmit = Utils.findRequiredViewAsType(source, R.id.btn, "field 'mBtnSubmit'", Button.class);
    target.mPicSelect = Utils.findRequiredViewAsType(source, R.id.pic_select, "field 'mPicSelect'", PicSelectView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtxName = null;
    target.mEtxMaterial = null;
    target.mEtxCount = null;
    target.mEtxMoney = null;
    target.mEtxNote = null;
    target.mEtxReceiveNote = null;
    target.mEtxUsage = null;
    target.mEtxReceiveNoteSmall = null;
    target.mBtnSubmit = null;
    target.mPicSelect = null;

    // Dropping the reference after clearing the fields lets the activity and its views be
    // collected even while this binding object is still held.
    this.target = null;
  }
}
