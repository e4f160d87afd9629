// Generated code from Butter Knife. Do not modify!
package com.zj.fennetor.modules.materiel.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.zj.fennetor.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the RecyclerView of PersonListFragment from the source view given by the caller and clears
 * it in unbind.
 */
public class PersonListFragment_ViewBinding implements Unbinder {
  private PersonListFragment target;

  @UiThread
  public PersonListFragment_ViewBinding(PersonListFragment target, View source) {
    this.target = target;

    // Throws IllegalStateException naming mRvPerson when rv_person is absent or of another type.
    target.mRvPerson = Utils.findRequiredViewAsType(source, R.id.rv_person, "field 'mRvPerson'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Makes a repeat unbind throw at the check above.
    this.target = null;

    target.mRvPerson = null;
  }
}
