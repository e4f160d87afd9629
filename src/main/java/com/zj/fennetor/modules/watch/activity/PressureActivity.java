/*
 * Configures the shared watch screen from BaseWatchActivity for pressure readings. It names the
 * device type and takes its title from the launch intent. It uses fixed logo, sample and colour
 * resources, and renders each list value as a whole number of hectopascals with the status text
 * hidden.
 */
package com.zj.fennetor.modules.watch.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.watch.Device;

/**
 * 气压界面
 */
public class PressureActivity extends BaseWatchActivity {

    private static final String INTENT_TITLE = "title";

    @Override
    protected String getDeviceType() {
        return "PRESSURE";
    }

    @Override
    protected int getLogoResource() {
        return R.drawable.pm_logo;
    }

    @Override
    protected String getWatchTitle() {
        return getIntent().getStringExtra(INTENT_TITLE);
    }

    @Override
    protected int getCircleBGResource(Device device) {
        return R.color.level_1;
    }

    @Override
    protected void setRecyclerViewTextStatus(TextView textView, Float data) {
        textView.setVisibility(View.GONE);
    }

    @Override
    protected void setRecyclerViewTextValue(TextView textView, Float data) {
        textView.setTextColor(getResources().getColor(R.color.color_ffffff));
        // A null reading blanks the cell; otherwise %.0f rounds to whole units, so 1013.6 shows as
        // 1014hPa.
        if (data == null) {
            textView.setText("");
        } else {
            textView.setText(String.format("%.0fhPa", data));
        }
    }

    @Override
    protected String getShowValue(Device device) {
        return "hPa";
    }

    @Override
    protected String getShowValueDetail(Device device) {
        return "";
    }

    @Override
    protected int getSampleResource() {
        return R.drawable.pm_sample;
    }

    @Override
    protected int getRecyclerViewItemRes() {
        return R.layout.recyclerview_item_temperature;
    }

    /**
     * Stores the title under INTENT_TITLE, where getWatchTitle reads it back.
     */
    public static void launchMe(Activity who, String title) {
        Intent intent = new Intent(who, PressureActivity.class);
        intent.putExtra(INTENT_TITLE, title);
        who.startActivity(intent);
    }
}
