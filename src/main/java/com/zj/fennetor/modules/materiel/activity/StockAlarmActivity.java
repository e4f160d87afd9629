/*
 * Shows one warehouse item's stock and lets the user turn its low-stock alert on or off and set a
 * minimum amount. launchMe stores the item in the intent, and initView reads it back and fills the
 * fields. The checkbox listener keeps the alert field editable only while the box is checked. On
 * submit, a checked box requires a positive number, and the request sends enableReminding as 1 or
 * 0 together with the amount, or "0" when the alert is off. Only a response code of 1 copies those
 * values into mItem and closes the screen.
 */
package com.zj.fennetor.modules.materiel.activity;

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
import com.zj.fennetor.bean.ne.warehouse.WarehouseItem;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.widget.EditTextWithX;

public class StockAlarmActivity extends BaseActivity {
    private static final String INTENT_ITEM = "item";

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

    WarehouseItem mItem;

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    @SuppressLint("DefaultLocale")
    protected void initView() {
        // This expects an intent built by launchMe; without the extra, mItem is null and the
        // following lines cannot read it.
        mItem = (WarehouseItem) getIntent().getSerializableExtra(INTENT_ITEM);
        mEtxName.setValue(mItem.getMaterialName());
        // This keeps two decimals, so an amount of 12.5 is shown as 12.50.
        mEtxStock.setValue(String.format("%.02f", mItem.getAmount()));
        mEtxUnit.setValue(mItem.getUnitType().getName());
        // The alert counts as on only when the flag is exactly 1. The listener is not registered
        // yet, so this call does not fire it.
        mCbStock.setChecked((mItem.getEnableAlertAmount() == 1));
        mCbStock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setAlarmEditable(isChecked);
                if (isChecked) {
                    // Checking the box clears the field for new input. Unchecking it shows a fixed
                    // label, which submit never parses because it only reads the field while the
                    // box is checked.
                    mEtAlarm.setText("");
                } else {
                    mEtAlarm.setText("关闭");
                }
            }
        });
        if (mItem.getEnableAlertAmount() == 1) {
            // A stored minimum of 0 leaves the field empty instead of showing a zero.
            if (mItem.getAlertMinAmount() != 0) {
                mEtAlarm.setText(mItem.getAlertMinFormatAmountWithOutUnit());
            }
        }
        // setChecked ran before the listener existed, so the starting editable state has to be
        // applied here explicitly.
        setAlarmEditable(mItem.getEnableAlertAmount() == 1);
    }

    private void setAlarmEditable(boolean editable) {
        // Typing is blocked by removing focus rather than by disabling the field.
        mEtAlarm.setFocusable(editable);
        mEtAlarm.setFocusableInTouchMode(editable);
    }

    @OnClick(R.id.btn_submit)
    void submit() {
        if (mCbStock.isChecked()) {
            // This rejects empty text, a lone ".", and any value at or below zero, such as "0" or
            // "-3".
            if(TextUtils.isEmpty(mEtAlarm.getText().toString())||".".equals(mEtAlarm.getText().toString().trim())||Double.valueOf(mEtAlarm.getText().toString())<=0){
                T.showShort("请输入正确数字");
                return;
            }
        }
        // The amount is sent as the raw text from the field, not as the parsed number.
        OkHttpClientManager.postAsyn("https://server.example/lwbaoproSvc/gwn/s"
                + "/materialWarehouseItem/update/reminding"
                + String.format("?token=%s&id=%s&enableReminding=%d&amountReminding=%s",
                getCenter().getUserTokenFromSharePre(), mItem.getId(), mCbStock.isChecked() ? 1 : 0,
                mCbStock.isChecked() ? mEtAlarm.getText().toString() : "0"), new BaseResultCallback<HttpResult>(this) {
            @Override
            public void onResponse(HttpResult response) {
                if (response.getCode() == 1) {
                    T.showShort("修改成功");
                    // The checkbox and field are read again when the reply arrives, so they
                    // reflect their state at that moment.
                    if (mCbStock.isChecked()) {
                        mItem.setAlertMinAmount(Double.valueOf(mEtAlarm.getText().toString()));
                    }
                    mItem.setEnableAlertAmount(mCbStock.isChecked() ? 1 : 0);
                    finish();
                }
            }
        });
    }

    @Override
    public Integer getNameResId() {
        return R.string.title_stock_alarm;
    }

    public static void launchMe(Activity activity, WarehouseItem item) {
        Intent i = new Intent(activity, StockAlarmActivity.class);
        i.putExtra(INTENT_ITEM, item);
        activity.startActivity(i);
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_stock_alarm;
    }
}
