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
 * Sets mRvToolMaterial of ToolMaterialFragment from the source view passed in and clears it again
 * in unbind.
 */
public class ToolMaterialFragment_ViewBinding implements Unbinder {
  private ToolMaterialFragment target;

  @UiThread
  public ToolMaterialFragment_ViewBinding(ToolMaterialFragment target, View source) {
    this.target = target;

    // Fails with IllegalStateException naming mRvToolMaterial if rv_tool_material is missing or is
    // not a RecyclerView.
    target.mRvToolMaterial = Utils.findRequiredViewAsType(source, R.id.rv_tool_material, "field 'mRvToolMaterial'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ToolMaterialFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared so that a second unbind throws instead of nulling the field twice.
    this.target = null;

    target.mRvToolMaterial = null;
  }
}
