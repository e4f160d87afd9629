/*
 * Shows one labor evaluation read-only: its note, the evaluator's name and the evaluation time. It
 * is opened either with a history record, whose embedded evaluation is shown and which the edit
 * buttons pass on, or with a bare evaluation, which hides the operation menu. It listens on
 * EventBus between initView and doInDestroy and closes itself when an evaluation-added event
 * arrives.
 */
package com.zj.fennetor.modules.labor.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.user.ProjectLaborEvaluate;
import com.zj.fennetor.bean.ne.user.ProjectLaborHistoryInfo;
import com.zj.fennetor.util.DateUtils;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.view.ContentView;

import de.greenrobot.event.EventBus;

/**
 * 查看评价
 */
public class ViewEvaluateActivity extends BaseActivity{
    private ProjectLaborHistoryInfo data;
    private ProjectLaborEvaluate evaluateInfo;

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_view_evaluate;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    protected void initView() {
        // Paired with the unregister in doInDestroy; without it the bus would keep delivering
        // events to a finished activity.
        EventBus.getDefault().register(this);
        TextView content = (TextView) findViewById(R.id.content);
        ContentView submit_name = (ContentView) findViewById(R.id.submit_name);
        ContentView submit_data = (ContentView) findViewById(R.id.submit_data);
        View operate_menu = findViewById(R.id.operate_menu);
        Intent intent = getIntent();
        if (intent != null) {
            data = (ProjectLaborHistoryInfo) intent.getSerializableExtra("data");
            evaluateInfo = (ProjectLaborEvaluate) intent.getSerializableExtra("item");
        }
        // This runs before data is consulted, so only the item launch path hides the menu; when
        // the screen is opened with data, the menu stays visible.
        if (evaluateInfo != null) {
            operate_menu.setVisibility(View.GONE);
        }
        // A passed history record's evaluation replaces any item extra; if that evaluation is
        // null, the fields below stay blank.
        if (data != null)
            evaluateInfo = data.getEvaluateInfo();
        if (evaluateInfo != null) {
            content.setText(evaluateInfo.getNote());
            submit_name.setValue(evaluateInfo.getEvaluateUserName());
            submit_data.setValue(DateUtils.getDateFormat("yyyy-MM-dd HH:mm:ss", evaluateInfo.getEvaluateTime()));
        }
    }

    @Override
    protected void doInDestroy() {
        EventBus.getDefault().unregister(this);
        super.doInDestroy();
    }

    /**
     * EventBus calls this for each posted EventManager; any other type is ignored.
     */
    public void onEvent(EventManager eventManager) {
        switch (eventManager.getType()) {
            case EventManager.TYPE_ADD_ECALUTE_SUCCESS:
                finish();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit_evaluate:
                // Both edit screens receive data, which is null when the screen was opened with
                // only an item.
                EditEvaluateActivity.launchMe(this, data);
                break;
            case R.id.edit_history:
                EditHistoryActivity.launchMe(this,data);
                break;
        }
    }

    public static void launchMe(Activity activity, ProjectLaborHistoryInfo data) {
        Intent intent = new Intent(activity, ViewEvaluateActivity.class);
        intent.putExtra("data", data);
        activity.startActivity(intent);
    }

    public static void launchMe(Activity activity, ProjectLaborEvaluate item) {
        Intent intent = new Intent(activity, ViewEvaluateActivity.class);
        intent.putExtra("item", item);
        activity.startActivity(intent);
    }

    @Override
    public String getDynTitle() {
        return "查看评价";
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }
}
