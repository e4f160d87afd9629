/*
 * Labor-management hub that shows the user's company name and three headcount figures, and routes
 * taps to the sub-screens. During initView, the statistics, level, violation and sign sections are
 * hidden unless the user has sub-permission 9001, and a single statistics request is then sent.
 * Those headcount figures are filled in only when that request returns code 1 with data; they are
 * not refreshed afterwards. onClick maps each entry view to the screen it launches.
 */
package com.zj.fennetor.modules.labor.activity;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.squareup.okhttp.Request;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.util.PermissionUtil;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

/**
 * 劳动力管理
 */

public class LaborManageNewActivity extends BaseActivity {

    /**
     * Counter views written only by the getStatistic callback.
     */
    private TextView in_count, enter_count, leave_count;

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_labor_manage_new;
    }

    @Override
    protected void initView() {
        TextView company_name = (TextView) findViewById(R.id.company_name);
        in_count = (TextView) findViewById(R.id.in_count);
        enter_count = (TextView) findViewById(R.id.enter_count);
        leave_count = (TextView) findViewById(R.id.leave_count);
        View depart_statistic = findViewById(R.id.depart_statistic);
        View level_manage_title = findViewById(R.id.level_manage_title);
        View level_manage = findViewById(R.id.level_manage);
        View violation_manage_title = findViewById(R.id.violation_manage_title);
        View violation_manage = findViewById(R.id.violation_manage);
        View sign_manage_title = findViewById(R.id.sign_manage_title);
        View sign_manage = findViewById(R.id.sign_manage);
        company_name.setText(getCenter().getUserInfoFromSharePre().getCompanyName());
        // Permission is checked once during initView; the hidden sections stay hidden for the life
        // of this screen.
        boolean havePermission = PermissionUtil.isHaveSubPermission(9001);
        if (!havePermission) {
            depart_statistic.setVisibility(View.GONE);
            level_manage_title.setVisibility(View.GONE);
            level_manage.setVisibility(View.GONE);
            violation_manage.setVisibility(View.GONE);
            violation_manage_title.setVisibility(View.GONE);
            sign_manage_title.setVisibility(View.GONE);
            sign_manage.setVisibility(View.GONE);
        }
        getStatistic();
    }

    //token=%s&projectId=%s
    private void getStatistic() {
        // An empty JsonObject serialises to "{}", so the body is empty and the token and project
        // id travel only in the query string.
        JsonObject jsonObject = new JsonObject();
        String url = "https://app-server.example/lwbaoproSvc/gwn/s/project/getProjectStaticInfo";
        String finalUrl = url + String.format("?token=%s&projectId=%s", getCenter().getUserTokenFromSharePre(), getCenter().getProjectId());
        // This callback is built without a progress dialog, so the statistics load silently in the
        // background.
        OkHttpClientManager.postAsyn(finalUrl, jsonObject.toString(), new BaseResultCallback<DataResult<HttpResult>>(this) {
            @Override
            public void onResponse(DataResult<HttpResult> result) {
                int code = result.getCode();
                if (code == 1) {
                    HttpResult data = result.getData();
                    if (data != null) {
                        // Go by the getters, not the local names: inCount holds getEnterLaborCnt
                        // and enterCount holds getLaborCnt.
                        int inCount = data.getEnterLaborCnt();
                        int enterCount = data.getLaborCnt();
                        // The third figure is derived rather than fetched: a labor count of 50
                        // with an enter-labor count of 42 shows 50, 42 and 8.
                        leave_count.setText("" + (enterCount - inCount));
                        enter_count.setText("" + enterCount);
                        // Each value is concatenated to "" because setText with a bare int is
                        // treated as a string resource id.
                        in_count.setText("" + inCount);
                    }
                }
            }

            @Override
            public void onError(Request request, Exception e) {

            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both subcontracting entries open LaborCompanyActivity, told apart by type 1 or 2 and
            // their own titles.
            case R.id.professional_subcontracting:
                LaborCompanyActivity.launchMe(this, 1, "专业分包管理");
                break;
            case R.id.labor_subcontracting:
                LaborCompanyActivity.launchMe(this, 2, "劳务分包管理");
                break;
            case R.id.depart_statistic:
                LaborDepartActivity.launchME(this);
                break;
            case R.id.control_attendance:
                SignDoorActivity.launchMe(this);
                break;
            case R.id.sign_report:
                SignReportActivity.launchMe(this);
                break;
            case R.id.violation_info:
                ViolationActivity.launchMe(this);
                break;
            case R.id.labor_manage:
                LaborPersonManageActivity.launchMe(this);
                break;
        }
    }

    @Override
    public String getDynTitle() {
        return "劳动力管理";
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }
}
