/*
 * Shows one salary report group received through launchMe: the group name as the title, its split
 * name as the department path, and one row per user with type, name and wage.
 */
package com.zj.fennetor.modules.workflow.finance_other;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;

import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.SalaryReportGroup2;
import com.zj.fennetor.bean.SalaryReportUser;
import com.zj.fennetor.util.qiniu.NumUtil;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.view.ContentView;

import java.util.List;

public class WageDepartActivity extends BaseActivity {
    private SalaryReportGroup2 data;

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_wage_depart;
    }

    public static void launchMe(Activity context, SalaryReportGroup2 data) {
        Intent i = new Intent(context, WageDepartActivity.class);
        i.putExtra("data", data);
        context.startActivity(i);
    }

    /**
     * Loads the group here so isDynTitle and getDynTitle can use it; a missing intent or extra
     * leaves data null and isDynTitle false.
     */
    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        Intent intent = getIntent();
        if (intent != null) {
            data = (SalaryReportGroup2) intent.getSerializableExtra("data");
        }

        return new AppPatternLayoutInfo();
    }

    @Override
    public boolean isDynTitle() {
        return (data != null);
    }

    @Override
    public String getDynTitle() {
        // Relies on data being non-null, which isDynTitle reports.
        return data.getGroupName();
    }

    @Override
    protected void initView() {
        ContentView depart_path = (ContentView) findViewById(R.id.depart_path);
        LinearLayout person_container = (LinearLayout) findViewById(R.id.person_container);
        if (data != null) {
            depart_path.setValue(data.getSpliName());

            List<SalaryReportUser> userList = data.getUserList();
            // The null check sits in the loop condition, so a null user list adds no rows; each
            // row reads as "type:name" with the wage formatted by NumUtil plus 元.
            for (int i = 0; (userList != null) && (i < userList.size()); i++) {
                SalaryReportUser user = userList.get(i);
                ContentView v = new ContentView(this);
                v.setKey(user.getUserTypeString() + ":" + user.getUserName());
                v.setValue(NumUtil.formatNum(user.getWage()) + "元");
                person_container.addView(v);
            }
        }
    }
}
