/*
 * Lists all tasks of the current project, narrowed by optional search text and by a status and
 * time range that come back from a filter screen. The list loads as soon as the view is set up,
 * and it reloads on each search, each filter result and each task-update event. A popup menu leads
 * to the filter and statistics screens, and tapping a row opens the task's detail screen.
 */
package com.zj.fennetor.modules.task.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.squareup.okhttp.Request;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.bean.ne.task.UserTask;
import com.zj.fennetor.modules.task.adapter.TaskAdapter;
import com.zj.fennetor.modules.task.view.SpacesItemDecoration;
import com.zj.fennetor.modules.task.view.TaskMenuPopwindow;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.KeyboardUtil;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import cyrarex.android.activities.extenders.IActivityExtender;

/**
 * 任务管理
 */

public class TaskManageActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {
    private String searchName = "";
    /**
     * -1 means no status filter: getData then leaves taskStatus out of the body.
     */
    private int status = -1;

    private EditText search;

    private SwipeMenuRecyclerView rv_task;

    private TaskAdapter adapter;
    private TaskMenuPopwindow pw;

    /**
     * Filter time bounds from the filter screen. A value of 0 means the bound is omitted from the
     * URL.
     */
    private long start;
    private long end;

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_task_manage;
    }

    @Override
    public Integer getNameResId() {
        return R.string.task_statistic;
    }

    @Override
    protected void initView() {
        // Paired with the unregister in doInDestroy, so onEvent only runs while this screen
        // exists.
        EventBus.getDefault().register(this);
        rv_task = (SwipeMenuRecyclerView) findViewById(R.id.rv_task);
        findViewById(R.id.task_name_search_icon).setOnClickListener(this);
        search = (EditText) findViewById(R.id.task_name_search);
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtil.hideKeyboard(TaskManageActivity.this, v);
                    searchName = search.getText().toString();
                    getData();
                    return true;
                }

                return false;
            }
        });
        rv_task.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new TaskAdapter(true);
        rv_task.addItemDecoration(new SpacesItemDecoration(20, 0, 0, 0));
        adapter.setOnItemClickListener(this);
        rv_task.setAdapter(adapter);
        initMenu();
        // Loads the unfiltered list right away, with empty text, no status and no time bounds.
        getData();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.file_action_btn_menu:
                pw.showPopupWindow(findViewById(R.id.file_action_btn_menu));
                break;
            case R.id.task_name_search_icon:
                // Hides the keyboard before submitting, as the editor search action does.
                KeyboardUtil.hideKeyboard(this, v);
                searchName = search.getText().toString();
                getData();
                break;
        }
    }

    private void initMenu() {
        pw = new TaskMenuPopwindow(this);
        pw.setOnItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Called again before handling the choice, with the same anchor as in onClick.
                pw.showPopupWindow(findViewById(R.id.file_action_btn_menu));
                switch (v.getId()) {
                    case R.id.menu_task_filter:
                        // The filter screen's result arrives in forResultOk, which applies it and
                        // reloads.
                        FilterTaskActivity.launchMe(TaskManageActivity.this, 10);
                        break;
                    case R.id.menu_task_form:
                        TaskStatisticActivity.launchMe(TaskManageActivity.this);
                        break;
                }
            }
        });
    }

    public static void launchMe(Context context) {
        Intent intent = new Intent(context, TaskManageActivity.class);
        context.startActivity(intent);
    }

    /**
     * Combines the filters into a request: project id and status go into the JSON body, while text
     * and time bounds go into the URL query. A successful result replaces the whole list.
     */
    private void getData() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("projectId", getCenter().getProjectId());
        if (status != -1) {
            jsonObject.addProperty("taskStatus", status);
        }

        // the search text goes into the query string, so it is encoded
        String comment;
        try {
            comment = URLEncoder.encode(searchName, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            comment = searchName;
        }
        String url = String.format("https://api.service.example/lwbaoproSvc/gwn/s/taskAdvance/taskQuery?token=%s&comment=%s",
                getCenter().getUserTokenFromSharePre(), comment);
        // Bounds are appended as raw numbers. Example: start 1000 and end 0 add only
        // "&beginTime=1000".
        if (start != 0) {
            url = url + "&beginTime=" + start;
        }
        if (end != 0) {
            url = url + "&endTime=" + end;
        }
        OkHttpClientManager.postAsyn(url,
                jsonObject.toString(), new BaseResultCallback<HttpResult>(this) {
                    @Override
                    public void onResponse(HttpResult response) {
                        // Only code 1 updates the list. Otherwise the previous list stays on
                        // screen.
                        if (response.getCode() == 1) {
                            List<UserTask> userTaskList = response.getUserTaskList();
                            adapter.setNewData(userTaskList);
                        }
                    }

                    @Override
                    public void onError(Request request, Exception e) {

                    }
                });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // 详情
        UserTask task = (UserTask) adapter.getItem(position);
        if (task != null) {
            TaskDetailActivity.launchMe(this, task.getId());
        }
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return null;
    }

    /**
     * Each result replaces all three filters at once. Missing extras reset them to their defaults,
     * -1, 0 and 0, which clears that filter. A null data leaves the filters and the list
     * unchanged.
     */
    @Override
    protected void forResultOk(IActivityExtender activityExtender, int requestCode, int resultCode, Intent data) {
        if (data != null) {
            status = data.getIntExtra("status", -1);
            start = data.getLongExtra("start", 0);
            end = data.getLongExtra("end", 0);
            getData();
        }
    }

    @Override
    protected void doInDestroy() {
        EventBus.getDefault().unregister(this);
        super.doInDestroy();
    }

    /**
     * Reruns the query with the current filters after a task update, so edits made elsewhere show
     * up in the list.
     */
    public void onEvent(EventManager event) {
        switch (event.getType()) {
            case EventManager.TYPE_TASK_UPDATE_SUCCESS:
                getData();
                break;
        }
    }
}
