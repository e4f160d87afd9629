/*
 * Budget detail screen with a fixed dynamic title and its own layout. initView does no setup, so
 * only what the layout declares is shown.
 */
package com.zj.fennetor.modules.material_budget.activity;

import android.app.Activity;
import android.content.Intent;

import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

public class BudgetManageDetailActivity extends BaseActivity {

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_budget_manager;
    }

    /**
     * Starts the screen without any extras.
     */
    public static void launchMe(Activity activity) {
        Intent intent = new Intent(activity, BudgetManageDetailActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public String getDynTitle() {
        return "预算详情";
    }

    @Override
    protected void initView() {

    }

    @Override
    public boolean isDynTitle() {
        return true;
    }
}
