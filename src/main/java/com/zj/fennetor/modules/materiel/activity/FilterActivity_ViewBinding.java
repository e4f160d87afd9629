/*
 * Connects FilterActivity to its layout. Each date label is stored in its field and also wired to
 * datePicker through a debouncing listener, and the four radio buttons are collected into one
 * array in a fixed order. unbind() clears the fields and the two click listeners, and it throws if
 * called a second time.
 */
package com.zj.fennetor.modules.materiel.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.fennetor.R;

public class FilterActivity_ViewBinding<T extends FilterActivity> implements Unbinder {
  protected T target;

  private View startView;

  private View endView;

  @UiThread
  public FilterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // One view serves both a field and a click method, so it is looked up once and then cast. Both
    // labels call the same datePicker, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.tv_start, "field 'mTvStart' and method 'datePicker'");
    target.mTvStart = Utils.castView(view, R.id.tv_start, "field 'mTvStart'", TextView.class);
    startView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.datePicker(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end, "field 'mTvEnd' and method 'datePicker'");
    target.mTvEnd = Utils.castView(view, R.id.tv_end, "field 'mTvEnd'", TextView.class);
    endView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.datePicker(p0);
      }
    });
    // The array order all, buy, send, receive is the type index that FilterActivity reads and
    // returns.
    target.mRadioButtons = Utils.arrayOf(
        Utils.<RadioButton>findRequiredViewAsType(source, R.id.rb_all, "field 'mRadioButtons'", RadioButton.class), 
        Utils.<RadioButton>findRequiredViewAsType(source, R.id.rb_buy, "field 'mRadioButtons'", RadioButton.class), 
        Utils.<RadioButton>findRequiredViewAsType(source, R.id.rb_send, "field 'mRadioButtons'", RadioButton.class), 
        Utils.<RadioButton>findRequiredViewAsType(source, R.id.rb_receive, "field 'mRadioButtons'", RadioButton.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mTvStart = null;
    target.mTvEnd = null;
    target.mRadioButtons = null;

    // Only the two date labels got click listeners, so only they are reset here; the radio buttons
    // just lose their array reference above.
    startView.setOnClickListener(null);
    startView = null;
    endView.setOnClickListener(null);
    endView = null;

    this.target = null;
  }
}
