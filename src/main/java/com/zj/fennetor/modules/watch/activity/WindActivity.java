/*
 * Supplies the wind-speed settings to BaseWatchActivity: device type "WIND", the logo and sample
 * drawables, a title taken from the launching intent, and how each hourly row's value is shown.
 * launchMe is the entry that puts that title in.
 */
package com.zj.fennetor.modules.watch.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.watch.Device;

/**
 * 风速界面: the wind speed device's reading (m/s), its hourly values and the month's chart.
 */
public class WindActivity extends BaseWatchActivity {
    private static final String INTENT_TITLE = "title";

    @Override
    protected String getDeviceType() {
        return "WIND";
    }

    @Override
    protected int getLogoResource() {
        return R.drawable.pm_logo;
    }

    @Override
    protected int getSampleResource() {
        return R.drawable.pm_sample;
    }

    /**
     * Null if the activity was started without the title extra.
     */
    @Override
    protected String getWatchTitle() {
        return getIntent().getStringExtra(INTENT_TITLE);
    }

    @Override
    protected int getCircleBGResource(Device device) {
        // Every device gets the level_1 colour; wind readings are not graded.
        return R.color.level_1;
    }

    @Override
    protected String getShowValue(Device device) {
        // Returns only the unit, whatever the device's reading.
        return "m/s";
    }

    @Override
    protected String getShowValueDetail(Device device) {
        return "";
    }

    @Override
    protected int getRecyclerViewItemRes() {
        return R.layout.recyclerview_item_temperature;
    }

    /** Wind rows show the value only. */
    @Override
    protected void setRecyclerViewTextStatus(TextView textView, Float value) {
        textView.setVisibility(View.GONE);
    }

    @Override
    protected void setRecyclerViewTextValue(TextView textView, Float value) {
        // White text for every row, even an empty one.
        textView.setTextColor(getResources().getColor(R.color.color_ffffff));
        if (value == null) {
            textView.setText("");
        } else {
            // One decimal place, e.g. 3.46f gives "3.5m/s".
            textView.setText(String.format("%.1fm/s", value));
        }
    }

    public static void launchMe(Activity activity, String title) {
        Intent intent = new Intent(activity, WindActivity.class);
        intent.putExtra(INTENT_TITLE, title);
        activity.startActivity(intent);
    }
}
