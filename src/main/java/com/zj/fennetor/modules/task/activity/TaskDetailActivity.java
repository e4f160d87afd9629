/*
 * Shows one task, identified by the id passed at launch, with two tabs sharing one container: a
 * detail fragment and a progress fragment. On start, two independent requests run: one loads the
 * task itself and one loads its progress entries. The task's status sets the title. The "add
 * detail" button is shown only when the current user is the executor, the status is 1, and the
 * detail tab is selected. EventBus events reload the task, its progress, or both.
 */
package com.zj.fennetor.modules.task.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.squareup.okhttp.Request;
import com.zj.fennetor.R;
import com.zj.fennetor.SimpleActivity;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.bean.ne.task.UserTask;
import com.zj.fennetor.bean.ne.task.UserTaskProgress;
import com.zj.fennetor.modules.task.fragment.TaskDetailFragment;
import com.zj.fennetor.modules.task.fragment.TaskEvolveFragment;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.OkHttpClientManager;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 任务详情
 */

public class TaskDetailActivity extends SimpleActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private TextView tv_title;
    private TextView tv_edit;

    private TaskDetailFragment taskDetailFragment;
    private TaskEvolveFragment taskEvolveFragment;

    /**
     * Task id from the launch intent. It is used as id in the task query, as taskId in the
     * progress query, and is handed to the progress fragment and to AddEvolveActivity.
     */
    private String id;
    // 添加明细的按钮是否可见
    private boolean edit = false;
    /**
     * True while the detail tab is selected. Together with edit, it decides the button's
     * visibility in setEditVisible.
     */
    private boolean detail = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_task_detail;
    }

    @Override
    protected void initEventAndData() {
        EventBus.getDefault().register(this);
        id = getIntent().getStringExtra("id");
        findViewById(R.id.iv_back).setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_edit = (TextView) findViewById(R.id.tv_edit);
        tv_edit.setOnClickListener(this);
        ((RadioGroup) findViewById(R.id.rg_task_evolve)).setOnCheckedChangeListener(this);
        taskDetailFragment = TaskDetailFragment.newInstance();
        taskEvolveFragment = TaskEvolveFragment.newInstance(id);
        // Both fragments go into the same container with the progress one hidden. Tab switches
        // only show and hide them, so each keeps the data pushed to it by the request callbacks.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_task, taskDetailFragment)
                .add(R.id.fl_task, taskEvolveFragment).hide(taskEvolveFragment).commit();
        // The two requests run independently and may complete in either order. Each callback
        // updates only its own parts of the screen.
        getData();
        getEvolve();

    }

    private void getData() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("id", id);
        OkHttpClientManager.postAsyn(String.format("https://api.service.example/lwbaoproSvc/gwn/s/taskAdvance/taskDetailQuery?token=%s",
                getCenter().getUserTokenFromSharePre()),
                jsonObject.toString(), new BaseResultCallback<HttpResult>(this) {
                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(HttpResult response) {
                        if (response.getCode() == 1) {
                            UserTask mTask = response.getMyTask();
                            String userId = mTask.getUserId();// 创建人
                            String executeId = mTask.getExecutorUserId();// 执行人
                            int status = mTask.getTaskStatus();
                            String title = "";
                            // Status codes 0 to 5 each map to a fixed title. Any other code leaves
                            // the title empty.
                            if (status == 0) {
                                title = "待开始";
                            } else if (status == 1) {
                                title = "进行中";
                            } else if (status == 2) {
                                title = "待确认";
                            } else if (status == 3) {
                                title = "已确认";
                            } else if (status == 4) {
                                title = "被驳回";
                            } else if (status == 5) {
                                title = "已终止";
                            }
                            tv_title.setText(title);
                            // Example: with status 1 and the executor id equal to the current
                            // user's id, edit is true; with status 2, or a null executor, it is
                            // false.
                            edit = (executeId != null && executeId.equals(getCenter().getUserRole().getUserId()) && status == 1);
                            // The label is set only when editing is allowed. onClick relies on
                            // this text to decide whether to open AddEvolveActivity.
                            if (edit) {
                                tv_edit.setText("添加明细");
                            }
                            setEditVisible();
                            taskDetailFragment.setData(mTask);
                            // The progress fragment receives the status and executor so it can
                            // react to the same task state.
                            taskEvolveFragment.setStatus(status, executeId);
                        }
                    }
                });
    }

    private void getEvolve() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("taskId", id);
        OkHttpClientManager.postAsyn(String.format("https://api.service.example/lwbaoproSvc/gwn/s/taskAdvance/taskProgressQuery?token=%s",
                getCenter().getUserTokenFromSharePre())
                , jsonObject.toString(), new BaseResultCallback<HttpResult>(this) {
                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(HttpResult response) {
                        if (response.getCode() == 1) {
                            List<UserTaskProgress> taskList = response.getTaskProgressList();
                            taskEvolveFragment.setData(taskList);

                        }
                    }
                });
    }

    public static void launchMe(Context context, String id) {
        Intent intent = new Intent(context, TaskDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_edit:
                // When the label was never set to this text, a click does nothing.
                if ("添加明细".equals(tv_edit.getText().toString())) {
                    AddEvolveActivity.launchMe(this, id, null);
                }
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rb_task_detail) {
            detail = true;
            setEditVisible();
            getSupportFragmentManager().beginTransaction().show(taskDetailFragment).hide(taskEvolveFragment).commit();
        } else {
            detail = false;
            setEditVisible();
            getSupportFragmentManager().beginTransaction().hide(taskDetailFragment).show(taskEvolveFragment).commit();
        }
    }

    private void setEditVisible() {
        // The button is visible only when both flags are true. Example: edit true and the progress
        // tab selected gives GONE.
        if (!edit || !detail) {
            tv_edit.setVisibility(View.GONE);
        } else {
            tv_edit.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the subscriber registered in initEventAndData before the activity is torn
        // down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * A task update can change both the task and its progress, so both are reloaded. A progress
     * add or update changes only the progress list.
     */
    public void onEvent(EventManager eventManager) {
        switch (eventManager.getType()) {
            case EventManager.TYPE_TASK_UPDATE_SUCCESS:
                getData();
                getEvolve();
                break;
            case EventManager.TYPE_TASK_PROGRESS_ADDUPDATE_SUCCESS:
                getEvolve();
                break;
        }
    }
}
