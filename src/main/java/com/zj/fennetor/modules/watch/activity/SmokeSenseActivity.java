/*
 * A smoke-detector screen on BaseWatchListActivity. It supplies the device type SMOKE and a title
 * taken from the intent. It returns 0 for every resource hook and an empty value string, and its
 * status, value and chart hooks do nothing.
 */
package com.zj.fennetor.modules.watch.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.zj.fennetor.bean.ne.watch.Device;

/**
 * 烟感
 */
public class SmokeSenseActivity extends BaseWatchListActivity {
    @Override
    protected String getDeviceType() {
        // Device type code this screen gives the base class.
        return "SMOKE";
    }

    @Override
    protected int getCircleBGResource(Device device) {
        // Returns 0 for every device, whatever its state.
        return 0;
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
    protected String getShowValue(Device device) {
        return "";
    }

    @Override
    protected int getStatusResource(Float value) {
        return 0;
    }

    @Override
    protected String getWatchTitle() {
        // Reads the same "title" key that launchMe writes.
        return getIntent().getStringExtra("title");
    }

    @Override
    protected int getRecyclerViewItemRes() {
        return 0;
    }

    @Override
    protected void setPieChart(int onlineCount, int holeCountText) {

    }

    @Override
    protected void setRecyclerViewImageStatus(ImageView ivlv, Float value) {
    }

    @Override
    protected String getShowValueDetail(Device device) {
        // The same detail label is shown for every device.
        return "设防区域";
    }

    @Override
    protected void setRecyclerViewTextStatus(TextView tv_wifinum, Float value) {
    }

    @Override
    protected void setRecyclerViewTextValue(TextView tv_wifiwifi, Float value) {

    }

    /**
     * Started with startActivity, so no result comes back to the caller.
     */
    public static void launchMe(Activity activity, String title) {
        Intent intent = new Intent(activity, SmokeSenseActivity.class);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }
}
