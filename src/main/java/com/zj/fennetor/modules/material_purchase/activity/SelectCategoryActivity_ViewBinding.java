// Generated code from Butter Knife. Do not modify!
package com.zj.fennetor.modules.material_purchase.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.zj.fennetor.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * ButterKnife binding for SelectCategoryActivity. It sets the search box and result list fields
 * and makes the back icon call back(); unbind reverses both.
 */
public class SelectCategoryActivity_ViewBinding implements Unbinder {
  private SelectCategoryActivity target;

  private View view2131299352;

  @UiThread
  public SelectCategoryActivity_ViewBinding(SelectCategoryActivity target) {
    // The one-argument form binds against the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectCategoryActivity_ViewBinding(final SelectCategoryActivity target, View source) {
    this.target = target;

    View view;
    // Throws with the field name if either view is absent or of another type.
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
    target.mRvSearch = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'mRvSearch'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    view2131299352 = view;
    // Debounced, so a quick double tap calls back() once.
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
    SelectCategoryActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtSearch = null;
    target.mRvSearch = null;

    // Clears the listener so the view no longer references the activity.
    view2131299352.setOnClickListener(null);
    view2131299352 = null;
  }
}
