/*
 * Shows a choice screen whose title depends on the workflow type extra; apart from the title and
 * layout it sets nothing up, as initView is empty.
 */
package com.zj.fennetor.modules.companybusiness.activity;

import android.app.Activity;
import android.content.Intent;

import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.materiel.WorkFlowType;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

public class BusinessOrderChooseActivity extends BaseActivity {

    private WorkFlowType type;

    @Override
    public String getDynTitle() {
        type = (WorkFlowType) getIntent().getSerializableExtra("type");
        // Type values below 4 get the contract-choose title, and 4 and above get the order-choose
        // title.
        return type.getValue() < 4 ? getResources().getString(R.string.title_contract_choose) : getResources().getString(R.string.title_order_choose);
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_business_order_choose;
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return null;
    }

    /**
     * Puts the type extra that getDynTitle reads to pick the title.
     */
    public static void launchMe(Activity activity, WorkFlowType type) {
        Intent intent = new Intent(activity, BusinessOrderChooseActivity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }
}
