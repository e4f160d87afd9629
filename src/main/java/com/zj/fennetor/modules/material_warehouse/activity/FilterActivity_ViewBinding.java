/*
 * Connects FilterActivity's annotated fields and click handler to its layout. The constructor
 * looks up the two date TextViews and the four radio buttons and routes clicks on both dates to
 * datePicker. unbind releases all of them. The two date views are also kept in fields of this
 * class so their listeners can be removed on unbind.
 */
package com.zj.fennetor.modules.material_warehouse.activity;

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

  private View view2131168125;

  private View view2131167855;

  @UiThread
  public FilterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails at once, naming the field and method from the description string, if
    // the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.tv_start, "field 'mTvStart' and method 'datePicker'");
    target.mTvStart = Utils.castView(view, R.id.tv_start, "field 'mTvStart'", TextView.class);
    view2131168125 = view;
    // The debouncing listener drops a click that comes right after one just handled, so a double
    // tap does not open two pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.datePicker(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end, "field 'mTvEnd' and method 'datePicker'");
    target.mTvEnd = Utils.castView(view, R.id.tv_end, "field 'mTvEnd'", TextView.class);
    view2131167855 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.datePicker(p0);
      }
    });
    // The order here fixes the index-to-type mapping that FilterActivity uses on submit and on
    // start.
    target.mRadioButtons = Utils.arrayOf(
        Utils.<RadioButton>findRequiredViewAsType(source, R.id.rb_all, "field 'mRadioButtons'", RadioButton.class),
        Utils.<RadioButton>findRequiredViewAsType(source, R.id.rb_buy, "field 'mRadioButtons'", RadioButton.class),
        Utils.<RadioButton>findRequiredViewAsType(source, R.id.rb_send, "field 'mRadioButtons'", RadioButton.class),
        Utils.<RadioButton>findRequiredViewAsType(source, R.id.rb_receive, "field 'mRadioButtons'", RadioButton.class)
    );
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvStart = null;
    target.mTvEnd = null;
    target.mRadioButtons = null;

    view2131168125.setOnClickListener(null);
    view2131168125 = null;
    view2131167855.setOnClickListener(null);
    view2131167855 = null;

    this.target = null;
  }
}
