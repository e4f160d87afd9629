/*
 * Shows the activity_company_back_workflow layout under a fixed dynamic title, without binding any
 * data to it. launchMe starts it from any activity with no extras.
 */
package com.zj.fennetor.modules.account;

import android.app.Activity;
import android.content.Intent;

import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

public class WorkflowCompanyBackActivity extends BaseActivity {

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_company_back_workflow;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }
    public static void launchMe(Activity activity) {
        Intent intent = new Intent(activity, WorkflowCompanyBackActivity.class);
        activity.startActivity(intent);

    }

    @Override
    public boolean isDynTitle() {
        return true;
    }

    @Override
    public String getDynTitle() {
        return "公司退还";
    }

    /**
     * Empty, so the layout is shown exactly as it is declared.
     */
    @Override
    protected void initView() {

    }
}
