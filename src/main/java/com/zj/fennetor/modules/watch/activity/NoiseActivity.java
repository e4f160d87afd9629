/*
 * Noise-monitor detail screen built on BaseWatchActivity. It supplies the device type "NOISE", its
 * drawables, a title taken from the launch intent, and per-reading colors and labels. All three
 * mapping methods use the same six bands: [0,20], (20,40], (40,60], (60,70], (70,90] and above 90,
 * which map to level_1 through level_6 and to text_noise_lv1 through lv6. For example, a reading
 * of 65 falls into the fourth band, giving level_4 and text_noise_lv4.
 */
package com.zj.fennetor.modules.watch.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.TextView;

import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.watch.Device;

public class NoiseActivity extends BaseWatchActivity {
    /**
     * Intent extra key shared by launchMe, which writes the title, and getWatchTitle, which reads
     * it.
     */
    private static final String INTENT_TITLE = "title";

    @Override
    protected String getDeviceType() {
        return "NOISE";
    }

    @Override
    protected int getLogoResource() {
        return R.drawable.noise_logo;
    }

    @Override
    protected int getSampleResource() {
        return R.drawable.noise_sample;
    }

    @Override
    protected int getCircleBGResource(Device mDevice) {
        // Zero marks "no band matched"; a null or negative reading keeps it and falls back to
        // level_0 below.
        @DrawableRes int mCircleBgResource = 0;
        Float value = mDevice.getCurrentValue();
        if (value != null) {
            if (value >= 0 && value <= 20) {
                mCircleBgResource = R.color.level_1;
            } else if (value > 20 && value <= 40) {
                mCircleBgResource = R.color.level_2;
            } else if (value > 40 && value <= 60) {
                mCircleBgResource = R.color.level_3;
            } else if (value > 60 && value <= 70) {
                mCircleBgResource = R.color.level_4;
            } else if (value > 70 && value <= 90) {
                mCircleBgResource = R.color.level_5;
            } else if (value > 90) {
                mCircleBgResource = R.color.level_6;
            }
        }
        if (mCircleBgResource == 0) {
            mCircleBgResource = R.color.level_0;
        }
        return mCircleBgResource;
    }

    @Override
    protected String getWatchTitle() {
        return getIntent().getStringExtra(INTENT_TITLE);
    }

    @Override
    protected String getShowValue(Device device) {
        // Returns the decibel unit label whatever the device reports.
        return "(db)";
    }

    @Override
    protected String getShowValueDetail(Device mDevice) {
        Float value = mDevice.getCurrentValue();
        @StringRes int resId = 0;
        if (value != null) {
            if (value >= 0 && value <= 20) {
                resId = R.string.text_noise_lv1;
            } else if (value > 20 && value <= 40) {
                resId = R.string.text_noise_lv2;
            } else if (value > 40 && value <= 60) {
                resId = R.string.text_noise_lv3;
            } else if (value > 60 && value <= 70) {
                resId = R.string.text_noise_lv4;
            } else if (value > 70 && value <= 90) {
                resId = R.string.text_noise_lv5;
            } else if (value > 90) {
                resId = R.string.text_noise_lv6;
            }
        }
        // A null or negative reading has no band, so it yields an empty label instead of a
        // resource lookup.
        if (resId == 0) {
            return "";
        } else {
            return getResources().getString(resId);
        }


    }

    @Override
    protected int getRecyclerViewItemRes() {
        return R.layout.recyclerview_item_temperature;
    }

    @Override
    protected void setRecyclerViewTextStatus(TextView mTextView, Float value) {
        // A null reading hides the label. INVISIBLE keeps the label's space in the row layout.
        if (value != null) {
            mTextView.setVisibility(View.VISIBLE);
            // A negative reading leaves the background unchanged and, through getShowValueDetail,
            // sets empty text.
            if (value >= 0 && value <= 20) {
                mTextView.setBackgroundResource(R.color.level_1);
            } else if (value > 20 && value <= 40) {
                mTextView.setBackgroundResource(R.color.level_2);
            } else if (value > 40 && value <= 60) {
                mTextView.setBackgroundResource(R.color.level_3);
            } else if (value > 60 && value <= 70) {
                mTextView.setBackgroundResource(R.color.level_4);
            } else if (value > 70 && value <= 90) {
                mTextView.setBackgroundResource(R.color.level_5);
            } else if (value > 90) {
                mTextView.setBackgroundResource(R.color.level_6);
            }
            // Wraps the value in a temporary Device so that getShowValueDetail supplies the label,
            // keeping the row text and the detail text on the same bands.
            Device mDevice = new Device("");
            mDevice.setCurrentValue(value.floatValue());
            mTextView.setText(getShowValueDetail(mDevice));
        } else {
            mTextView.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    protected void setRecyclerViewTextValue(TextView mTextView, Float value) {
        if (value == null) {
            mTextView.setText("");
        } else {
            // Shows the reading with no decimals; for example, 72.4 is displayed as "72".
            mTextView.setText(String.format("%.0f", value));
        }
    }

    /**
     * Passes the title under INTENT_TITLE; getWatchTitle returns null if this launcher is
     * bypassed.
     */
    public static void launchMe(Activity activity, String title) {
        Intent intent = new Intent(activity, NoiseActivity.class);
        intent.putExtra(INTENT_TITLE, title);
        activity.startActivity(intent);
    }
}
