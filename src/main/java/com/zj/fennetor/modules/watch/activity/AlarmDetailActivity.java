/*
 * Shows an alarm detail screen whose only dynamic content is the title passed in by launchMe, and
 * the back button closes it. launchMe rejects a null caller and starts the screen for a result
 * under the given request code.
 */
package com.zj.fennetor.modules.watch.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import cyrarex.android.utilities.ExceptionUtil;

public class AlarmDetailActivity extends BaseActivity {

    private String title;

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_alarm_detail;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return null;
    }

    @Override
    protected void initView() {

        Intent intent = getIntent();
        if (intent != null) {
            title = intent.getStringExtra("title");
        }
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        // A missing or empty extra shows a blank title instead of the text null.
        tv_title.setText(TextUtils.isEmpty(title) ? "" : title);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.watch_iv_back: {
                finish();
            }
            break;
        }
    }

    /**
     * 启动
     *
     * @param fromActivity
     */
    public static void launchMe(Activity fromActivity, String title, int requestCode) {
        ExceptionUtil.assertArgumentNotNull(fromActivity, "fromActivity");
        Intent intent = new Intent(fromActivity, AlarmDetailActivity.class);
        intent.putExtra("title", title);
        // The result comes back to fromActivity under requestCode. This screen sets no result data
        // of its own.
        fromActivity.startActivityForResult(intent, requestCode);
    }
}
