// Generated code from Butter Knife. Do not modify!
package com.zj.fennetor.modules.work_log.activity;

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
 * Butter Knife binding for LogListActivity. It sets the log list, search box and empty-data image
 * fields, and routes taps on the write and search views to edit and search.
 */
public class LogListActivity_ViewBinding implements Unbinder {
  private LogListActivity target;

  /**
   * Keeps the tv_write view so unbind can remove its click listener.
   */
  private View view2131300006;

  /**
   * Kept for the same reason for the iv_search view.
   */
  private View view2131300007;

  @UiThread
  public LogListActivity_ViewBinding(LogListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LogListActivity_ViewBinding(final LogListActivity target, View source) {
    this.target = target;

    View view;
    target.mRvLogs = Utils.findRequiredViewAsType(source, R.id.rv_logs, "field 'mRvLogs'", RecyclerView.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
    target.log_list_no_data = Utils.findRequiredViewAsType(source, R.id.log_list_no_data, "field 'log_list_no_data'", ImageView.class);
    // findRequiredView fails if the layout lacks the id, and the error description names the
    // method bound to it.
    view = Utils.findRequiredView(source, R.id.tv_write, "method 'edit'");
    view2131300006 = view;
    // The debouncing listener ignores a second tap that arrives before clicks are re-enabled on
    // the main thread, so a quick double tap usually calls edit only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.edit();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'search'");
    view2131300007 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LogListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvLogs = null;
    target.mEtSearch = null;
    target.log_list_no_data = null;

    // Listeners are removed before the view references are dropped, so the views no longer lead
    // back to the unbound activity.
    view2131300006.setOnClickListener(null);
    view2131300006 = null;
    view2131300007.setOnClickListener(null);
    view2131300007 = null;
  }
}
