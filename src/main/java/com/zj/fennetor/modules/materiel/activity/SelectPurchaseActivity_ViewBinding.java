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
 * Binds the search box, delete icon and result list of SelectPurchaseActivity; the delete icon is
 * both a field and a click target, while iv_back only handles clicks.
 */
public class SelectPurchaseActivity_ViewBinding implements Unbinder {
  private SelectPurchaseActivity target;

  /**
   * Holds the iv_delete view so unbind can remove its listener; view2131299352 does the same for
   * iv_back.
   */
  private View view2131300351;

  private View view2131299352;

  @UiThread
  public SelectPurchaseActivity_ViewBinding(SelectPurchaseActivity target) {
    // Looks up ids in the window's decor view, which contains them only once the content view is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectPurchaseActivity_ViewBinding(final SelectPurchaseActivity target, View source) {
    this.target = target;

    View view;
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
    // One lookup serves both the field and the listener; castView then checks that the view is an
    // ImageView and throws if it is not.
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'mIvDelete' and method 'delete'");
    target.mIvDelete = Utils.castView(view, R.id.iv_delete, "field 'mIvDelete'", ImageView.class);
    view2131300351 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delete();
      }
    });
    // Bound after iv_delete, so a missing iv_delete fails before this lookup runs.
    target.mRvSearch = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'mRvSearch'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    view2131299352 = view;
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
    SelectPurchaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this, calling unbind again throws at the null check.
    this.target = null;

    target.mEtSearch = null;
    target.mIvDelete = null;
    target.mRvSearch = null;

    view2131300351.setOnClickListener(null);
    view2131300351 = null;
    view2131299352.setOnClickListener(null);
    view2131299352 = null;
  }
}
