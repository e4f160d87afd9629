// Generated code from Butter Knife. Do not modify!
package com.zj.fennetor.modules.materiel.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.zj.fennetor.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the delete-list RecyclerView of a DeleteListActivity, either from its window or from a
 * given view, and clears it once in unbind().
 */
public class DeleteListActivity_ViewBinding implements Unbinder {
  private DeleteListActivity target;

  @UiThread
  public DeleteListActivity_ViewBinding(DeleteListActivity target) {
    // Searches the window's decor view, so the content view must have been set first or the lookup
    // below throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeleteListActivity_ViewBinding(DeleteListActivity target, View source) {
    this.target = target;

    target.mRvDeleteList = Utils.findRequiredViewAsType(source, R.id.rv_delete_list, "field 'mRvDeleteList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeleteListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is nulled before the field is cleared, so a repeated call throws at the check above.
    this.target = null;

    target.mRvDeleteList = null;
  }
}
