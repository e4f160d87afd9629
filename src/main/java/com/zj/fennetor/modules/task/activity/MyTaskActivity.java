/*
 * Lists the current user's tasks in the current project, filtered by a status tab, and lets
 * creators add, delete or end tasks. launchMe passes a creator flag and an optional title. The
 * creator flag decides whether the query filters by userId or executorUserId, whether the create
 * button appears, and whether rows get a swipe menu. The type field holds the selected tab's
 * status code and is shared by getData, the tab handlers and the search button. getData refreshes
 * the tab counts, badges and list. update, delete and EventBus task add or update events all end
 * by calling getData again.
 */
package com.zj.fennetor.modules.task.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.squareup.okhttp.Request;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.bean.ne.task.TaskStatus;
import com.zj.fennetor.bean.ne.task.UserTask;
import com.zj.fennetor.modules.task.adapter.TaskAdapter;
import com.zj.fennetor.modules.task.view.SpacesItemDecoration;
import com.zj.fennetor.util.DensityUtils;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.view.CommomDialog;

import de.greenrobot.event.EventBus;

import java.util.List;

public class MyTaskActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, SwipeMenuItemClickListener {
    private TextView tv_not_start;
    private TextView tv_running;
    private TextView tv_not_confirm;
    private TextView tv_has_confirm;
    private TextView tv_task_back;
    private TextView tv_task_end;
    private SwipeMenuRecyclerView rv_task;
    private TaskAdapter adapter;
    /**
     * Status code of the selected tab: 0 not started, 1 running, 2 not confirmed, 3 confirmed, 4
     * sent back, 5 ended. It is sent as taskStatus in getData and reused as the code for ending a
     * task.
     */
    private int type = 0;
    private View create_task;
    /**
     * Read from the launch intent in initView. It controls the query field, the create button and
     * the swipe menu.
     */
    private boolean creator;
    /**
     * Badge views that are visible only while the not-started or sent-back count from the last
     * successful query is above zero.
     */
    private View not_start_flag;
    private View task_back_flag;
    /**
     * Null until getAppPatternLayoutInfo reads it from the intent; a non-empty value replaces the
     * default title through isDynTitle and getDynTitle.
     */
    private String title;

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_my_task;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        Intent intent = getIntent();
        if(intent != null){
            title = intent.getStringExtra("title");
        }
        return new AppPatternLayoutInfo() {
            @Override
            public View createRightNavigation(FrameLayout titleContainer) {
                TextView rightText = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.textview_right_top, titleContainer, false);
                rightText.setText("搜索");
                rightText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the current tab's status and the creator flag so the search can
                        // apply the same filter as this screen.
                        SearchTaskActivity.launchMe(MyTaskActivity.this, type, creator);
                    }
                });
                return rightText;
            }
        };
    }

    @Override
    public Integer getNameResId() {
        return R.string.my_task;
    }
    @Override
    public boolean isDynTitle(){
        return !TextUtils.isEmpty(title);
    }

    @Override
    public String getDynTitle(){
        return title;
    }

    @Override
    protected void initView() {
        // Registration pairs with the unregister in doInDestroy; while registered, onEvent
        // receives posted EventManager events.
        EventBus.getDefault().register(this);
        tv_not_start = (TextView) findViewById(R.id.tv_not_start);
        tv_running = (TextView) findViewById(R.id.tv_running);
        tv_not_confirm = (TextView) findViewById(R.id.tv_not_confirm);
        tv_has_confirm = (TextView) findViewById(R.id.tv_has_confirm);
        tv_task_back = (TextView) findViewById(R.id.tv_task_back);
        tv_task_end = (TextView) findViewById(R.id.tv_task_end);
        rv_task = (SwipeMenuRecyclerView) findViewById(R.id.rv_task);
        create_task = findViewById(R.id.create_task);

        Intent intent = getIntent();
        // A missing extra defaults to false, which gives the executor view: the query filters by
        // executorUserId and there is no create button or swipe menu.
        creator = intent.getBooleanExtra("creator", false);
        if (creator) {
            create_task.setVisibility(View.VISIBLE);
        } else {
            create_task.setVisibility(View.GONE);
        }

        rv_task.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        if(creator){
            // Only creators get the swipe menu and its click handler; for other users, rows
            // respond only to normal item clicks.
            rv_task.setSwipeMenuCreator(swipeMenuCreator);
            rv_task.setSwipeMenuItemClickListener(this);
        }
        adapter = new TaskAdapter(false);
        rv_task.addItemDecoration(new SpacesItemDecoration(20, 0, 0, 0));
        rv_task.setAdapter(adapter);
        not_start_flag = findViewById(R.id.not_start_flag);
        task_back_flag = findViewById(R.id.task_back_flag);
        not_start_flag.setVisibility(View.GONE);
        task_back_flag.setVisibility(View.GONE);
        tv_not_start.setTextColor(getResources().getColor(R.color.color_ff8d49));
        // Starts on the not-started tab, whose label is highlighted just above, so the first
        // getData loads status 0.
        type = 0;
        adapter.setOnItemClickListener(this);
        getData();
    }

    /**
     * Each tab first resets all labels and then highlights the tapped one. It reloads only when
     * the tab actually changes, so tapping the current tab again recolors it without sending a new
     * request.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.create_task:
                CreateTaskActivity.launchMe(this);
                break;
            case R.id.rv_has_confirm:
                initTextColor();
                tv_has_confirm.setTextColor(getResources().getColor(R.color.color_ff8d49));
                if (type != 3) {
                    type = 3;
                    getData();
                }
                break;
            case R.id.rv_not_confirm:
                initTextColor();
                tv_not_confirm.setTextColor(getResources().getColor(R.color.color_ff8d49));
                if (type != 2) {
                    type = 2;
                    getData();
                }
                break;
            case R.id.rv_not_start:
                initTextColor();
                tv_not_start.setTextColor(getResources().getColor(R.color.color_ff8d49));
                if (type != 0) {
                    type = 0;
                    getData();
                }
                break;
            case R.id.rv_running:
                initTextColor();
                tv_running.setTextColor(getResources().getColor(R.color.color_ff8d49));
                if (type != 1) {
                    type = 1;
                    getData();
                }
                break;
            case R.id.rv_task_back:
                initTextColor();
                tv_task_back.setTextColor(getResources().getColor(R.color.color_ff8d49));
                if (type != 4) {
                    type = 4;
                    getData();
                }
                break;
            case R.id.rv_task_end:
                initTextColor();
                tv_task_end.setTextColor(getResources().getColor(R.color.color_ff8d49));
                if (type != 5) {
                    type = 5;
                    getData();
                }
                break;
        }
    }

    /**
     * Resets all six tab labels to the unselected color before one is highlighted.
     */
    private void initTextColor() {
        tv_not_start.setTextColor(getResources().getColor(R.color.color_333333));
        tv_running.setTextColor(getResources().getColor(R.color.color_333333));
        tv_not_confirm.setTextColor(getResources().getColor(R.color.color_333333));
        tv_has_confirm.setTextColor(getResources().getColor(R.color.color_333333));
        tv_task_back.setTextColor(getResources().getColor(R.color.color_333333));
        tv_task_end.setTextColor(getResources().getColor(R.color.color_333333));
    }

    public static void launchMe(Context context, String title, boolean creator) {
        Intent intent = new Intent(context, MyTaskActivity.class);
        intent.putExtra("creator", creator);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * Posts a JSON body with userId (creator) or executorUserId, plus projectId and taskStatus,
     * and carries the token in the query string. The body is sent asynchronously. onError is
     * empty, and a code other than 1 changes nothing, so a failed load keeps the previous counts
     * and list.
     */
    private void getData() {
        JsonObject jsonObject = new JsonObject();
        if (creator) {
            jsonObject.addProperty("userId", getCenter().getUserRole().getUserId());
        } else {
            jsonObject.addProperty("executorUserId", getCenter().getUserRole().getUserId());
        }
        jsonObject.addProperty("projectId", getCenter().getProjectId());
        jsonObject.addProperty("taskStatus", type);

        String url = String.format("https://api.service.example/lwbaoproSvc/gwn/s/taskAdvance/myTaskQuery?token=%s", getCenter().getUserTokenFromSharePre());

        OkHttpClientManager.postAsyn(url, jsonObject.toString(), new BaseResultCallback<HttpResult>(this) {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(HttpResult response) {
                if (response.getCode() == 1) {
                    List<TaskStatus> statusList = response.getStatusList();
                    List<UserTask> userTaskList = response.getMyTaskList();
                    // Counts and badges are rewritten only when both lists are present and
                    // statusList is non-empty; only its first element is read. Otherwise the
                    // labels keep their earlier counts, while the list below is still replaced.
                    if (userTaskList != null && statusList != null && statusList.size() > 0) {
                        TaskStatus taskStatus = statusList.get(0);
                        if (taskStatus != null) {
                            int notStart = taskStatus.getTaskStandBy();// 待开始
                            if (notStart > 0) {
                                not_start_flag.setVisibility(View.VISIBLE);
                            } else {
                                not_start_flag.setVisibility(View.GONE);
                            }
                            // Labels take the form name plus count in full-width brackets; a count
                            // of 3 shows as "待开始（3）".
                            tv_not_start.setText("待开始（" + notStart + "）");
                            tv_running.setText("进行中（" + taskStatus.getTaskIng() + "）");
                            tv_not_confirm.setText("待确认（" + taskStatus.getTaskBeforeConfirm() + "）");
                            tv_has_confirm.setText("已确认（" + taskStatus.getTaskConfirm() + "）");
                            int taskBack = taskStatus.getTaskReject();// 被驳回
                            if (taskBack > 0) {
                                task_back_flag.setVisibility(View.VISIBLE);
                            } else {
                                task_back_flag.setVisibility(View.GONE);
                            }
                            tv_task_back.setText("被驳回（" + taskBack + "）");
                            tv_task_end.setText("已终止（" + taskStatus.getTaskEnding() + "）");
                        }
                    }

                    // Replaces the whole list with the rows for the status that was sent, even
                    // when the counts above were left unchanged.
                    adapter.setNewData(userTaskList);

                }
            }

        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Opens the detail screen only for a non-null item at the clicked position.
        UserTask item = (UserTask)adapter.getItem(position);
        if(item != null){
            TaskDetailActivity.launchMe(this, item.getId());
        }
    }

    @Override
    protected void doInDestroy() {
        EventBus.getDefault().unregister(this);
        super.doInDestroy();
    }

    /**
     * Follows the de.greenrobot EventBus convention of a public onEvent method. The local type
     * shadows the field, and only task add or update success events trigger a reload of the
     * current tab.
     */
    public void onEvent(EventManager event) {
        int type = event.getType();
        switch (type) {
            case EventManager.TYPE_TASK_UPDATE_SUCCESS:
            case EventManager.TYPE_TASK_ADD_SUCCESS:
                getData();
                break;
        }
    }

    /**
     * Adds one right-side item, 80 dp wide and as tall as the row, to each row. Its text and color
     * depend on the row's view type: 0 shows delete in red, 1 shows end in red, and any other type
     * shows end in gray.
     */
    SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {

        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            int width = DensityUtils.dp2px(MyTaskActivity.this, 80);

            SwipeMenuItem item = new SwipeMenuItem(MyTaskActivity.this)
                    .setTextSize(13)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

            // 按任务状态设置菜单的文字和颜色
            if (viewType == 0) {
                item.setBackground(R.color.color_ff706c);
                item.setText(R.string.item_delete);
                item.setTextColor(getResources().getColor(R.color.color_ffffff));
            } else if (viewType == 1) {
                item.setBackground(R.color.color_ff706c);
                item.setText(R.string.item_end);
                item.setTextColor(getResources().getColor(R.color.color_ffffff));
            } else {
                item.setBackground(R.color.color_d8d8d8);
                item.setText(R.string.item_end);
                item.setTextColor(getResources().getColor(R.color.color_000000));
            }

            rightMenu.addMenuItem(item);
        }

    };

    @Override
    public void onItemClick(SwipeMenuBridge menuBridge) {
        // Closes the swipe menu before acting on it. The row's view type then decides the action:
        // 0 asks to delete (action 1), 1 asks to end (action 0), and any other type only shows a
        // toast.
        menuBridge.closeMenu();
        int position = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。
        int viewType = adapter.getItemViewType(position); // Item的类型
        if (viewType == 0) {
            String hint = "是否删除";
            showHint(hint, 1, position);
        } else if (viewType == 1) {
            String hint = "是否终止";
            showHint(hint, 0, position);
        } else {
            T.showShort("该状态无法操作");
        }

    }
    /**
     * The type parameter shadows the field and selects the action: 1 deletes the task, any other
     * value sets its status to 5. The item is looked up now, at the tapped position. The dialog is
     * dismissed here only on confirm, and no request is sent when the item is null.
     */
    private void showHint(String hint, final int type, int position) {
        final UserTask item = adapter.getItem(position);
        new CommomDialog(this, R.style.dialog, Html.fromHtml(hint + " <font color='#ff8d49'>任务管理</font>"), new CommomDialog.OnCloseListener() {
            @SuppressLint("MissingPermission")
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    if (item != null) {
                        if (type == 1) {
                            delete(item.getId());
                        } else {
                            // Status 5 is the same code as the ended tab, so ending a task moves
                            // it there after the reload.
                            update(item.getId(), 5);
                        }
                    }
                    dialog.dismiss();
                }
            }
        }).show();
    }

    /**
     * Posts the id and new status to the add-or-update endpoint. On code 1 it reloads the current
     * tab; errors and other codes are ignored.
     */
    public void update(String id, int taskStatus) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("id", id);
        jsonObject.addProperty("taskStatus", taskStatus);
        String url = String.format("https://api.service.example/lwbaoproSvc/gwn/s/taskAdvance/taskAddOrUpdate?token=%s", getCenter().getUserTokenFromSharePre());
        OkHttpClientManager.postAsyn(url, jsonObject.toString(), new BaseResultCallback<HttpResult>(this) {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(HttpResult response) {
                if (response.getCode() == 1) {
                    getData();
                }
            }

        });
    }

    /**
     * Sends the id in the query string with an empty JSON object as the body. It reloads the
     * current tab only on code 1.
     */
    public void delete(String id) {
        JsonObject jsonObject = new JsonObject();
        String url = String.format("https://api.service.example/lwbaoproSvc/gwn/s/taskAdvance/taskDel?token=%s&id=%s", getCenter().getUserTokenFromSharePre(), id);
        OkHttpClientManager.postAsyn(url, jsonObject.toString(), new BaseResultCallback<HttpResult>(this) {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(HttpResult response) {
                if (response.getCode() == 1) {
                    getData();
                }
            }

        });
    }

}
