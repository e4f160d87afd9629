/*
 * Status chooser opened for a result. Its three status buttons return state 0, 1 or 2, and the
 * cancel button returns no state. Every button returns RESULT_OK with the entry it was given under
 * "data", which is null when launched without one, and then closes. Callers tell cancel apart by
 * the missing state extra: CreateProgressActivity keeps its current status, and
 * ProgressManageActivity sends nothing.
 */
package com.zj.fennetor.modules.progress.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.task.UserAdvance;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

/**
 * 更新进度状态
 */
public class UpdateStateActivity extends BaseActivity {
    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_update_state;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return null;
    }

    private UserAdvance data;

    @Override
    protected void initView() {
        // Stays null when launched through the overload without an entry, as
        // CreateProgressActivity does.
        data = (UserAdvance) getIntent().getSerializableExtra("data");
        View not_start = findViewById(R.id.state_not_start);
        View not_finish = findViewById(R.id.state_not_finish);
        View ca_finish = findViewById(R.id.state_finish);
        View cancel = findViewById(R.id.state_cancel);
        not_start.setOnClickListener(this);
        not_finish.setOnClickListener(this);
        ca_finish.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    public static void launchMe(Activity activity, UserAdvance data, int requestCode) {
        Intent intent = new Intent(activity, UpdateStateActivity.class);
        intent.putExtra("data", data);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void launchMe(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, UpdateStateActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // The entry is returned on every click so ProgressManageActivity knows which one to
        // update.
        intent.putExtra("data", data);
        switch (v.getId()) {
            case R.id.state_not_start:
                intent.putExtra("state", 0);
                break;
            case R.id.state_not_finish:
                intent.putExtra("state", 1);
                break;
            case R.id.state_finish:
                intent.putExtra("state", 2);
                break;
        }
        // Cancel falls through the switch with no state extra but still reports RESULT_OK.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
