// Generated code from Butter Knife. Do not modify!
package com.zj.fennetor.modules.materiel.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.zj.fennetor.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Finds the search box, result list and delete icon of SelectMaterialActivity, and routes three
 * taps to its delete, done and back methods.
 */
public class SelectMaterialActivity_ViewBinding implements Unbinder {
  private SelectMaterialActivity target;

  /**
   * Holds the random_delete_iv view; this field and the two below exist only so unbind can remove
   * their click listeners.
   */
  private View view2131300352;

  private View view2131300353;

  private View view2131300318;

  @UiThread
  public SelectMaterialActivity_ViewBinding(SelectMaterialActivity target) {
    // Searches the window's decor view, so the activity's content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectMaterialActivity_ViewBinding(final SelectMaterialActivity target, View source) {
    this.target = target;

    // Reused for each clickable view in turn; the field it is copied into is what unbind later
    // clears.
    View view;
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
    target.mRvSearch = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'mRvSearch'", RecyclerView.class);
    target.mIvDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'mIvDelete'", ImageView.class);
    // Only a click handler is bound here, not a field; a missing random_delete_iv throws
    // IllegalStateException.
    view = Utils.findRequiredView(source, R.id.random_delete_iv, "method 'delete'");
    view2131300352 = view;
    // The debouncing listener ignores a repeat tap that comes before clicks are re-enabled on the
    // main thread, so a double tap calls delete() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delete();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_done, "method 'done'");
    view2131300353 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.done();
      }
    });
    view = Utils.findRequiredView(source, R.id.back_container, "method 'back'");
    view2131300318 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectMaterialActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind throws above instead of calling setOnClickListener on
    // fields that are already null.
    this.target = null;

    target.mEtSearch = null;
    target.mRvSearch = null;
    target.mIvDelete = null;

    // Removing the listeners drops each anonymous listener's hold on target.
    view2131300352.setOnClickListener(null);
    view2131300352 = null;
    view2131300353.setOnClickListener(null);
    view2131300353 = null;
    view2131300318.setOnClickListener(null);
    view2131300318 = null;
  }
}
