// Generated code from Butter Knife. Do not modify!
package com.zj.fennetor.modules.materiel.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.zj.fennetor.R;
import com.zj.fennetor.widget.EditTextWithX;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the three EditTextWithX fields of UsageActivity, and each one also forwards taps to
 * target.click with the tapped view.
 */
public class UsageActivity_ViewBinding implements Unbinder {
  private UsageActivity target;

  /**
   * Holds the etx_level1 view for unbind; the next two fields hold etx_level2 and etx_level3.
   */
  private View view2131300516;

  private View view2131300517;

  private View view2131300518;

  @UiThread
  public UsageActivity_ViewBinding(UsageActivity target) {
    // The decor view spans the whole window, and the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UsageActivity_ViewBinding(final UsageActivity target, View source) {
    this.target = target;

    View view;
    // The same view becomes both the field and the click source; castView throws if it is not an
    // EditTextWithX.
    view = Utils.findRequiredView(source, R.id.etx_level1, "field 'mEtxLevel1' and method 'click'");
    target.mEtxLevel1 = Utils.castView(view, R.id.etx_level1, "field 'mEtxLevel1'", EditTextWithX.class);
    view2131300516 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners call the same click method, and p0, the tapped view, is the only
        // thing that tells the levels apart.
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.etx_level2, "field 'mEtxLevel2' and method 'click'");
    target.mEtxLevel2 = Utils.castView(view, R.id.etx_level2, "field 'mEtxLevel2'", EditTextWithX.class);
    view2131300517 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.etx_level3, "field 'mEtxLevel3' and method 'click'");
    target.mEtxLevel3 = Utils.castView(view, R.id.etx_level3, "field 'mEtxLevel3'", EditTextWithX.class);
    view2131300518 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UsageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeat unbind throws instead of reaching the listener fields
    // that are already null.
    this.target = null;

    target.mEtxLevel1 = null;
    target.mEtxLevel2 = null;
    target.mEtxLevel3 = null;

    // Detaching the listeners stops the three views from holding target through them.
    view2131300516.setOnClickListener(null);
    view2131300516 = null;
    view2131300517.setOnClickListener(null);
    view2131300517 = null;
    view2131300518.setOnClickListener(null);
    view2131300518 = null;
  }
}
