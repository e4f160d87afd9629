/*
 * Binds and clears the eight view fields of a ValidAccountActivity. The constructor looks up each
 * id in the given root view and assigns it to the matching field; unbind nulls all of them and
 * drops the target.
 */
package com.zj.fennetor.modules.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zj.fennetor.R;

public class ValidAccountActivity_ViewBinding<T extends ValidAccountActivity> implements Unbinder {
    protected T target;

    @UiThread
    public ValidAccountActivity_ViewBinding(T target, View source) {
        this.target = target;
        target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_valid_phone, "field 'mEtPhone'", EditText.class);
        target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_getcode, "field 'mEtCode'", EditText.class);
        target.mEtPassOriginal = Utils.findRequiredViewAsType(source, R.id.et_pass_original, "field 'mEtPassOriginal'", EditText.class);
        target.mEtPass = Utils.findRequiredViewAsType(source, R.id.et_pass, "field 'mEtPass'", EditText.class);
        target.mEtPassAgain = Utils.findRequiredViewAsType(source, R.id.et_passagain, "field 'mEtPassAgain'", EditText.class);
        target.mBtnGetCode = Utils.findRequiredViewAsType(source, R.id.btn_getcode, "field 'mBtnGetCode'", Button.class);
        target.mLlGetCode = Utils.findRequiredViewAsType(source, R.id.ll_get_code, "field 'mLlGetCode'", LinearLayout.class);
        target.text_topgroup_remark = Utils.findRequiredViewAsType(source, R.id.text_topgroup_remark, "field 'text_topgroup_remark'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A repeated unbind finds target already null and throws, so unbind may run only once per
        // binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mEtPhone = null;
        target.mEtCode = null;
        target.mEtPassOriginal = null;
        target.mEtPass = null;
        target.mEtPassAgain = null;
        target.mBtnGetCode = null;
        target.mLlGetCode = null;
        target.text_topgroup_remark = null;

        // Clearing target is what makes the check above fire on a second call.
        this.target = null;
    }
}
