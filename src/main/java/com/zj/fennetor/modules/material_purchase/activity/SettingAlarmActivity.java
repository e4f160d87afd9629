/*
 * Lets the user turn the stock alarm for one purchased material on or off and set its alarm
 * amount. launchMe puts the item into the intent and initView reads it back, fills the read-only
 * fields and sets the checkbox and amount field from it. submit checks the amount, posts the
 * setting to the server and, on success, updates the same item, broadcasts it over EventBus and
 * closes the screen. The checkbox state decides both whether the amount field can take focus and
 * what submit sends.
 */
package com.zj.fennetor.modules.material_purchase.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.bean.ne.warehouse.MaterialPerchase;
import com.zj.fennetor.modules.material_purchase.event.PurchaseAlarmEvent;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.widget.EditTextWithX;

import de.greenrobot.event.EventBus;

/**
 * 设置库存预警
 */

public class SettingAlarmActivity extends BaseActivity {


    /**
     * Intent extra key shared by launchMe and initView.
     */
    private static final String INTENT_ITEM = "item";
    /**
     * Item passed in by launchMe; it is changed in place after a successful submit and then
     * broadcast.
     */
    MaterialPerchase mItem;


    @BindView(R.id.etx_name)
    EditTextWithX mEtxName;
    @BindView(R.id.etx_stock)
    EditTextWithX mEtxStock;
    @BindView(R.id.etx_unit)
    EditTextWithX mEtxUnit;
    @BindView(R.id.et_alarm)
    EditText mEtAlarm;
    @BindView(R.id.cb_stock)
    CheckBox mCbStock;

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    public Integer getNameResId() {
        return R.string.title_stock_alarm;
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_stock_alarm;
    }

    @OnClick(R.id.btn_submit)
    void submit() {
        // Validation applies only when the alarm is on. Empty text, a lone "." and values such as
        // "0" or "-1" are rejected, while "12.5" passes. When the alarm is off the text is never
        // parsed, so the placeholder text set by the listener does no harm.
        if (mCbStock.isChecked() && (TextUtils.isEmpty(mEtAlarm.getText().toString())
                || ".".equals(mEtAlarm.getText().toString().trim())
                || Double.valueOf(mEtAlarm.getText().toString()) <= 0)) {
            T.showShort("请输入正确数字");
            return;
        }
        // Sends enableReminding as 1 or 0. amountReminding is the typed value when the alarm is on
        // and 0.0 when it is off.
        String url = "https://service.example/lwbaoproSvc/gwn/s/materialPerchase/update/reminding" + String.format("?token=%s&id=%s&enableReminding=%d&amountReminding=%f",
                getCenter().getUserTokenFromSharePre(), mItem.getId(), mCbStock.isChecked() ? 1 : 0, mCbStock.isChecked() ? Double.valueOf(mEtAlarm.getText().toString()) : 0.0);
        OkHttpClientManager.postAsyn(url, new BaseResultCallback<HttpResult>(this) {
            @Override
            public void onResponse(HttpResult result) {
                // Only result code 1 updates the item and closes the screen; this override does
                // nothing for any other code.
                if (result.getCode() == 1) {
                    T.showShort("修改成功");
                    // The stored amount is overwritten only when the alarm is on, so turning it
                    // off keeps the previous amount on the item.
                    if (mCbStock.isChecked()) {
                        mItem.setAmountReminding(Double.valueOf(mEtAlarm.getText().toString()));
                    }
                    mItem.setEnableReminding(mCbStock.isChecked() ? 1 : 0);
                    // Subscribers receive the updated item before the screen finishes.
                    EventBus.getDefault().post(new PurchaseAlarmEvent(mItem));
                    finish();
                }
            }
        });
    }

    @Override
    @SuppressLint("DefaultLocale")
    protected void initView() {
        // Assumes the screen was started through launchMe; otherwise mItem is null and the next
        // line fails.
        mItem = (MaterialPerchase) getIntent().getSerializableExtra(INTENT_ITEM);
        mEtxName.setValue(mItem.getMaterialName());
        mEtxStock.setValue(String.format("%.02f", mItem.getCurrentWarehouseAmount()));
        mEtxUnit.setValue(mItem.getMaterialUnit());
        // Focusability and the check state are set before the listener is attached, so this first
        // setChecked does not clear or replace the amount text.
        setAlarmEditable(mItem.getEnableReminding()== 1);
        mCbStock.setChecked(mItem.getEnableReminding()== 1);
        mCbStock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setAlarmEditable(isChecked);
                if (isChecked) {
                    mEtAlarm.setText("");
                } else {
                    mEtAlarm.setText("关闭");
                }
            }
        });
        // The saved amount is shown only when the alarm is on and non-zero; otherwise the field
        // keeps its layout text.
        if(mItem.getEnableReminding()== 1 && mItem.getAmountReminding() != 0){
            mEtAlarm.setText(mItem.getFormatAmountWithoutUnit(mItem.getAmountReminding()));
        }
    }

    /**
     * The field stays visible but cannot take focus, so it cannot be typed into while the alarm is
     * off.
     */
    private void setAlarmEditable(boolean isChecked) {
        mEtAlarm.setFocusable(isChecked);
        mEtAlarm.setFocusableInTouchMode(isChecked);
    }

    public static void launchMe(Activity activity, MaterialPerchase item) {
        Intent intent = new Intent(activity, SettingAlarmActivity.class);
        intent.putExtra(INTENT_ITEM, item);
        activity.startActivity(intent);
    }


}
