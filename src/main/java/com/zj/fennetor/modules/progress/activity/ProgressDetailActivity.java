/*
 * Read-only screen that shows one progress entry passed under the "data" extra: its remark, its
 * planned finish time as yyyy-MM-dd, and a text label for status 0, 1 or 2.
 */
package com.zj.fennetor.modules.progress.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.videogo.util.DateTimeUtil;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.task.UserAdvance;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

/**
 * 进度详情
 */
public class ProgressDetailActivity extends BaseActivity {
    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_progress_detail;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    public Integer getNameResId() {
        return R.string.title_progress_detail;
    }

    @Override
    protected void initView() {
        // Without the extra nothing is filled in, and the layout's own texts remain.
        data = (UserAdvance) getIntent().getSerializableExtra("data");
        if (data != null) {
            TextView progress_description = (TextView) findViewById(R.id.progress_description);
            TextView progress_date = (TextView) findViewById(R.id.progress_date);
            TextView progress_status = (TextView) findViewById(R.id.progress_status);
            progress_description.setText(data.getAdvanceRemark());
            progress_date.setText(DateTimeUtil.formatTimeToString(data.getPredictFinishTime(), "yyyy-MM-dd"));
            // A status outside 0 to 2 leaves the status label as the layout set it.
            int state = data.getAdvanceStatus();
            if (state == 0) {
                progress_status.setText("待开始");
            } else if (1 == state) {
                progress_status.setText("待完成");
            } else if (2 == state) {
                progress_status.setText("已完成");
            }
        }
    }

    private UserAdvance data;

    /**
     * The entry travels in the Intent as a Serializable and is read back under the same "data"
     * key.
     */
    public static void launchMe(Activity activity, UserAdvance data) {
        Intent intent = new Intent(activity, ProgressDetailActivity.class);
        intent.putExtra("data", data);
        activity.startActivity(intent);
    }
}
