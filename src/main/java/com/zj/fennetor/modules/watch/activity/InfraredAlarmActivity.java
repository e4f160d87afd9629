/*
 * Infrared alarm list screen on the list base class. Only the title, device type and detail label
 * return data. The chart, colour, image, status and item-layout hooks return 0 or an empty string,
 * or do nothing.
 */
package com.zj.fennetor.modules.watch.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.zj.fennetor.bean.ne.watch.Device;

public class InfraredAlarmActivity extends BaseWatchListActivity {
    @Override
    protected String getShowValue(Device device) {
        return "";
    }
    @Override
    protected int getLogoResource() {
        return 0;
    }
    @Override
    protected int getSampleResource() {
        return 0;
    }
    @Override
    protected void setPieChart(int count, int totalCount) {

    }
    @Override
    protected int getStatusResource(Float currentValue) {
        return 0;
    }
    @Override
    protected void setRecyclerViewTextStatus(TextView textView, Float currentValue) {

    }
    @Override
    protected void setRecyclerViewImageStatus(ImageView imageView, Float currentValue) {

    }
    @Override
    protected void setRecyclerViewTextValue(TextView textView, Float currentValue) {

    }

    @Override
    protected String getWatchTitle() {
        // Reads the "title" extra that launchMe puts into the intent.
        return getIntent().getStringExtra("title");
    }

    @Override
    protected int getCircleBGResource(Device device) {
        return 0;
    }

    @Override
    protected int getRecyclerViewItemRes() {
        return 0;
    }

    @Override
    protected String getDeviceType() {
        // Type code handed to the base class.
        return "INFRARED";
    }

    @Override
    protected String getShowValueDetail(Device device) {
        // Every device gets the same fixed label, whatever its reading.
        return "设防区域";
    }
    /**
     * Starts this screen with the given title, which getWatchTitle reads back.
     */
    public static void launchMe(Activity activity, String title) {
        Intent intent = new Intent(activity, InfraredAlarmActivity.class);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

}
