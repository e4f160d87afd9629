/*
 * Shows the current user's patrol tasks of one type and lets the user start a new patrol, delete a
 * task or open a task's detail screen. The type and title come in as Intent extras read in
 * getAppPatternLayoutInfo. initView builds the swipe list and calls getData, which searches
 * today's tasks, sorts them latest first and enables or greys out the start button. A successful
 * start, a successful delete and a PatrolEvent with action "update_point_task" each call getData
 * again, so the list and button state are rebuilt from the server response. The EventBus
 * registration made in initView is removed in doInDestroy.
 */
package com.zj.fennetor.modules.patrol.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.bean.ne.patrol.InspectionTask;
import com.zj.fennetor.bean.ne.warehouse.Warehouse;
import com.zj.fennetor.modules.patrol.adapter.PatrolAdapter;
import com.zj.fennetor.modules.patrol.event.PatrolEvent;
import com.zj.fennetor.permission.Authority;
import com.zj.fennetor.util.DateUtils;
import com.zj.fennetor.util.DensityUtils;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import de.greenrobot.event.EventBus;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * 巡查任务列表
 */
public class PatrolActivity extends BaseActivity implements SwipeMenuItemClickListener, PatrolAdapter.ItemListener {
    /**
     * Empty-state view: shown when the search fails or returns no tasks, hidden when the list has
     * rows.
     */
    private View iv_no_data;

