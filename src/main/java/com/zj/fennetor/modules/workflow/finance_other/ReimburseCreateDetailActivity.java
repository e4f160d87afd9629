/*
 * Collects one reimbursement line (amount, type and note) from three text fields. When the save
 * control is clicked, it posts the line as a TYPE_SAVE_CREATE_REIMBURSE event on the default
 * EventBus and closes. The screen that receives the item gets it only through that event; no
 * result Intent is set.
 */
package com.zj.fennetor.modules.workflow.finance_other;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.finance_other.DocReimbursementItem;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import de.greenrobot.event.EventBus;

public class ReimburseCreateDetailActivity extends BaseActivity {
    private EditText reimbursement_amount,reimbursement_type,reimburse_notes;
    /**
     * Built fresh on each successful commit and handed off inside the event.
     */
    private DocReimbursementItem reimburse;
    @Override
    public Integer getNameResId() {
        return R.string.title_reimburse_create;
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_create_reimburse;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    protected void initView() {
        reimbursement_amount = (EditText) findViewById(R.id.reimbursement_amount);
        reimbursement_type = (EditText) findViewById(R.id.reimbursement_type);
        reimburse_notes = (EditText) findViewById(R.id.reimburse_notes);
    }

    @Override
    public void onClick(View v) {
        // Only the invoice_save id is handled; other clicks do nothing here.
        switch (v.getId()) {
            case R.id.invoice_save:
                commit();
                break;
        }
    }

    private void commit() {
        // All three fields must be non-empty; otherwise only a toast is shown and the screen stays
        // open.
        if(!TextUtils.isEmpty(reimbursement_amount.getText().toString())&&
                !TextUtils.isEmpty(reimbursement_type.getText().toString())&&
                !TextUtils.isEmpty(reimburse_notes.getText().toString())){
            reimburse = new DocReimbursementItem();
            if (!TextUtils.isEmpty(reimbursement_type.getText().toString()))
                reimburse.setType(reimbursement_type.getText().toString());
            if (!TextUtils.isEmpty(reimbursement_amount.getText().toString())) {
                try {
                    // Every "元" is removed before parsing, so "120元" becomes 120.0. Text such as
                    // "12a" throws NumberFormatException, which shows the toast and returns before
                    // any event is posted.
                    reimburse.setPrice(Double.valueOf(reimbursement_amount.getText().toString().replace("元","")));
                } catch (NumberFormatException e) {
                    T.showShort("请检查输入");
                    return;
                }
            }
            if (!TextUtils.isEmpty(reimburse_notes.getText().toString()))
                reimburse.setNote(reimburse_notes.getText().toString());
            EventManager manager = new EventManager();
            manager.setType(EventManager.TYPE_SAVE_CREATE_REIMBURSE);
            manager.setReimbursementItem(reimburse);
            // Nothing is stored here; a subscriber on the default bus receives the item, which is
            // posted before the screen finishes.
            EventBus.getDefault().post(manager);
            finish();
        }else{
            T.showShort("请检查输入");
        }
    }

    /**
     * Started without extras, so the form always opens empty.
     */
    public static void launchMe(Activity context) {
        Intent intent = new Intent(context, ReimburseCreateDetailActivity.class);
        context.startActivity(intent);
    }
}
