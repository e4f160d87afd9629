/*
 * Turns the low-stock reminder of one warehouse item on or off and sets its threshold. launchMe
 * passes the WarehouseItem. initView shows the item's stock to two decimals and its unit, and
 * makes the threshold field editable only while the checkbox is on. The top-right view calls
 * submit, which validates and posts the setting, then updates the item's fields and closes on
 * success.
 */
package com.zj.fennetor.modules.material_warehouse.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.bean.ne.materiel.MaterialUnit;
import com.zj.fennetor.bean.ne.warehouse.WarehouseItem;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.widget.EditTextWithX;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;

public class StockAlarmSettingActivity extends BaseActivity {
    @BindView(R.id.etx_stock)
    EditTextWithX mEtxStock;
    @BindView(R.id.etx_unit)
    EditTextWithX mEtxUnit;
    @BindView(R.id.et_alarm)
    EditText mEtAlarm;
    @BindView(R.id.cb_stock)
    CheckBox mCbStock;

    /**
     * The item from the intent; initView leaves the form unfilled when it is null.
     */
    WarehouseItem mItem;

    private static final String INTENT_ITEM = "item";

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_stock_alarm_setting;
    }

    @Override
    public Integer getNameResId() {
        return R.string.title_stock_alarm_setting;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        // Supplies the right-hand navigation view; a tap on it goes straight to submit.
        return new AppPatternLayoutInfo() {
            @Override
            public View createRightNavigation(FrameLayout rightLayout) {
                TextView tv = (TextView) View.inflate(StockAlarmSettingActivity.this.getActivity(), R.layout.textview_right_top, null);
                tv.setText("提交");
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        submit();
                    }
                });
                return tv;
            }
        };
    }

    /**
     * With the checkbox on, the threshold must be non-empty, must not be a lone ".", and must
     * parse above zero: "0" and "-1" are rejected and "5" passes. With the checkbox off, no check
     * runs and the request sends enableReminding 0 with amount "0".
     */
    void submit() {
        if (mCbStock.isChecked() && (TextUtils.isEmpty(mEtAlarm.getText().toString())
                || ".".equals(mEtAlarm.getText().toString().trim())
                || Double.valueOf(mEtAlarm.getText().toString()) <= 0)) {
            T.showShort("请输入正确数字");
        } else {
            // The threshold text is sent as typed, not reformatted: "5" goes out as
            // amountReminding=5.
            OkHttpClientManager.postAsyn(
                    "https://api.builder.example/proSvc/gwn/s/materialWarehouseItem/update/reminding" + String.format("?token=%s&id=%s&enableReminding=%d&amountReminding=%s",
                            getCenter().getUserTokenFromSharePre(),
                            mItem.getId(),
                            mCbStock.isChecked() ? 1 : 0,
                            mCbStock.isChecked() ? mEtAlarm.getText().toString() : "0"),
                    new BaseResultCallback<HttpResult>(this) {
                        @Override
                        public void onResponse(HttpResult response) {
                            if (response.getCode() == 1) {
                                T.showShort("修改成功");
                                // The item's fields change only after code 1; with any other code
                                // the screen stays open and nothing changes.
                                if (mCbStock.isChecked()) {
                                    mItem.setAlertMinAmount(Double.valueOf(mEtAlarm.getText().toString()));
                                }
                                mItem.setEnableAlertAmount(mCbStock.isChecked() ? 1 : 0);
                                finish();
                            }
                        }
                    });
        }
    }


    @Override
    @SuppressLint("DefaultLocale")
    protected void initView() {
        mItem = (WarehouseItem) getIntent().getSerializableExtra(INTENT_ITEM);
        if (mItem != null) {
            // "%.02f" shows two decimals, so a stock of 3.5 reads "3.50".
            mEtxStock.setValue(String.format("%.02f", mItem.getAmount()));
            MaterialUnit unit = mItem.getUnitType();
            // For MaterialUnit.OTHER the free-text unit is shown instead of the enum name; a null
            // unit shows an empty value.
            if (MaterialUnit.OTHER.equals(unit)) {
                mEtxUnit.setValue(mItem.getMaterialUnit());
            } else {
                mEtxUnit.setValue(unit == null ? "" : unit.getName());
            }
            mCbStock.setChecked(mItem.getEnableAlertAmount() == 1);
            // The listener is attached after the initial setChecked, so that call does not fire
            // it. Switching on clears the field, and switching off fills it with the off text.
            mCbStock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    setAlarmEditable(b);
                    if (b) {
                        mEtAlarm.setText("");
                    } else {
                        mEtAlarm.setText("关闭");
                    }
                }
            });
            // A stored threshold of 0 is not shown, which leaves the field empty.
            if (mItem.getEnableAlertAmount() == 1 && mItem.getAlertMinAmount() != 0) {
                mEtAlarm.setText(mItem.getAlertMinFormatAmountWithOutUnit());
            }
            setAlarmEditable(mItem.getEnableAlertAmount() == 1);
        }
    }

    /**
     * Toggles focus rather than the enabled state, so the field still shows its text but cannot be
     * edited while the reminder is off.
     */
    private void setAlarmEditable(boolean editable) {
        mEtAlarm.setFocusable(editable);
        mEtAlarm.setFocusableInTouchMode(editable);
    }

    /**
     * Starts the screen without requesting a result.
     */
    public static void launchMe(Activity activity, WarehouseItem item) {
        Intent intent = new Intent(activity, StockAlarmSettingActivity.class);
        intent.putExtra(INTENT_ITEM, item);
        activity.startActivity(intent);
    }
}
