/*
 * Connects DeleteActivity to its layout. The constructor finds the four required input views,
 * stores them in the activity's fields, and routes clicks on the delete button to delete() through
 * a debouncing listener. unbind() reverses this by clearing those fields and the button's
 * listener, and it can succeed only once.
 */
package com.zj.fennetor.modules.materiel.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.fennetor.R;
import com.zj.fennetor.widget.EditTextWithX;

public class DeleteActivity_ViewBinding<T extends DeleteActivity> implements Unbinder {
  protected T target;

  private View deleteView;

  @UiThread
  public DeleteActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mEtxMaterial = Utils.findRequiredViewAsType(source, R.id.etx_material, "field 'mEtxMaterial'", EditTextWithX.class);
    target.mEtxStock = Utils.findRequiredViewAsType(source, R.id.etx_stock, "field 'mEtxStock'", EditTextWithX.class);
    target.mEtxNote = Utils.findRequiredViewAsType(source, R.id.etx_note, "field 'mEtxNote'", EditTextWithX.class);
    target.mEtxCount = Utils.findRequiredViewAsType(source, R.id.etx_count, "field 'mEtxCount'", EditTextWithX.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_delete, "method 'delete'");
    deleteView = view;
    // The debouncing listener drops a second tap that lands before the first has been handled on
    // the main thread, so a quick double tap does not run delete() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delete();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind(), so a second call hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mEtxMaterial = null;
    target.mEtxStock = null;
    target.mEtxNote = null;
    target.mEtxCount = null;

    deleteView.setOnClickListener(null);
    deleteView = null;

    this.target = null;
  }
}
