/*
 * Offers a choice between adding a contract and adding an order, returning the choice to the
 * caller through the activity result.
 */
package com.zj.fennetor.modules.companybusiness.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

public class InvoiceSelectAddActivity extends BaseActivity{
    @Override
    protected void initView() {
        View contract = findViewById(R.id.add_contract);
        View order = findViewById(R.id.add_order);
        View cancel = findViewById(R.id.add_cancel);
        contract.setOnClickListener(this);
        order.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_select_invoice_add;
    }

    public static void launchMe(Activity activity,int requestCode) {
        Intent i = new Intent(activity, InvoiceSelectAddActivity.class);
        activity.startActivityForResult(i,requestCode);
    }

    /**
     * Contract returns state 1 and order returns state 2, while cancel (and any other view) also
     * returns RESULT_OK but with no state extra, so callers must treat a missing state as cancel.
     */
    @Override
    public void onClick(View v) {
        Intent i = new Intent();
        switch (v.getId()) {
            case R.id.add_contract:
                i.putExtra("state",1);
                break;
            case R.id.add_order:
                i.putExtra("state",2);
                break;
        }
        setResult(RESULT_OK,i);
        finish();
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return null;
    }
}
