/*
 * Opened by PersonAccountActivity's tv_company_back click; the screen supplies only a layout id, a
 * plain AppPatternLayoutInfo with no right-hand control, and a dynamic title.
 */
package com.zj.fennetor.modules.account;

import android.app.Activity;
import android.content.Intent;

import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

public class CompanyBackActivity extends BaseActivity{

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_company_back;
    }
    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    protected void initView() {

    }

    /**
     * Starts this screen from the given activity with an Intent carrying no extras, so no caller
     * data reaches it.
     */
    public static void launchMe(Activity activity) {
        activity.startActivity(new Intent(activity, CompanyBackActivity.class));
    }

    @Override
    public String getDynTitle() {
        return "公司退还";
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }
}
