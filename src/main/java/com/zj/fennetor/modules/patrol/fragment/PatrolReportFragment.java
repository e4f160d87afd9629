/*
 * Lists the inspection report routings of one task, optionally with a swipe-to-delete menu, and
 * feeds a status summary to a chart through EventBus. initView registers with the bus, reads the
 * flags and ids, attaches an empty adapter and loads data. Each load replaces the adapter
 * contents, tallies OK, WARNING and ERROR statuses and posts them as an ACTION_UPDATE_REPORT_CHART
 * event. Tapping a row opens its detail screen, and a swipe-menu tap asks for confirmation,
 * deletes on the server and reloads; an ACTION_UPDATE_REPORT event also reloads.
 */
package com.zj.fennetor.modules.patrol.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.google.gson.JsonObject;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.zj.fennetor.BaseFragment;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.bean.ne.patrol.InspectionReportRouting;
import com.zj.fennetor.bean.ne.warehouse.Warehouse;
import com.zj.fennetor.modules.patrol.activity.PatrolReportDetailActivity;
import com.zj.fennetor.modules.patrol.adapter.PatrolReportAdapter;
import com.zj.fennetor.modules.patrol.event.PatrolEvent;
import com.zj.fennetor.permission.Authority;
import com.zj.fennetor.util.DensityUtils;
import com.zj.fennetor.util.OkHttpClientManager;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PatrolReportFragment extends BaseFragment implements PatrolReportAdapter.ItemListener, SwipeMenuItemClickListener {
    private String type;
    private String taskId;
    @BindView(R.id.rv_patrol_report)
    SwipeMenuRecyclerView rvPatrolReport;
    @BindView(R.id.iv_no_data)
    View iv_no_data;

    private PatrolReportAdapter adapter;
    /**
     * Both flags are set from the arguments in initView. isDeleteItem decides whether the swipe
     * menu is installed, and isEdit is handed on to the detail screen.
     */
    private boolean isDeleteItem;
    private boolean isEdit;

    /**
     * Builds a single red delete item, 60dp wide and full row height, for every row. It is added
     * to the menu passed as the second argument, so SwipeLeftMenu stays empty.
     */
    SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu SwipeLeftMenu, SwipeMenu SwipeMenu, int type) {
            int width = DensityUtils.dp2px(mActivity, 60);
            SwipeMenuItem item = new SwipeMenuItem(mActivity)
                    .setBackground(R.color.color_ff706c)
                    .setTextColor(getResources().getColor(R.color.color_ffffff))
                    .setText(R.string.item_delete)
                    .setTextSize(16)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

            item.setWidth(width);
            SwipeMenu.addMenuItem(item);
        }
    };

    /**
     * The keys must match initView. Here the task id is stored under "id", not "taskId" as in
     * PatrolPointFragment.
     */
    public static PatrolReportFragment newInstance(boolean isDeleteItem, boolean isEdit, String type, String id) {
        Bundle args = new Bundle();
        args.putBoolean("isDeleteItem", isDeleteItem);
        args.putBoolean("isEdit", isEdit);
        args.putString("type", type);
        args.putString("id", id);
        PatrolReportFragment fragment = new PatrolReportFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_patrol_report;
    }

    @Override
    protected void initView() {
        // This registration is paired with the unregister in onDestroy and must happen before
        // events can arrive at onEvent.
        EventBus.getDefault().register(this);

        Bundle bundle = getArguments();
        if (bundle != null) {
            isDeleteItem = bundle.getBoolean("isDeleteItem", false);
            isEdit = bundle.getBoolean("isEdit", false);
            type = bundle.getString("type");
            taskId = bundle.getString("id");
        }

        List<InspectionReportRouting> list = new ArrayList<>();
        adapter = new PatrolReportAdapter(list);
        adapter.setItemListener(this);

        // The swipe menu and its click listener are installed only when deletion is allowed;
        // otherwise rows cannot be swiped.
        if (isDeleteItem) {
            rvPatrolReport.setSwipeMenuCreator(swipeMenuCreator);
            rvPatrolReport.setSwipeMenuItemClickListener(this);
        }

        rvPatrolReport.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        rvPatrolReport.setAdapter(adapter);
        getData();
    }

    @Override
    public void onItemClick(View view, int position) {
        // Rows whose item is null are ignored. Otherwise the detail screen opens with the row id,
        // a fixed title, the isEdit flag and 0.
        InspectionReportRouting item = adapter.getItem(position);
        if (item != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String format = "";
            Long time = item.getTime();
            if (time != null) {
                format = sdf.format(new Date(time));
            }

            PatrolReportDetailActivity.launchMe(mActivity, item.getId(), "报告详情", isEdit, 0);
        }
    }

    @Override
    public void onItemClick(SwipeMenuBridge swipemenubridge) {
        // The menu closes before the dialog, so the row slides back whether or not the user
        // confirms. The adapter position picks the row to delete.
        swipemenubridge.closeMenu();
        int adapterPosition = swipemenubridge.getAdapterPosition();
        InspectionReportRouting item = adapter.getItem(adapterPosition);
        if (item != null) {
            // Nothing is deleted until the confirm button in showHint is pressed.
            showHint(item.getId(), "是否删除该条信息？");
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {
    }

    /**
     * Sends the task type and id to the routing search endpoint, with the token in the query
     * string. The routing list is read from the data object of the reply.
     */
    private void getData() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("inspectionTaskType", type);
        jsonObject.addProperty("inspectionTaskId", taskId);
        OkHttpClientManager.postAsyn("https://api.service.example/apiSvc/gwn/s/inspectionReportRouting/search" + String.format("?token=%s", getCenter().getUserTokenFromSharePre()), jsonObject.toString(), new BaseResultCallback<DataResult<Warehouse>>(mActivity) {
            @Override
            public void onResponse(DataResult<Warehouse> result) {
                // Success needs code 1, non-null data and a non-empty routing list. Anything else
                // empties the list and shows the no-data view, so deleting the last row clears the
                // screen; no chart event is posted in that case.
                if (result.getCode() == 1 && result.getData() != null && result.getData().getInspectionReportRoutingList() != null && result.getData().getInspectionReportRoutingList().size() != 0) {
                    List<InspectionReportRouting> routings = result.getData().getInspectionReportRoutingList();
                    adapter.clear();
                    adapter.addAll(routings);
                    adapter.notifyDataSetChanged();
                    iv_no_data.setVisibility(View.GONE);

                    // The tallies are floats to match PatrolEvent. Null rows and statuses other
                    // than OK, WARNING or ERROR count only toward the total. For example, statuses
                    // OK, OK, WARNING and a null status give normal 2, abnormal 1, error 0 and
                    // count 4.
                    float normal = 0;
                    float abnormal = 0;
                    float error = 0;
                    for (int i = 0; i < routings.size(); i++) {
                        InspectionReportRouting routing = routings.get(i);
                        if (routing != null) {
                            String status = routing.getStatus();

                            if ("OK".equals(status)) {
                                normal++;
                            } else if ("WARNING".equals(status)) {
                                abnormal++;
                            } else if ("ERROR".equals(status)) {
                                error++;
                            }
                        }
                    }

                    // The event goes to every PatrolEvent subscriber, including this fragment's
                    // own onEvent, which ignores this action.
                    PatrolEvent event = new PatrolEvent(PatrolEvent.ACTION_UPDATE_REPORT_CHART);
                    event.setNormal(normal);
                    event.setAbnormal(abnormal);
                    event.setError(error);
                    event.setCount(routings.size());
                    EventBus.getDefault().post(event);
                } else {
                    adapter.clear();
                    adapter.notifyDataSetChanged();
                    iv_no_data.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    // Only shown if PermissionAspect grants the @Authority permission
    @Authority(120073)
    private void showHint(final String id, String msg) {
        // The confirm button passes the captured id to delete; the cancel button only closes the
        // dialog.
        new AlertDialog.Builder(getActivity())
                .setMessage(msg)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        delete(id);
                    }
                })
                .show();
    }

    /**
     * The token and id go in the query string with an empty JSON body. On code 1 the list is
     * reloaded from the server instead of removing the row locally, which also reposts the chart
     * tallies. With any other code, nothing on screen changes.
     */
    final void delete(String id) {
        OkHttpClientManager.postAsyn("https://api.service.example/apiSvc/gwn/s/inspectionReportRouting/del" + String.format("?token=%s&id=%s", getCenter().getUserTokenFromSharePre(), id), "{}", new BaseResultCallback<DataResult<Warehouse>>(mActivity) {
            @Override
            public void onResponse(DataResult<Warehouse> result) {
                if (result.getCode() == 1) {
                    getData();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Unregistering here stops bus events from reaching the fragment after it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * EventBus finds this handler by its onEvent name and PatrolEvent parameter. Only
     * ACTION_UPDATE_REPORT triggers a reload, which lets other screens ask this list to refresh.
     */
    public void onEvent(PatrolEvent event) {
        if (event != null) {
            if (PatrolEvent.ACTION_UPDATE_REPORT.equals(event.getAction())) {
                getData();
            }
        }
    }
}
