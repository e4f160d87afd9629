/*
 * Gives the BaseWatchActivity hooks their PM2.5 display values, using the same bands as
 * Pm10Activity: [0,35), [35,75), [75,115), [115,150), [150,250), and a final else for every other
 * non-null reading. Each band selects a level label, a circle color, and a status color and label
 * for each list row, and the row value is rounded to a whole number. A null reading gives an empty
 * label, the level_0 color and an invisible status. launchMe passes the title through an intent
 * extra.
 */
package com.zj.fennetor.modules.watch.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.ColorRes;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.TextView;

import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.watch.Device;

public class Pm25Activity extends BaseWatchActivity {

    @Override
    protected String getDeviceType() {
        return "PM2_5";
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
     * Lower bounds are inclusive, so 75 gets text_lv3 while 74.9 gets text_lv2; a null reading
     * leaves detail at 0 and returns an empty string.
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
     * Same bands as getShowValueDetail, but from the third band up it returns the _2 string
     * variants that the list rows show.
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
     * bg stays 0 only when the reading is null, and that sentinel is then turned into level_0; for
     * example, 120 gives level_4.
     */
    @Override
    protected int getCircleBGResource(Device device) {
        Float value = device.getCurrentValue();
        @ColorRes
        int bg = 0;

        if (value != null) {
            if (value >= 0 && value < 35) {
                bg = R.color.level_1;
            } else if (value >= 35 && value < 75) {
                bg = R.color.level_2;
            } else if (value >= 75 && value < 115) {
                bg = R.color.level_3;
            } else if (value >= 115 && value < 150) {
                bg = R.color.level_4;
            } else if (value >= 150 && value < 250) {
                bg = R.color.level_5;
            } else {
                bg = R.color.level_6;
            }
        }
        return bg == 0 ? R.color.level_0 : bg;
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

            // A temporary Device carries the number so the band logic in getRecyclerStatusValue
            // can be reused for the label text.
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
            // Prints with no decimals, rounding 36.6 to "37"; a null number clears the text
            // instead.
            tvValue.setText(String.format("%.0f", num));
        }
    }

    private static final String INTENT_TITLE = "title";

    @Override
    protected String getWatchTitle() {
        // Returns null if the activity was started without the "title" extra.
        return getIntent().getStringExtra(INTENT_TITLE);
    }

    public static void launchMe(Activity activity, String title){
        Intent intent = new Intent(activity, Pm25Activity.class);
        intent.putExtra(INTENT_TITLE, title);
        activity.startActivity(intent);
    }
}
