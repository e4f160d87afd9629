/*
 * Fills in the BaseWatchActivity hooks for a reading graded into six pollution bands. Each band
 * has a Chinese label and a level colour, and the same thresholds (50, 100, 150, 200, 300) decide
 * both. The main value text is left empty. List values are shown as whole numbers in white, and
 * the title comes from the intent extra set by launchMe.
 */
package com.zj.fennetor.modules.watch.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.watch.Device;

public class AQIActivity extends BaseWatchActivity {

    private static final String INTENT_TITLE = "title";

    @Override
    protected String getDeviceType() {
        return "SUSPENDEDSOLIDS";
    }

    @Override
    protected String getShowValue(Device device) {
        return "";
    }

    @Override
    protected String getShowValueDetail(Device device) {
        // Each band excludes its lower threshold: 300 is heavy, 300.5 is severe and 100 falls
        // under 良. A negative reading matches no band and returns an empty string, as does a null
        // device.
        String str = "";
        if (device != null) {
            float currentValue = device.getCurrentValue();
            if (currentValue > 300) {
                str = "严重污染";
            } else if (currentValue > 200) {
                str = "重度污染";
            } else if (currentValue > 150) {
                str = "中度污染";
            } else if (currentValue > 100) {
                str = "轻度污染";
            } else if (currentValue > 50) {
                str = "良";
            } else if (currentValue >= 0) {
                str = "优";
            }
        }
        return str;
    }

    @Override
    protected String getWatchTitle() {
        return getIntent().getStringExtra(INTENT_TITLE);
    }

    @Override
    protected int getLogoResource() {
        return R.drawable.pm_logo;
    }

    @Override
    protected int getSampleResource() {
        return R.drawable.pm_sample;
    }

    @Override
    protected int getCircleBGResource(Device device) {
        // 0 means no band has matched. A null device or a negative reading leaves it at 0, and the
        // step below turns that into level_3. For example, 120 passes the check for over 100 and
        // gets level_3, while 40 gets level_1.
        int ColorRes = 0;
        if (device != null) {
            Float currentValue = device.getCurrentValue();
            if (currentValue > 300) {
                ColorRes = R.color.level_6;
            } else if (currentValue > 200) {
                ColorRes = R.color.level_5;
            } else if (currentValue > 150) {
                ColorRes = R.color.level_4;
            } else if (currentValue > 100) {
                ColorRes = R.color.level_3;
            } else if (currentValue > 50) {
                ColorRes = R.color.level_2;
            } else if (currentValue >= 0) {
                ColorRes = R.color.level_1;
            }
        }
        if (ColorRes == 0) {
            ColorRes = R.color.level_3;
        }
        return ColorRes;
    }

    @Override
    protected int getRecyclerViewItemRes() {
        return R.layout.recyclerview_item_temperature;
    }

    @Override
    protected void setRecyclerViewTextStatus(TextView textview, Float value) {
        if (value != null) {
            // A temporary Device carries the value, so the list label comes from
            // getShowValueDetail and stays in step with the circle text.
            Device device = new Device("");
            device.setCurrentValue(value);
            textview.setText(getShowValueDetail(device));
            int ColorRes = 0;
            // Uses the same thresholds as getCircleBGResource, but a negative value yields 0 here
            // instead of level_3, and setBackgroundResource(0) clears the background.
            ColorRes = value > 300 ? R.color.level_6 : value > 200 ? R.color.level_5 : value > 150 ? R.color.level_4 : value > 100 ? R.color.level_3 : value > 50 ? R.color.level_2 : value >= 0 ? R.color.level_1 : 0;
            textview.setBackgroundResource(ColorRes);
            textview.setVisibility(View.VISIBLE);
        } else {
            textview.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void setRecyclerViewTextValue(TextView textview, Float value) {
        textview.setTextColor(getResources().getColor(R.color.color_ffffff));
        if (value == null) {
            textview.setText("");
        } else {
            // Rounds to the nearest whole number, so 57.6 shows as 58.
            textview.setText(String.format("%.0f", value));
        }
    }

    public static void launchMe(Activity activity, String watchTitle) {
        Intent intent = new Intent(activity, AQIActivity.class);
        intent.putExtra(INTENT_TITLE, watchTitle);
        activity.startActivity(intent);
    }
}