    /**
     * @param title 显示标题
     * @param type  巡查类型
     */
    @Authority(120071)
    public static void launchMe(Activity activity, String type, String title, int requestCode) {
        // The "title" and "type" keys must match the ones getAppPatternLayoutInfo reads back.
        Intent intent = new Intent(activity, PatrolActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        activity.startActivityForResult(intent, requestCode);
    }

    private SwipeMenuRecyclerView menuRecyclerView;

    private PatrolAdapter adapter;

    /**
     * Start button: clickable and orange only when the search found no tasks or every task is
     * FINISH; grey and unclickable while any listed task is unfinished.
     */
    private View startPatrol;


    /**
     * Gives each row one delete item on the right side, 60dp wide and full row height; tapping it
     * reaches onItemClick(SwipeMenuBridge).
     */
    SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            int width = DensityUtils.dp2px(PatrolActivity.this, 60);

            SwipeMenuItem deleteItem = new SwipeMenuItem(PatrolActivity.this)
                    .setBackground(R.color.color_ff706c)
                    .setTextColor(getResources().getColor(R.color.color_ffffff))
                    .setText(R.string.item_delete).setTextSize(16)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            deleteItem.setWidth(width);
            swipeRightMenu.addMenuItem(deleteItem);
        }
    };

    private String title;
    private String type;

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        // title and type are filled only here, so getDynTitle returns "" and the requests send
        // null type until this method has run.
        Intent intent = getIntent();
        if (intent != null) {
            title = intent.getStringExtra("title");
            type = intent.getStringExtra("type");
        }

        return new AppPatternLayoutInfo() {
            @Override
            public View createRightNavigation(FrameLayout navigationRight) {
                // The right-hand text view opens the history screen with the same type and title.
                TextView textView = (TextView) View.inflate(PatrolActivity.this.getActivity(), R.layout.textview_right_top, null);
                textView.setText("历史");
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PatrolHistoryActivity.launchMe(PatrolActivity.this.getActivity(), type, title, 0);
                    }
                });

                return textView;
            }

        };
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_patrol;
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }

    @Override
    public String getDynTitle() {
        return title == null ? "" : title;
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        menuRecyclerView = (SwipeMenuRecyclerView) findViewById(R.id.recycler_patrol);
        startPatrol = findViewById(R.id.start_patrol);
        // The adapter starts empty; getData fills it once the search answers.
        List<InspectionTask> dutyRecords = new ArrayList<>();
        menuRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        menuRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
        menuRecyclerView.setSwipeMenuItemClickListener(this);

        adapter = new PatrolAdapter(dutyRecords);
        adapter.setItemListener(this);
        menuRecyclerView.setAdapter(adapter);
        iv_no_data = findViewById(R.id.iv_no_data);
        getData();
    }

    @Override
    public void onItemClick(SwipeMenuBridge menuBridge) {
        // The menu is closed first so the row is not left swiped open behind the confirmation
        // dialog; if the adapter returns no item for the position, nothing happens.
        menuBridge.closeMenu();
        int adapterPosition = menuBridge.getAdapterPosition();
        InspectionTask dutyRecord = adapter.getItem(adapterPosition);
        if (dutyRecord != null) {
            showHint(dutyRecord.getId(), "是否删除该条信息？");
        }
    }


    @Override
    public void onItemClick(View itemView, int position) {
        InspectionTask dutyRecord = adapter.getItem(position);
        if (dutyRecord != null) {
            String status = dutyRecord.getStatus();
            Long begintime = dutyRecord.getBeginTime();
            Long updateTime = dutyRecord.getUpdateTime();
            // Picks the time to show: a FINISH task uses updateTime, any other status uses
            // beginTime, and a missing value stays 0. For example, status FINISH with updateTime
            // 1000 gives time 1000 even if beginTime is set.
            long time = 0;
            if ("FINISH".equals(status)) {
                if (updateTime != null) {
                    time = updateTime;
                }
            } else {
                if (begintime != null) {
                    time = begintime;
                }
            }
            // Formats in the device's default time zone; a time of 0 formats as the epoch start in
            // that zone.
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            PatrolTaskActivity.launchMe(this, dateFormat.format(new Date(time)), dutyRecord.getId(), type, status, 0);
        }
    }

    @Override
    public void onItemLongClick(View itemView, int position) {

    }

    @Authority(120073)
    private void showHint(final String id, String hint) {
        new AlertDialog.Builder(getActivity())
                .setMessage(hint)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        delete(id);
                    }
                })
                .show();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.start_patrol:
                beginPatrol();
                break;
        }
    }

    private void beginPatrol() {
        // Token, project, type and user id go into the query string as they are, with an empty
        // JSON object as the body.
        String userToken = getCenter().getUserTokenFromSharePre();
        String projectId = getCenter().getProjectId();
        String userId = getCenter().getUserRole().getUserId();
        String url = String.format("?token=%s&projectId=%s&type=%s&userId=%s", userToken, projectId, type, userId);
        OkHttpClientManager.postAsyn("https://service.example/svc/gwn/s/inspectionTask/begin" + url, "{}", new BaseResultCallback<DataResult<Warehouse>>(this) {
            @Override
            public void onResponse(DataResult<Warehouse> response) {
                // Only code 1 with a returned task counts as success. The list is reloaded first
                // so the start button greys out for the new unfinished task, then the new task's
                // screen opens with the screen title as its first text argument.
                if (response.getCode() == 1) {
                    if (response.getData() != null && response.getData().getInspectionTask() != null) {
                        PatrolActivity.this.getData();
                        InspectionTask inspectionTask = response.getData().getInspectionTask();
                        if (inspectionTask != null) {
                            String status = inspectionTask.getStatus();
                            Long begintime = inspectionTask.getBeginTime();
                            Long updateTime = inspectionTask.getUpdateTime();
                            long time = 0;
                            if ("FINISH".equals(status)) {
                                if (updateTime != null) {
                                    time = updateTime;
                                }
                            } else {
                                if (begintime != null) {
                                    time = begintime;
                                }
                            }
                            PatrolTaskActivity.launchMe(PatrolActivity.this, title, inspectionTask.getId(), type, status, 0);
                        }
                    }
                }
            }
        });
    }

    /**
     * The search body carries type, project, user and the current year, month and day from
     * DateUtils, so the reply is limited to that day's tasks.
     */
    private void getData() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("type", type);
        jsonObject.addProperty("projectId", getCenter().getProjectId());
        jsonObject.addProperty("userId", getCenter().getUserRole().getUserId());
        jsonObject.addProperty("year", DateUtils.getCurrentYear());
        jsonObject.addProperty("month", DateUtils.getCurrentMonth());
        jsonObject.addProperty("day", DateUtils.getCurrentDay());
        String userToken = getCenter().getUserTokenFromSharePre();
        String url = String.format("?token=%s", userToken);
        OkHttpClientManager.postAsyn("https://service.example/svc/gwn/s/inspectionTask/search" + url, jsonObject.toString(), new BaseResultCallback<DataResult<Warehouse>>(this) {
            @Override
            public void onResponse(DataResult<Warehouse> response) {
                // Anything other than code 1 with a non-empty task list goes to the else branch,
                // which clears the rows, shows the empty view and then falls through to enable the
                // start button.
                if (response.getCode() == 1 && response.getData() != null && response.getData().getInspectionTaskList() != null && response.getData().getInspectionTaskList().size() != 0) {
                    List<InspectionTask> inspectionTasks = response.getData().getInspectionTaskList();
                    // Sorts latest first by each task's effective time (updateTime when FINISH,
                    // else beginTime). Example: A is FINISH with updateTime 200 and B is running
                    // with beginTime 300; compare(A, B) gives Long.compare(300, 200) > 0, so B
                    // comes before A.
                    Collections.sort(inspectionTasks, new Comparator<InspectionTask>() {
                        @Override
                        public int compare(InspectionTask lhs, InspectionTask rhs) {
                            //前<后为正
                            Long ltime = "FINISH".equals(lhs.getStatus()) ? lhs.getUpdateTime() : lhs.getBeginTime();
                            Long rtime = "FINISH".equals(rhs.getStatus()) ? rhs.getUpdateTime() : rhs.getBeginTime();
                            // Arguments are swapped to get descending order; a null time counts as
                            // 0, so such tasks sort to the end.
                            return Long.compare(rtime == null ? 0 : rtime, ltime == null ? 0 : ltime);
                        }
                    });
                    adapter.clear();
                    adapter.addAll(inspectionTasks);
                    adapter.notifyDataSetChanged();
                    iv_no_data.setVisibility(View.GONE);
                    // The first unfinished task greys out the button and returns, which skips the
                    // enabling lines after the if/else; the button is enabled only when this loop
                    // finds none.
                    for (InspectionTask inspectionTask : inspectionTasks) {
                        if (!"FINISH".equals(inspectionTask.getStatus())) {
                            startPatrol.setClickable(false);
                            startPatrol.setBackgroundColor(PatrolActivity.this.getResources().getColor(R.color.color_e5e5e5));
                            return;
                        }
                    }
                } else {
                    adapter.clear();
                    adapter.notifyDataSetChanged();
                    iv_no_data.setVisibility(View.VISIBLE);
                }
                // Reached when every listed task is FINISH or when the search gave no usable list.
                startPatrol.setClickable(true);
                startPatrol.setBackgroundColor(PatrolActivity.this.getResources().getColor(R.color.color_ff8d49));
            }
        });
    }

    /**
     * Sends the task id in the query string with an empty body; on code 1 the list is reloaded,
     * and on any other code the rows stay as they are.
     */
    final void delete(String id) {
        String userToken = getCenter().getUserTokenFromSharePre();
        String url = String.format("?token=%s&id=%s", userToken, id);
        OkHttpClientManager.postAsyn("https://service.example/svc/gwn/s/inspectionTask/del" + url, "{}", new BaseResultCallback<DataResult<Warehouse>>(this) {
            @Override
            public void onResponse(DataResult<Warehouse> response) {
                if (response.getCode() == 1) {
                    PatrolActivity.this.getData();
                }
            }
        });
    }

    @Override
    protected void doInDestroy() {
        super.doInDestroy();
        // Pairs with the register call in initView so this screen stops getting PatrolEvents after
        // it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Called through EventBus for each posted PatrolEvent; only the "update_point_task" action
     * reloads the list, and other actions are ignored.
     */
    public void onEvent(PatrolEvent event) {
        if (event != null && "update_point_task".equals(event.getAction())) {
            getData();
        }
    }
}
