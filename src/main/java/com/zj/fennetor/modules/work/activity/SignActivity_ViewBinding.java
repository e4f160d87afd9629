/*
 * ButterKnife binding for SignActivity: the constructor looks up twenty-four views in the given
 * source and assigns them to the activity's fields, and unbind nulls the same fields and forgets
 * the activity. The fields cover the sign and rest buttons, the in and out times, addresses and
 * maps, the daily and work inputs, the picture selector, and the in-or-out list with its count and
 * empty text. The constructor is marked for the UI thread, and the source must contain every id it
 * asks for.
 */
package com.zj.fennetor.modules.work.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PicSelectView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.zj.fennetor.R;

public class SignActivity_ViewBinding<T extends SignActivity> implements Unbinder {
    /**
     * The bound activity. The constructor sets it, and unbind clears it, which also marks the
     * binding as used up.
     */
    protected T target;

    @UiThread
    public SignActivity_ViewBinding(T target, View source) {
        this.target = target;
        // Each lookup goes through findRequiredViewAsType, which throws, naming the field in
        // quotes, when the id is absent or the view is not of the given class. A single missing
        // view stops the whole binding.
        target.sign_btn_sign = Utils.findRequiredViewAsType(source, R.id.sign_btn_sign, "field 'sign_btn_sign'", TextView.class);
        target.mTvTimeOut = Utils.findRequiredViewAsType(source, R.id.tv_time_out, "field 'mTvTimeOut'", TextView.class);
        target.sign_btn_out_refresh = Utils.findRequiredViewAsType(source, R.id.sign_btn_out_refresh, "field 'sign_btn_out_refresh'", TextView.class);
        target.sign_btn_signed = Utils.findRequiredViewAsType(source, R.id.sign_btn_signed, "field 'sign_btn_signed'", TextView.class);
        target.sign_btn_in_refresh = Utils.findRequiredViewAsType(source, R.id.sign_btn_in_refresh, "field 'sign_btn_in_refresh'", TextView.class);
        target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
        target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", ImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mEtDaily = Utils.findRequiredViewAsType(source, R.id.et_daily, "field 'mEtDaily'", EditText.class);
        target.mPicSelect = Utils.findRequiredViewAsType(source, R.id.pic_select, "field 'mPicSelect'", PicSelectView.class);
        target.mTvTimeIn = Utils.findRequiredViewAsType(source, R.id.tv_time_in, "field 'mTvTimeIn'", TextView.class);
        // The two map views are bound like any other view; this class does nothing with their
        // lifecycle.
        target.mMapSignIn = Utils.findRequiredViewAsType(source, R.id.map_sign_in, "field 'mMapSignIn'", MapView.class);
        target.mMapSignOut = Utils.findRequiredViewAsType(source, R.id.map_sign_out, "field 'mMapSignOut'", MapView.class);
        target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        target.mBtnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'mBtnSave'", TextView.class);
        target.mTvAddressOut = Utils.findRequiredViewAsType(source, R.id.tv_address_out, "field 'mTvAddressOut'", TextView.class);
        target.mTvAddressIn = Utils.findRequiredViewAsType(source, R.id.tv_address_in, "field 'mTvAddressIn'", TextView.class);
        target.sign_btn_sign_rest = Utils.findRequiredViewAsType(source, R.id.sign_btn_sign_rest, "field 'sign_btn_sign_rest'", TextView.class);
        target.mEtWorkMoring = Utils.findRequiredViewAsType(source, R.id.et_work_moring, "field 'mEtWorkMoring'", EditText.class);
        target.mEtWorkEvening = Utils.findRequiredViewAsType(source, R.id.et_work_evening, "field 'mEtWorkEvening'", EditText.class);
        // lv_in_or_out and its empty-text view are bound as separate fields; binding does not
        // connect them to each other.
        target.lv_in_or_out = Utils.findRequiredViewAsType(source, R.id.lv_in_or_out, "field 'lv_in_or_out'", ListView.class);
        target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
        target.lv_in_or_out_nodata_text = Utils.findRequiredViewAsType(source, R.id.lv_in_or_out_nodata_text, "field 'lv_in_or_out_nodata_text'", TextView.class);
        target.sign_iv_work_type = Utils.findRequiredViewAsType(source, R.id.sign_iv_work_type, "field 'sign_iv_work_type'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call to unbind throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Every field set in the constructor is nulled here, in the same order, so the activity
        // holds no bound views after unbinding.
        target.sign_btn_sign = null;
        target.mTvTimeOut = null;
        target.sign_btn_out_refresh = null;
        target.sign_btn_signed = null;
        target.sign_btn_in_refresh = null;
        target.mTvDate = null;
        target.mIvHead = null;
        target.mTvName = null;
        target.mEtDaily = null;
        target.mPicSelect = null;
        target.mTvTimeIn = null;
        target.mMapSignIn = null;
        target.mMapSignOut = null;
        target.mIvBack = null;
        target.mBtnSave = null;
        target.mTvAddressOut = null;
        target.mTvAddressIn = null;
        target.sign_btn_sign_rest = null;
        target.mEtWorkMoring = null;
        target.mEtWorkEvening = null;
        target.lv_in_or_out = null;
        target.tv_count = null;
        target.lv_in_or_out_nodata_text = null;
        target.sign_iv_work_type = null;

        // target is cleared last, which lets the check above detect a repeated unbind.
        this.target = null;
    }
}
