/*
 * Lists the project's bad-behavior records, sorted by createTime, and opens a record's detail on
 * tap. getData posts a search with the project id, an optional user-name pattern and a role type,
 * and on a code 1 response replaces the adapter's list. The keyword and role type are shared
 * state: pull-to-refresh and the two update events reset them to empty and 0, while a
 * TYPE_LABOR_DEPART_FILTER event sets them from the event before reloading. A top-right button
 * opens the filter screen and an add button opens the add screen.
 */
package com.zj.fennetor.modules.labor.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.squareup.okhttp.Request;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.bean.BadBehaviorRecord;
import com.zj.fennetor.modules.labor.adapter.ViolationAdapter;
import com.zj.fennetor.permission.Authority;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 违规信息
 */
public class ViolationActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {
    private SmartRefreshLayout refresh_layout;
    private RecyclerView rv_violation;
    private ViolationAdapter violationAdapter;
    /**
     * Sent as userType in the query string; it is 0 after any reset.
     */
    private int roleType = 0;
    /**
     * Empty or null means no name condition is added to the request body.
     */
    private String keyWord;//搜索关键词

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_violation;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo() {
            @Override
            public View createRightNavigation(FrameLayout fl) {
                TextView view = (TextView) View.inflate(ViolationActivity.this.getActivity(), R.layout.textview_right_top, null);
                view.setText("筛选");
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Filter values are not read back here; onEvent applies them when a
                        // TYPE_LABOR_DEPART_FILTER event arrives.
                        LaborDepartFilterActivity.launchMe(ViolationActivity.this,0,"违规信息",2);
                    }
                });
                return view;
            }
        };
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        refresh_layout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A manual pull clears any filter, so the list goes back to the unfiltered search.
                roleType = 0;
                keyWord = "";
                getData();
            }
        });
        rv_violation = (RecyclerView) findViewById(R.id.rv_violation);
        rv_violation.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        violationAdapter = new ViolationAdapter();
        violationAdapter.setOnItemClickListener(this);
        rv_violation.setAdapter(violationAdapter);
        // autoRefresh fires the listener above, which performs the first load; the adapter is
        // attached first so the response has somewhere to land.
        refresh_layout.autoRefresh();
    }

    /**
     * Updates from the violation screens reload without a filter. The filter event's keyword and
     * role type stay in effect for later loads until the next reset.
     */
    public void onEvent(EventManager eventManager) {
        switch (eventManager.getType()) {
            case EventManager.TYPE_VIOLATORS_UPDATE:
            case EventManager.TYPE_VIOLATORS_RECORD_UPDATE:
                roleType = 0;
                keyWord = "";
                getData();
                break;
            case EventManager.TYPE_LABOR_DEPART_FILTER:
                keyWord = eventManager.getKeyWord();
                roleType = eventManager.getRoleType();
                getData();
                break;
        }
    }

    @Override
    protected void doInDestroy() {
        EventBus.getDefault().unregister(this);
        super.doInDestroy();
    }

    /**
     * Each call replaces the whole list with one response; there is no paging.
     */
    private void getData() {
        JsonObject obj = new JsonObject();
        obj.addProperty("projectId", getCenter().getProjectId());
        if (!TextUtils.isEmpty(keyWord))
            obj.addProperty("roleInfo.userName", "?.*" + keyWord + ".*");
        String url = "https://service.example/lwbaoproSvc/gwn/s/badBehaviorRecord/search"
                + String.format("?token=%s&userType=%d&sort=createTime-", getCenter().getUserTokenFromSharePre(), roleType);
        OkHttpClientManager.postAsyn(url, obj.toString(), new BaseResultCallback<DataResult<HttpResult>>(refresh_layout, 0, this) {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(DataResult<HttpResult> response) {
                // Only code 1 updates the list; other codes, a null data object or a null list
                // leave the current rows in place.
                switch (response.getCode()) {
                    case 1:
                        HttpResult result = response.getData();
                        if (result != null) {
                            List<BadBehaviorRecord> badBehaviorRecords = result.getBadBehaviorRecordList();
                            if (badBehaviorRecords != null)
                                violationAdapter.setNewData(badBehaviorRecords);
                        }
                        break;
                }
            }
        });
    }

    @Authority(90011)
    public static void launchMe(Activity activity) {
        activity.startActivity(new Intent(activity, ViolationActivity.class));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add:
                AddViolationActivity.launchMe(this,null,null);
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Passes the record at the tapped position to the detail screen.
        ViolationDetailActivity.launchMe(this, violationAdapter.getItem(position));
    }

    @Override
    public String getDynTitle() {
        return "违规信息";
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }
}
