/*
 * Screen for a ladder device. initView looks up the equipment name and update-date text views.
 * onClick handles back and opens alarm statistics from the alarm count. launchMe starts the screen
 * for a result, using the caller's index as the request code.
 */
package com.zj.fennetor.modules.watch.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

public class LadderControlActivity extends BaseActivity {

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_ladder_control;
    }
    @Override
    protected void initView() {
        TextView equimeName = (TextView) findViewById(R.id.equipment_name_value);
        TextView equiGategory = (TextView) findViewById(R.id.equipment_update_date_value);
    }

    public static void launchMe(Activity activity, int index) {
        Intent intent = new Intent(activity, LadderControlActivity.class);
        // The index becomes the request code, so the caller can tell which launch a returning
        // result belongs to.
        activity.startActivityForResult(intent, index);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.watch_iv_back:
                finish();
                break;
            case R.id.tv_title_select_equipment:
                break;
            case R.id.alarm_count:
                // Opens alarm statistics with index 0.
                AlarmStatisticActivity.launchMe(this,0);
                break;
        }
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return null;
    }
}
