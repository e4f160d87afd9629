/*
 * Connects a BaseCompanyActivity or any subclass to its layout. The constructor looks up each
 * required view under the given source view, casts it into the matching field, and wires the more
 * button to moreClick through a debouncing listener. unbind reverses all of this, clearing the
 * fields and the listener, and may run only once.
 */
package com.zj.fennetor.modules.company.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.fennetor.R;

public class BaseCompanyActivity_ViewBinding<T extends BaseCompanyActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the more button so unbind can remove its click listener.
   */
  private View view2131297801;

  @UiThread
  public BaseCompanyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The lookup throws if the id is missing or the view is of another type, and the message names
    // the field.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_company_title, "field 'mTvTitle'", TextView.class);
    target.mIvLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'mIvLogo'", ImageView.class);
    target.mTvLogo = Utils.findRequiredViewAsType(source, R.id.tv_logo, "field 'mTvLogo'", TextView.class);
    target.mTvCompanyType = Utils.findRequiredViewAsType(source, R.id.tv_company_type, "field 'mTvCompanyType'", TextView.class);
    target.mIvCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mIvCover'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_company_more, "field 'mTvMore' and method 'moreClick'");
    target.mTvMore = Utils.castView(view, R.id.tv_company_more, "field 'mTvMore'", TextView.class);
    view2131297801 = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap calls moreClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moreClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one ends by setting target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mIvLogo = null;
    target.mTvLogo = null;
    target.mTvCompanyType = null;
    target.mIvCover = null;
    target.mTvMore = null;

    // Removing the listener stops the view from holding on to the activity through the anonymous
    // class after unbinding.
    view2131297801.setOnClickListener(null);
    view2131297801 = null;

    this.target = null;
  }
}
