/*
 * Connects ThreeEduFragment to its layout: the constructor finds each required view by id, casts
 * it into the matching fragment field and attaches click listeners that forward to onClick or
 * enterEdu. unbind reverses this, clearing the fields and detaching every listener, and may run
 * only once.
 */
package com.zj.fennetor.modules.work.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.fennetor.R;

public class ThreeEduFragment_ViewBinding<T extends ThreeEduFragment> implements Unbinder {
  protected T target;

  /**
   * Clicked views are kept so unbind can detach their listeners.
   */
  private View viewBtnSave;

  private View viewIvPicSelect;

  private View viewRlFirstEdu;

  private View viewRlSecondEdu;

  private View viewRlThirdEdu;

  @UiThread
  public ThreeEduFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or the view has the wrong
    // type; the string only names the field in that error.
    target.mBar = Utils.findRequiredViewAsType(source, R.id.bar, "field 'mBar'", ProgressBar.class);
    target.mIvFirstEdu = Utils.findRequiredViewAsType(source, R.id.iv_first_edu, "field 'mIvFirstEdu'", ImageView.class);
    target.mIvSecondEdu = Utils.findRequiredViewAsType(source, R.id.iv_second_edu, "field 'mIvSecondEdu'", ImageView.class);
    target.mIvThirdEdu = Utils.findRequiredViewAsType(source, R.id.iv_third_edu, "field 'mIvThirdEdu'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'mBtnSave' and method 'onClick'");
    target.mBtnSave = Utils.castView(view, R.id.btn_save, "field 'mBtnSave'", Button.class);
    viewBtnSave = view;
    // DebouncingOnClickListener drops a repeated click that arrives during the same frame, so a
    // double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pic_select, "field 'mIvPicSelect' and method 'onClick'");
    target.mIvPicSelect = Utils.castView(view, R.id.iv_pic_select, "field 'mIvPicSelect'", ImageView.class);
    viewIvPicSelect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_first_edu, "method 'enterEdu'");
    viewRlFirstEdu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enterEdu(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_second_edu, "method 'enterEdu'");
    viewRlSecondEdu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enterEdu(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_third_edu, "method 'enterEdu'");
    viewRlThirdEdu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enterEdu(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing these fields is why updateView checks the views for null before using them.
    target.mBar = null;
    target.mIvFirstEdu = null;
    target.mIvSecondEdu = null;
    target.mIvThirdEdu = null;
    target.mBtnSave = null;
    target.mIvPicSelect = null;

    viewBtnSave.setOnClickListener(null);
    viewBtnSave = null;
    viewIvPicSelect.setOnClickListener(null);
    viewIvPicSelect = null;
    viewRlFirstEdu.setOnClickListener(null);
    viewRlFirstEdu = null;
    viewRlSecondEdu.setOnClickListener(null);
    viewRlSecondEdu = null;
    viewRlThirdEdu.setOnClickListener(null);
    viewRlThirdEdu = null;

    // Marks the binding as cleared for the check above.
    this.target = null;
  }
}
