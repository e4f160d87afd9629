/*
 * Lets the user view a budget's amount and unit and switch its stock reminder on or off, with a
 * threshold. getAppPatternLayoutInfo reads the budget from the "data" extra and adds a top-right
 * submit button. Every other method that reads data relies on that having run first. initView
 * fills the fields from the budget. submit validates the threshold, asks for confirmation, and
 * posts the change. On success it updates the same budget object in place, posts it as a
 * ChangeAlarmEvent on EventBus, and closes the screen.
 */
package com.zj.fennetor.modules.companybusiness.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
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
import com.zj.fennetor.bean.ne.warehouse.MaterialBudget;
import com.zj.fennetor.bean.ne.warehouse.WarehouseItem;
import com.zj.fennetor.modules.material_budget.event.ChangeAlarmEvent;
import com.zj.fennetor.modules.material_warehouse.activity.StockAlarmSettingActivity;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.view.CommomDialog;
import com.zj.fennetor.widget.EditTextWithX;

import de.greenrobot.event.EventBus;

public class BudgetReminderActivity extends BaseActivity {

    /**
     * Used only by the WarehouseItem overload; this activity itself reads "data".
     */
    private final static String INTENT_ITEM = "item";

    @BindView(R.id.etx_stock)
    EditTextWithX mEtxStock;
    @BindView(R.id.etx_unit)
    EditTextWithX mEtxUnit;
    @BindView(R.id.et_alarm)
    EditText mEtAlarm;
    @BindView(R.id.cb_stock)
    CheckBox mCbStock;
    /**
     * Assigned only in getAppPatternLayoutInfo; null if the extra was absent.
     */
    private MaterialBudget data;

    public static void launchMe(Activity context, WarehouseItem data) {
        Intent intent = new Intent(context, StockAlarmSettingActivity.class);
        intent.putExtra(INTENT_ITEM, data);
        context.startActivity(intent);
    }

    /**
     * The key "data" is the only extra read into data; the warehouse item overload above opens
     * the item's own reminder screen, StockAlarmSettingActivity, which reads the same "item" key.
     */
    public static void launchMe(Activity context, MaterialBudget budget) {
        Intent intent = new Intent(context, BudgetReminderActivity.class);
        intent.putExtra("data", budget);
        context.startActivity(intent);
    }

    @Override
    public Integer getNameResId() {
        return R.string.title_budget_remind;
    }

    @Override
    public boolean isDynTitle() {
        // When true, getDynTitle supplies the material category as the title; getDynTitle
        // dereferences data with no check of its own.
        return data != null ? true : false;
    }

    @Override
    public String getDynTitle() {
        return data.getMaterialCategory();
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        // data is loaded here rather than in initView, so the title methods and initView can all
        // read it.
        data = (MaterialBudget) getIntent().getSerializableExtra("data");
        return new AppPatternLayoutInfo() {
            @Override
            public View createRightNavigation(FrameLayout layout) {
                // The inflated label gets no parent here; the returned view is what the base
                // layout places on the right.
                TextView textView = (TextView) View.inflate(BudgetReminderActivity.this.getActivity(), R.layout.textview_right_top, null);
                textView.setText("提交");
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        submit();
                    }
                });
                return textView;
            }
        };
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_budget_reminder;
    }

    void submit() {
        //提醒开启时，提醒数量须为大于0的数字
        if (mCbStock.isChecked() && (TextUtils.isEmpty(mEtAlarm.getText().toString()) || ".".equals(mEtAlarm.getText().toString().trim()) || Double.valueOf(mEtAlarm.getText().toString()) <= 0)) {
            T.showShort("请输入正确数字");
            return;
        }
        final CommomDialog dialog = new CommomDialog(this, R.style.dialog, "确认提交?", new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    String url = "https://www.app-service.example/lwbaoproSvc/gwn/s/materialBudget/update/reminding";
                    // Builds the query from the token, the budget id and the on/off flag. The
                    // amount is the typed text when the box is checked and "0" otherwise. For
                    // example, checked with "12.5" gives enableReminding=1&amountReminding=12.5.
                    url += String.format("?token=%s&id=%s&enableReminding=%d&amountReminding=%s",
                            getCenter().getUserTokenFromSharePre(),
                            data.getId(),
                            mCbStock.isChecked() ? 1 : 0, mCbStock.isChecked() ? mEtAlarm.getText().toString() : "0");
                    OkHttpClientManager.postAsyn(url, new BaseResultCallback<HttpResult>(BudgetReminderActivity.this) {
                        @Override
                        public void onResponse(HttpResult httpResult) {
                            // Only code 1 counts as success; any other code leaves the screen open
                            // and data unchanged.
                            if (httpResult.getCode() == 1) {
                                T.showShort("修改成功");
                                if (mCbStock.isChecked()) {
                                    // The amount is overwritten only when enabling; when
                                    // disabling, the old amount stays on data and only the flag
                                    // becomes 0.
                                    data.setAmountReminding(Double.valueOf(mEtAlarm.getText().toString()));
                                }
                                data.setEnableReminding(mCbStock.isChecked() ? 1 : 0);
                                // Posts the same mutated budget object, so subscribers see the new
                                // flag and amount.
                                EventBus.getDefault().post(new ChangeAlarmEvent(data));
                                finish();
                            }
                        }
                    });

                }
            }
        });
        dialog.show();
    }

    @Override
    @SuppressLint("DefaultLocale")
    protected void initView() {


        if (data != null) {
            // Two decimal places, for example an amount of 3.5 shows as "3.50".
            mEtxStock.setValue(String.format("%.02f", data.getAmount()));
            MaterialUnit unit = data.getUnitType();
            // For the OTHER unit the free-text unit is shown; otherwise the unit's name, or an
            // empty string when the unit is null.
            if (MaterialUnit.OTHER.equals(unit)) {
                mEtxUnit.setValue(data.getMaterialUnit());
            } else {
                mEtxUnit.setValue(unit != null ? unit.getName() : "");
            }

            // Set before the listener is attached, so the initial state does not clear or replace
            // the alarm text.
            mCbStock.setChecked(data.getEnableReminding() == 1);
            mCbStock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    setAlarmEditable(isChecked);
                    // Turning the reminder on clears the field for new input; turning it off shows
                    // a fixed label. submit skips validation in that case and sends "0".
                    if (isChecked) {
                        mEtAlarm.setText("");
                    } else {
                        mEtAlarm.setText("关闭");
                    }
                }
            });

            // A saved threshold is shown only when the reminder is on and the threshold is
            // non-zero.
            if (data.getEnableReminding() == 1 && data.getAmountReminding() != 0) {
                mEtAlarm.setText(String.valueOf(data.getAmountReminding()));
            }
            setAlarmEditable(data.getEnableReminding() == 1);
        }
    }

    /**
     * Toggles focus rather than enabled state, so the field still shows its text but cannot be
     * edited while the reminder is off.
     */
    private void setAlarmEditable(boolean editable) {
        mEtAlarm.setFocusable(editable);
        mEtAlarm.setFocusableInTouchMode(editable);

    }
}
