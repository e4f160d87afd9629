// Generated code from Butter Knife. Do not modify!
package com.zj.fennetor.modules.task.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.zj.fennetor.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds RecyclerView rv_evolve and the add_evolve view into the fragment and sends add_evolve
 * clicks to its onClick; unbind must run once, while the fragment still exists.
 */
public class TaskEvolveFragment_ViewBinding implements Unbinder {
  private TaskEvolveFragment target;

  /**
   * Keeps add_evolve so unbind can detach its listener after the fragment's own field has been
   * nulled.
   */
  private View view2131300848;

  @UiThread
  public TaskEvolveFragment_ViewBinding(final TaskEvolveFragment target, View source) {
    this.target = target;

    View view;
    target.rv_evolve = Utils.findRequiredViewAsType(source, R.id.rv_evolve, "field 'rv_evolve'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.add_evolve, "field 'add_evolve' and method 'onClick'");
    target.add_evolve = view;
    view2131300848 = view;
    // Butter Knife's debouncing listener, so a quick double tap reaches onClick once rather than
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskEvolveFragment target = this.target;
    // Clearing target below makes a second unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_evolve = null;
    target.add_evolve = null;

    view2131300848.setOnClickListener(null);
    view2131300848 = null;
  }
}
