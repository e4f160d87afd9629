/*
 * Shows every patrol task of one type for the current user and project, without the day filter
 * PatrolActivity sends, and lets the user open or delete a task. The type and title come in as
 * Intent extras read in getAppPatternLayoutInfo; initView builds the swipe list and calls getData,
 * which searches, sorts latest first and fills the adapter. A successful delete and a PatrolEvent
 * with action "update_point_task" both call getData again. This screen has no start button and no
 * right-hand navigation. The EventBus registration made in initView is removed in doInDestroy.
 */
package com.zj.fennetor.modules.patrol.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;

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
 * 巡查历史记录
 */
public class PatrolHistoryActivity extends BaseActivity implements SwipeMenuItemClickListener, PatrolAdapter.ItemListener {
    /**
     * Empty-state view: shown when the search fails or returns no tasks, hidden when rows are
     * shown.
     */
    View iv_no_data;
    /**
     * @param title 显示标题
     * @param type    巡查类型
     */
    public static void launchMe(Activity activity, String type, String title, int requestCode) {
        // The "title" and "type" keys must match the ones getAppPatternLayoutInfo reads back.
        Intent intent = new Intent(activity, PatrolHistoryActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        activity.startActivityForResult(intent, requestCode);
    }

    private SwipeMenuRecyclerView menuRecyclerView;

    private PatrolAdapter adapter;

    /**
     * Gives each row one delete item on the right side, 60dp wide and full row height; tapping it
     * reaches onItemClick(SwipeMenuBridge).
     */
    SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            int width = DensityUtils.dp2px(getActivity(), 60);

            SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity())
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
        // title and type are set only here; before this runs getDynTitle returns "" and getData
        // would send a null type.
        Intent intent = getIntent();
        if (intent != null) {
            title = intent.getStringExtra("title");
            type = intent.getStringExtra("type");
        }

        // Returns a layout info with nothing overridden, so no right-hand navigation is added.
        return new AppPatternLayoutInfo() {

        };
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_patrol_history;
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
        List<InspectionTask> dutyRecords = new ArrayList<>();
        menuRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        menuRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
        menuRecyclerView.setSwipeMenuItemClickListener(this);

        // The adapter starts empty; getData fills it once the search answers.
        adapter = new PatrolAdapter(dutyRecords);
        adapter.setItemListener(this);
        menuRecyclerView.setAdapter(adapter);
        iv_no_data = findViewById(R.id.iv_no_data);
        getData();
    }

    @Override
    public void onItemClick(SwipeMenuBridge menuBridge) {
        // The menu is closed before the dialog so the row does not stay swiped open; if the
        // adapter returns no item, nothing happens.
        menuBridge.closeMenu();
        int adapterPosition = menuBridge.getAdapterPosition();
        InspectionTask dutyRecord = adapter.getItem(adapterPosition);
        if (dutyRecord != null) {
            showHint (dutyRecord.getId(), "是否删除该条信息？");
        }
    }


    @Override
    public void onItemClick(View itemView, int position) {
        InspectionTask dutyRecord = adapter.getItem(position);
        if (dutyRecord != null) {
            String status = dutyRecord.getStatus();
            Long begintime = dutyRecord.getBeginTime();
            Long updateTime = dutyRecord.getUpdateTime();
            // A FINISH task shows its updateTime, any other status its beginTime; a missing value
            // leaves 0, which formats as the epoch start in the default time zone.
            long time = 0;
            if ("FINISH".equals(status)) {
                if (updateTime != null) {
                    time = updateTime;
                }
            } else  {
                if (begintime != null) {
                    time = begintime;
                }
            }
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            PatrolTaskActivity.launchMe(this, dateFormat.format(new Date(time)), dutyRecord.getId(), type, status,0);
        }
    }

    @Override
    public void onItemLongClick(View itemView, int position) {

    }

    /**
     * The task is deleted only when the user confirms; cancelling just dismisses the dialog.
     */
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
    /**
     * The search body has type, project and user but no year, month or day fields, so the search
     * is not limited to one day.
     */
    private void getData() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("type", type);
        jsonObject.addProperty("projectId", getCenter().getProjectId());
        jsonObject.addProperty("userId", getCenter().getUserRole().getUserId());
        String userToken = getCenter().getUserTokenFromSharePre();
        String url = String.format("?token=%s", userToken);
        OkHttpClientManager.postAsyn("https://service.example/svc/gwn/s/inspectionTask/search" + url, jsonObject.toString(), new BaseResultCallback<DataResult<Warehouse>>(this) {
            @Override
            public void onResponse(DataResult<Warehouse> response) {
                // Anything other than code 1 with a non-empty task list clears the rows and shows
                // the empty view.
                if (response.getCode() == 1 && response.getData() != null && response.getData().getInspectionTaskList() != null && response.getData().getInspectionTaskList().size() != 0) {
                    List<InspectionTask> inspectionTasks = response.getData().getInspectionTaskList();
                    // Sorts latest first by effective time (updateTime when FINISH, else
                    // beginTime), with a null time counted as 0 so it sorts last. Example: times
                    // 100 and 400 end up as 400 then 100.
                    Collections.sort(inspectionTasks, new Comparator<InspectionTask>() {
                        @Override
                        public int compare(InspectionTask lhs, InspectionTask rhs) {
                            //前<后为正
                            Long ltime = "FINISH".equals(lhs.getStatus()) ? lhs.getUpdateTime() : lhs.getBeginTime();
                            Long rtime = "FINISH".equals(rhs.getStatus()) ? rhs.getUpdateTime() : rhs.getBeginTime();
                            return Long.compare(rtime == null ? 0 : rtime, ltime == null ? 0 : ltime);
                        }
                    });
                    adapter.clear();
                    adapter.addAll(inspectionTasks);
                    adapter.notifyDataSetChanged();
                    iv_no_data.setVisibility(View.GONE);
                    for (InspectionTask inspectionTask : inspectionTasks) {
                        if (!"FINISH".equals(inspectionTask.getStatus())) {
                            return;
                        }
                    }
                }
                else {
                    adapter.clear();
                    adapter.notifyDataSetChanged();
                    iv_no_data.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Sends the task id in the query string with an empty body; only code 1 reloads the list.
     */
    private void delete(String id) {
        String userToken = getCenter().getUserTokenFromSharePre();
        String url = String.format("?token=%s&id=%s", userToken, id);
        OkHttpClientManager.postAsyn("https://service.example/svc/gwn/s/inspectionTask/del" + url, "{}", new BaseResultCallback<DataResult<Warehouse>>(this) {
            @Override
            public void onResponse(DataResult<Warehouse> response) {
                if (response.getCode() == 1) {
                    PatrolHistoryActivity.this.getData();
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
     * Only the "update_point_task" action reloads the history list; other PatrolEvent actions are
     * ignored.
     */
    public void onEvent(PatrolEvent event) {
        if (event != null && "update_point_task".equals(event.getAction())) {
            getData();
        }
    }
}
