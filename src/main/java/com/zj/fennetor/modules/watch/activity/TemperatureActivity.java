/*
 * Maps a device's current temperature to a text label, a background colour resource and formatted
 * cell text for a temperature screen, by overriding hooks of BaseWatchActivity. Every mapping uses
 * the same eight bands, with inclusive upper bounds at -15, 5, 15, 20, 25, 28 and 33, and
 * everything above 33 goes into the last band. The label, the circle colour and the list-cell
 * background are each worked out in their own method, so a threshold change has to be made in all
 * three. The screen title arrives as an Intent extra that launchMe writes and getWatchTitle reads
 * back.
 */
package com.zj.fennetor.modules.watch.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.watch.Device;

/**
 * 温度类型设备的可视化界面
 */

public class TemperatureActivity extends BaseWatchActivity {
    /**
     * Extra key shared by launchMe, which writes the title, and getWatchTitle, which reads it
     * back.
     */
    private static final String INTENT_TITLE = "title";
    
    @Override
    protected String getDeviceType() {
        return "TEMPERATURE";
    }
    
    @Override
    protected String getShowValue(Device device) {
        // Returns only the unit symbol; the device argument is not consulted.
        return "℃";
    }
    
    /**
     * 获取温度对应的描述
     */
    @Override
    protected String getShowValueDetail(Device device) {
        // Stays empty when device is null, so a missing device gives a blank label.
        String showValueDetail = "";
        if (device != null) {
            
            float showValue = device.getCurrentValue();
            // Branches are tested in ascending order and each bound is inclusive, so 22.0 fails
            // the 20 test and stops at 25, giving the fifth label; exactly 25.0 lands in the same
            // band and 25.1 in the next one.
            if (showValue <= -15) {
                showValueDetail = "很冷";
            } else if (showValue <= 5) {
                showValueDetail = "冷";
                
            } else if (showValue <= 15) {
                showValueDetail = "凉";
                
            } else if (showValue <= 20) {
                showValueDetail = "凉爽";
                
            } else if (showValue <= 25) {
                showValueDetail = "舒适";
                
            } else if (showValue <= 28) {
                showValueDetail = "热";
                
            } else if (showValue <= 33) {
                showValueDetail = "炎热";
            } else {
                showValueDetail = "极热";
                
            }
        }
        return showValueDetail;
    }
    
    @Override
    protected int getCircleBGResource(Device device) {
        // Zero means no band was chosen; it can only survive the chain when device is null.
        int circleBG = 0;
        if (device != null) {
            Float showValue = device.getCurrentValue();
            if (showValue <= -15) {
                circleBG = R.color.color_4e49ff;
            } else if (showValue <= 5) {
                circleBG = R.color.color_4991ff;
            } else if (showValue <= 15) {
                circleBG = R.color.color_3ec7da;
            } else if (showValue <= 20) {
                circleBG = R.color.color_3eda84;
            } else if (showValue <= 25) {
                circleBG = R.color.color_a0da3e;
            } else if (showValue <= 28) {
                circleBG = R.color.color_ffa649;
            } else if (showValue <= 33) {
                circleBG = R.color.color_ff7649;
            } else {
                circleBG = R.color.color_db0404;
            }
        }
        // A null device falls back to the resource of the coldest band.
        if (circleBG == 0) {
            circleBG = R.color.color_4e49ff;
        }
        return circleBG;
    }
    
    @Override
    protected int getSampleResource() {
        return R.drawable.pm_sample;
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
    protected String getWatchTitle() {
        // Null when the activity was started without the title extra.
        return getIntent().getStringExtra(INTENT_TITLE);
    }
    
    @Override
    protected void setRecyclerViewTextStatus(TextView textView, Float value) {
        if (value != null) {
            int backgroundResource = 0;
            // A throwaway Device carries the value so the label comes from getShowValueDetail and
            // stays in step with its bands.
            Device device = new Device("");
            device.setCurrentValue(value);
            textView.setText(getShowValueDetail(device));
            // Same bands as getCircleBGResource; for example 30 passes no test up to 28 and stops
            // at 33, selecting the seventh colour.
            if (value <= -15) {
                backgroundResource = R.color.color_4e49ff;
            } else if (value <= 5) {
                backgroundResource = R.color.color_4991ff;
            } else if (value <= 15) {
                backgroundResource = R.color.color_3ec7da;
            } else if (value <= 20) {
                backgroundResource = R.color.color_3eda84;
            } else if (value <= 25) {
                backgroundResource = R.color.color_a0da3e;
            } else if (value <= 28) {
                backgroundResource = R.color.color_ffa649;
            } else if (value <= 33) {
                backgroundResource = R.color.color_ff7649;
            } else {
                backgroundResource = R.color.color_db0404;
            }
            textView.setBackgroundResource(backgroundResource);
            textView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the cell's space, so rows without a reading keep
            // the same layout.
            textView.setVisibility(View.INVISIBLE);
        }
    }
    
    @Override
    protected void setRecyclerViewTextValue(TextView textView, Float value) {
        textView.setTextColor(getResources().getColor(R.color.color_ffffff));
        if (value == null) {
            textView.setText("");
        } else {
            // Zero decimals with rounding, so 22.6 shows as 23℃; the number is formatted in the
            // default locale.
            textView.setText(String.format("%.0f℃", value));
        }
    }
    
    public static void launchMe(Activity activity, String title) {
        // The title extra is read back by getWatchTitle when the screen builds its title.
        Intent starter = new Intent(activity, TemperatureActivity.class);
        starter.putExtra(INTENT_TITLE, title);
        activity.startActivity(starter);
    }
}
