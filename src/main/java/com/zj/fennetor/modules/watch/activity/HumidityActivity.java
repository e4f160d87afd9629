/*
 * Humidity screen built on the shared watch base class. This class maps a reading to a label and a
 * colour band and formats values as percentages. Up to 40 is dry (blue), up to 70 is moderate
 * (green), and above 70 is humid (red). For example, 55 gives 适中 with green.
 */
package com.zj.fennetor.modules.watch.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.watch.Device;

public class HumidityActivity extends BaseWatchActivity {
    /**
     * Key shared by launchMe and getWatchTitle.
     */
    private static final String INTENT_TITLE = "title";

    @Override
    protected String getShowValue(Device device) {
        // Returns only the unit sign, not the reading.
        return "%";
    }
    @Override
    protected String getShowValueDetail(Device device) {
        String showValue = "";
        if (device != null) {
            float currentValue = device.getCurrentValue();
            // Both bounds are inclusive: exactly 40 is dry and exactly 70 is moderate.
            if (currentValue <= 40) {
                showValue = "干燥";
            } else if (currentValue <= 70) {
                showValue = "适中";
            } else {
                showValue = "潮湿";
            }
        }
        return showValue;
    }
    @Override
    protected int getCircleBGResource(Device device) {
        int resId = 0;
        if (device != null) {
            Float currentValue = device.getCurrentValue();
            if (currentValue <= 40) {
                resId = R.color.color_4e49ff;
            } else if (currentValue <= 70) {
                resId = R.color.color_a0da3e;
            } else {
                resId = R.color.color_db0404;
            }
        }
        // With a null device, resId stays 0, so the dry colour is used as a fallback.
        return resId == 0 ? R.color.color_4e49ff : resId;
    }

    @Override
    protected String getWatchTitle() {
        return getIntent().getStringExtra(INTENT_TITLE);
    }
    @Override
    protected void setRecyclerViewTextStatus(TextView textView, Float currentValue) {
        if (currentValue != null) {
            // Wraps the bare value in a throwaway Device, so the row label comes from
            // getShowValueDetail and uses the same thresholds.
            Device value = new Device("");
            value.setCurrentValue(currentValue);
            textView.setText(getShowValueDetail(value));
            int bgColor = currentValue <= 40 ? R.color.color_4e49ff
                    : currentValue <= 70 ? R.color.color_a0da3e : R.color.color_db0404;
            textView.setBackgroundResource(bgColor);
            textView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the view's space in the row layout when there is no reading.
            textView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void setRecyclerViewTextValue(TextView textView, Float currentValue) {
        textView.setTextColor(getResources().getColor(R.color.color_ffffff));
        //不保留小数
        if (null == currentValue){
            textView.setText("");
        }else {
            // Rounds to a whole number, so 55.6 shows as "56%". A null value gives empty text.
            String s = String.format("%.0f", currentValue);
            textView.setText(s + "%");
        }
    }

    public static void launchMe(Activity activity, String title) {
        Intent intent = new Intent(activity, HumidityActivity.class);
        intent.putExtra(INTENT_TITLE, title);
        activity.startActivity(intent);
    }

    @Override
    protected String getDeviceType() {
        // Type code handed to the base class.
        return "HUMIDITY";
    }

    @Override
    protected int getLogoResource() {

        return R.drawable.pm_logo;
    }

    @Override
    protected int getRecyclerViewItemRes() {
        return R.layout.recyclerview_item_temperature;
    }

    @Override
    protected int getSampleResource() {
        return R.drawable.pm_sample;
    }
}
