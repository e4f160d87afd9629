/*
 * Turns a device's current PM10 reading into display values for the BaseWatchActivity hooks: a
 * level label, a circle color and a colored status and rounded value for each list row. Every
 * mapping uses the same bands: [0,35), [35,75), [75,115), [115,150), [150,250), and a final else
 * that takes any other non-null value. A null reading gives an empty label, the level_0 color and
 * an invisible row status. The screen title comes from the intent extra that launchMe puts.
 */
package com.zj.fennetor.modules.watch.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.TextView;

import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.watch.Device;

public class Pm10Activity extends BaseWatchActivity {
    @Override
    protected String getDeviceType() {
        return "PM10";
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
     * Lower bounds are inclusive, so exactly 35 gets text_lv2 and 34.9 gets text_lv1; a null value
     * leaves detail at 0, which returns an empty string.
     */
    @Override
    protected String getShowValueDetail(Device device) {

        Float value = device.getCurrentValue();
        @StringRes
        int detail = 0;
        if (value != null) {
            if (value >= 0 && value < 35) {
                detail = R.string.text_lv1;
            } else if (value >= 35 && value < 75) {
                detail = R.string.text_lv2;
            } else if (value >= 75 && value < 115) {
                detail = R.string.text_lv3;
            } else if (value >= 115 && value < 150) {
                detail = R.string.text_lv4;
            } else if (value >= 150 && value < 250) {
                detail = R.string.text_lv5;
            } else {
                detail = R.string.text_lv6;
            }
        }
        return detail == 0 ? "" : getResources().getString(detail);
    }

    /**
     * Uses the same bands as getShowValueDetail but returns the _2 string variants from the third
     * band up, for use in list rows.
     */
    private String getRecyclerStatusValue(Device device) {

        Float value = device.getCurrentValue();
        @StringRes
        int detail = 0;
        if (value != null) {
            if (value >= 0 && value < 35) {
                detail = R.string.text_lv1;
            } else if (value >= 35 && value < 75) {
                detail = R.string.text_lv2;
            } else if (value >= 75 && value < 115) {
                detail = R.string.text_lv3_2;
            } else if (value >= 115 && value < 150) {
                detail = R.string.text_lv4_2;
            } else if (value >= 150 && value < 250) {
                detail = R.string.text_lv5_2;
            } else {
                detail = R.string.text_lv6_2;
            }
        }
        return detail == 0 ? "" : getResources().getString(detail);
    }

    /**
     * Returns the color for the band directly, for example 80 gives level_3, and level_0 only when
     * the reading is null.
     */
    @Override
    protected int getCircleBGResource(Device device) {
        Float value = device.getCurrentValue();

        if (value != null) {
            if (value >= 0 && value < 35) {
                return R.color.level_1;
            } else if (value >= 35 && value < 75) {
                return R.color.level_2;
            } else if (value >= 75 && value < 115) {
                return R.color.level_3;
            } else if (value >= 115 && value < 150) {
                return R.color.level_4;
            } else if (value >= 150 && value < 250) {
                return R.color.level_5;
            } else {
                return R.color.level_6;
            }
        }
        return R.color.level_0;
    }

    @Override
    protected String getShowValue(Device device) {
        //不需要总污染值
        return "";
    }

    @Override
    protected int getRecyclerViewItemRes() {
        return R.layout.recyclerview_item_temperature;
    }

    @Override
    protected void setRecyclerViewTextStatus(TextView tvStatus, Float num) {
        if (num != null) {
            tvStatus.setVisibility(View.VISIBLE);

            if (num >= 0 && num < 35) {
                tvStatus.setBackgroundResource(R.color.level_1);
            } else if (num >= 35 && num < 75) {
                tvStatus.setBackgroundResource(R.color.level_2);
            } else if (num >= 75 && num < 115) {
                tvStatus.setBackgroundResource(R.color.level_3);
            } else if (num >= 115 && num < 150) {
                tvStatus.setBackgroundResource(R.color.level_4);
            } else if (num >= 150 && num < 250) {
                tvStatus.setBackgroundResource(R.color.level_5);
            } else {
                tvStatus.setBackgroundResource(R.color.level_6);
            }

            // Wraps the number in a temporary Device so getRecyclerStatusValue can reuse its band
            // logic to produce the label.
            Device d = new Device("");
            d.setCurrentValue(num.floatValue());
            tvStatus.setText(getRecyclerStatusValue(d));
        } else {
            tvStatus.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void setRecyclerViewTextValue(TextView tvValue, Float num) {

        if (num == null) {
            tvValue.setText("");
        } else {
            // Rounds to a whole number with no decimals, for example 36.6 is shown as "37".
            tvValue.setText(String.format("%.0f", num));
        }
    }

    private static final String INTENT_TITLE = "title";

    @Override
    protected String getWatchTitle() {
        // Returns null when the activity was started without the "title" extra, which only
        // launchMe puts.
        return getIntent().getStringExtra(INTENT_TITLE);
    }

    public static void launchMe(Activity activity, String title){
        Intent intent = new Intent(activity, Pm10Activity.class);
        intent.putExtra(INTENT_TITLE, title);
        activity.startActivity(intent);
    }
}
