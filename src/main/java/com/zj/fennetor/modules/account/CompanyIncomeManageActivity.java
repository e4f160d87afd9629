/*
 * Detail screen opened by odd-position rows in AccountCompanyManageActivity, for example positions
 * 1, 3 and 5; it supplies a layout id, a default AppPatternLayoutInfo and a dynamic title.
 */
package com.zj.fennetor.modules.account;

import android.app.Activity;
import android.content.Intent;

import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

public class CompanyIncomeManageActivity extends BaseActivity{

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_company_income_manage;
    }
    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    protected void initView() {

    }

    /**
     * The Intent carries no extras, so this screen cannot tell which row opened it.
     */
    public static void launchMe(Activity activity) {
        activity.startActivity(new Intent(activity, CompanyIncomeManageActivity.class));
    }

    @Override
    public String getDynTitle() {
        return "收到详情";
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }
}
