/*
 * Screen with an alarm-count entry and a back button; launchMe starts it for a result under the
 * caller's request code. A tap on the alarm count opens AlarmStatisticActivity with request code
 * 0. The equipment-select title is matched but does nothing, and back finishes the screen.
 */
package com.zj.fennetor.modules.watch.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

public class ElectricManageActivity extends BaseActivity {

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_electric_manage;
    }

    public static void launchMe(Activity mActivity, int requestCode) {
        mActivity.startActivityForResult(new Intent(mActivity, ElectricManageActivity.class), requestCode);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.alarm_count:
                AlarmStatisticActivity.launchMe(this, 0);
                break;
            case R.id.tv_title_select_equipment:
                break;
            case R.id.watch_iv_back:
                finish();
                break;
        }
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return null;
    }

    @Override
    protected void initView() {

    }
}
