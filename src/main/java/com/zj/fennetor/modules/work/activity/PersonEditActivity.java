/*
 * Shows the person-edit layout under its title string; initView and onClick take no action, so the
 * screen only displays that layout.
 */
package com.zj.fennetor.modules.work.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import cyrarex.android.utilities.ExceptionUtil;

public class PersonEditActivity extends BaseActivity {

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_person_edit;
    }

    @Override
    public Integer getNameResId() {
        return R.string.title_person_edit;
    }

    @Override
    protected void initView() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    public static void launchMe(Activity fromActivity,
                                Integer requestCode) {
        ExceptionUtil.assertArgumentNotNull(fromActivity, "fromActivity");
        Intent intent = new Intent(fromActivity, PersonEditActivity.class);
        // A null activity fails the assertion before any intent is built. A null requestCode falls
        // back to the fixed code 33605, so the caller must match results against that code.
        fromActivity.startActivityForResult(intent, requestCode != null ? requestCode : 33605);
    }
}
