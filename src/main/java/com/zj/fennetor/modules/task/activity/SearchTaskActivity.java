/*
 * Lets the user search tasks in the current project by text. A search is submitted from the
 * keyboard's search action or the search icon, and it posts the user's id, the status passed in at
 * launch and the project id. The matching tasks replace the contents of a vertical list. Tapping a
 * row opens that task's detail screen, and a task-update event on the EventBus reruns the last
 * search. Nothing is requested until the first search is submitted.
 */
package com.zj.fennetor.modules.task.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.squareup.okhttp.Request;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.bean.ne.task.UserTask;
import com.zj.fennetor.modules.task.adapter.TaskAdapter;
import com.zj.fennetor.modules.task.view.SpacesItemDecoration;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.KeyboardUtil;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * 任务查询
 */

public class SearchTaskActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {
    /**
     * Last submitted search text. It starts empty and changes only when a search is submitted, so
     * an event-driven reload reuses it rather than whatever is currently typed.
     */
    private String searchName = "";
    private EditText search;
    /**
     * Sent as taskStatus on every query. It is read from the launch intent and is 0 when the extra
     * is absent.
     */
    private int type;
    /**
     * Chooses which id field the query filters on: true sends the current user as userId, false
     * sends them as executorUserId.
     */
    private boolean creator;

    private RecyclerView rv_task;
    private TaskAdapter adapter;

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_search_task;
    }

    @Override
    public Integer getNameResId() {
        return R.string.my_task;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    protected void initView() {
        // Paired with the unregister in doInDestroy, so onEvent only runs while this screen
        // exists.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        // Without an intent the defaults stay in place: status 0 and creator false.
        if (intent != null) {
            type = intent.getIntExtra("type", 0);
            creator = intent.getBooleanExtra("creator", false);
        }
        search = (EditText) findViewById(R.id.task_name_search);
        findViewById(R.id.task_name_search_icon).setOnClickListener(this);
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed. Returning false for any other action leaves
                // it to the default editor handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtil.hideKeyboard(SearchTaskActivity.this, v);
                    searchName = search.getText().toString();
                    getData();
                    return true;
                }

                return false;
            }
        });
        rv_task = (RecyclerView) findViewById(R.id.rv_task);
        rv_task.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new TaskAdapter(false);
        adapter.setOnItemClickListener(this);
        rv_task.addItemDecoration(new SpacesItemDecoration(20, 0, 0, 0));
        rv_task.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.task_name_search_icon) {
            searchName = search.getText().toString();
            getData();

        }
    }


    /**
     * Builds the JSON body from the launch flags and the current project, then posts it. A
     * successful result replaces the whole list rather than appending to it.
     */
    private void getData() {
        JsonObject jsonObject = new JsonObject();
        if (creator) {
            jsonObject.addProperty("userId", getCenter().getUserRole().getUserId());
        } else {
            jsonObject.addProperty("executorUserId", getCenter().getUserRole().getUserId());
        }
        jsonObject.addProperty("taskStatus", type);
        jsonObject.addProperty("projectId", getCenter().getProjectId());
        // the search text goes into the query string, so it is encoded
        String comment;
        try {
            // UTF-8 is a charset every Java platform must support, so the fallback to raw text is
            // not expected to run. For example, "a b" is sent as "a+b".
            comment = URLEncoder.encode(searchName, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            comment = searchName;
        }
        OkHttpClientManager.postAsyn(String.format("https://api.service.example/lwbaoproSvc/gwn/s/taskAdvance/myTaskQuery?token=%s&comment=%s",
                getCenter().getUserTokenFromSharePre(), comment),
                jsonObject.toString(), new BaseResultCallback<HttpResult>(this) {
                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(HttpResult response) {
                        // Only code 1 touches the list. Any other code, and any failed request,
                        // leaves the previous results on screen.
                        if (response.getCode()==1){
                            List<UserTask> taskList = response.getMyTaskList();
                            adapter.setNewData(taskList);
                        }
                    }
                });
    }

    /**
     * Callers start the screen through here. type and creator become the extras that initView
     * reads back.
     */
    public static void launchMe(Context context, int type, boolean creator) {
        Intent intent = new Intent(context, SearchTaskActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("creator", creator);
        context.startActivity(intent);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter argument is the one registered in initView, so its items are UserTask
        // objects set by getData.
        UserTask task = (UserTask) adapter.getItem(position);
        if (task != null) {
            TaskDetailActivity.launchMe(this, task.getId());
        }
    }

    @Override
    protected void doInDestroy() {
        EventBus.getDefault().unregister(this);
        super.doInDestroy();
    }

    /**
     * A successful task update elsewhere may change which tasks match, so the query is rerun with
     * the stored text and flags.
     */
    public void onEvent(EventManager event) {
        switch (event.getType()) {
            case EventManager.TYPE_TASK_UPDATE_SUCCESS:
                getData();
                break;
        }
    }
}
