// Generated code from Butter Knife. Do not modify!
package com.zj.fennetor.modules.materiel.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.zj.fennetor.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds four views of SelectPersonActivity and sends taps on back_container, random_delete_iv and
 * bn_search to back, delete and search.
 */
public class SelectPersonActivity_ViewBinding implements Unbinder {
  private SelectPersonActivity target;

  /**
   * Kept only for unbind, which detaches its listener; the next two fields do the same for
   * random_delete_iv and bn_search.
   */
  private View view2131300318;

  private View view2131300352;

  private View view2131300355;

  @UiThread
  public SelectPersonActivity_ViewBinding(SelectPersonActivity target) {
    // The decor view covers the whole window, so the layout must already be inflated into it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectPersonActivity_ViewBinding(final SelectPersonActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the field when the id is missing or
    // the view has another type, and binding stops at the first failure.
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
    target.mTvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'mTvSearch'", TextView.class);
    target.mRvPerson = Utils.findRequiredViewAsType(source, R.id.rv_person, "field 'mRvPerson'", RecyclerView.class);
    target.mIvDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'mIvDelete'", ImageView.class);
    // back_container, random_delete_iv and bn_search get click handlers only, with no fields on
    // the activity.
    view = Utils.findRequiredView(source, R.id.back_container, "method 'back'");
    view2131300318 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.random_delete_iv, "method 'delete'");
    view2131300352 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delete();
      }
    });
    view = Utils.findRequiredView(source, R.id.bn_search, "method 'search'");
    view2131300355 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // search() takes no argument, so the tapped view p0 is not used.
        target.search();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectPersonActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the rest makes the check above the one guard against a repeated
    // unbind.
    this.target = null;

    target.mEtSearch = null;
    target.mTvSearch = null;
    target.mRvPerson = null;
    target.mIvDelete = null;

    // Clearing the listeners releases the reference each anonymous listener holds to target.
    view2131300318.setOnClickListener(null);
    view2131300318 = null;
    view2131300352.setOnClickListener(null);
    view2131300352 = null;
    view2131300355.setOnClickListener(null);
    view2131300355 = null;
  }
}
