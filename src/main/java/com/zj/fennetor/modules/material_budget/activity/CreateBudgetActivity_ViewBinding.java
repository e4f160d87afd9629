/*
 * Butter Knife binding for CreateBudgetActivity. The constructor finds each view by id in source,
 * stores it in the activity's fields, and attaches debouncing click listeners that call
 * unitSelect, revoke, goToSelectMaterialActivity and submit. The four clicked views are kept in
 * fields so that unbind can remove their listeners. unbind then nulls every bound field and
 * refuses a second call.
 */
package com.zj.fennetor.modules.material_budget.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.fennetor.R;
import com.zj.fennetor.widget.EditTextWithX;

public class CreateBudgetActivity_ViewBinding<T extends CreateBudgetActivity> implements Unbinder {
    protected T target;

    /**
     * Views that received click listeners, kept only so that unbind can detach those listeners.
     */
    private View view2131168178;
    private View view2131165412;
    private View view2131165929;
    private View view2131165421;

    /**
     * Each required lookup fails with the quoted description when the layout lacks that id, so the
     * layout must contain every view listed here.
     */
    @UiThread
    public CreateBudgetActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // This view is both a field and a click target, so it is found once, cast into the field
        // and also given the listener.
        view = Utils.findRequiredView(source, R.id.tv_unit_select, "field 'mTvUnitSelect' and method 'unitSelect'");
        target.mTvUnitSelect = Utils.castView(view, R.id.tv_unit_select, "field 'mTvUnitSelect'", TextView.class);
        view2131168178 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.unitSelect();
            }
        });
        target.mRlUnit = Utils.findRequiredViewAsType(source, R.id.rl_unit, "field 'mRlUnit'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_revoke, "field 'mBtnRevoke' and method 'revoke'");
        target.mBtnRevoke = Utils.castView(view, R.id.btn_revoke, "field 'mBtnRevoke'", Button.class);
        view2131165412 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.revoke();
            }
        });
        // Clicks on the name field open the material picker rather than only focusing it.
        view = Utils.findRequiredView(source, R.id.etx_name, "field 'mEtxName' and method 'goToSelectMaterialActivity'");
        target.mEtxName = Utils.castView(view, R.id.etx_name, "field 'mEtxName'", EditTextWithX.class);
        view2131165929 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goToSelectMaterialActivity();
            }
        });
        target.mEtxCount = Utils.findRequiredViewAsType(source, R.id.etx_count, "field 'mEtxCount'", EditTextWithX.class);
        target.mEtxNote = Utils.findRequiredViewAsType(source, R.id.etx_note, "field 'mEtxNote'", EditTextWithX.class);
        target.mEtxUnit = Utils.findRequiredViewAsType(source, R.id.etx_unit, "field 'mEtxUnit'", EditTextWithX.class);
        target.mLlAlarm = Utils.findRequiredViewAsType(source, R.id.ll_alarm, "field 'mLlAlarm'", LinearLayout.class);
        target.mCbStock = Utils.findRequiredViewAsType(source, R.id.cb_stock, "field 'mCbStock'", CheckBox.class);
        target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'mSeekBar'", SeekBar.class);
        target.mTvAlarm = Utils.findRequiredViewAsType(source, R.id.tv_alarm, "field 'mTvAlarm'", TextView.class);
        // The submit button gets a listener but no field, because the activity only handles its
        // click.
        view = Utils.findRequiredView(source, R.id.btn_submit, "method 'submit'");
        view2131165421 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.submit();
            }
        });
    }

    /**
     * Clears every field set by the constructor and removes all four listeners; a second call
     * throws, because target is already null.
     */
    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvUnitSelect = null;
        target.mRlUnit = null;
        target.mBtnRevoke = null;
        target.mEtxName = null;
        target.mEtxCount = null;
        target.mEtxNote = null;
        target.mEtxUnit = null;
        target.mLlAlarm = null;
        target.mCbStock = null;
        target.mSeekBar = null;
        target.mTvAlarm = null;

        // Each listener is removed before the reference is dropped, so the views stop calling into
        // the activity.
        view2131168178.setOnClickListener(null);
        view2131168178 = null;
        view2131165412.setOnClickListener(null);
        view2131165412 = null;
        view2131165929.setOnClickListener(null);
        view2131165929 = null;
        view2131165421.setOnClickListener(null);
        view2131165421 = null;

        // A null target marks the bindings as cleared for the check above.
        this.target = null;
    }
}
