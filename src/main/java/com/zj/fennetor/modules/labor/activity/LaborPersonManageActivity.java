/*
 * Shows a paged list of a project's labor personnel fetched from a remote search service, with
 * pull-to-refresh, load-more and filtering. The paging offset `from` and the filter fields
 * `keyWord`, `state` and `type` are shared state read by getUserRoleList. Each path that starts a
 * fresh query (refresh, department refresh event, filter event) resets `from` to 0 before calling
 * it, and each full page advances it by PAGE_SIZE. Tapping a row copies the person's fields into a
 * CompanyLibrary and opens the detail screen. EventBus registration in initView is paired with
 * unregistration in doInDestroy.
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
import com.zj.fennetor.api.LaborData;
import com.zj.fennetor.bean.ne.organization.CompanyLibrary;
import com.zj.fennetor.bean.ne.user.UserProjectRole;
import com.zj.fennetor.bean.ne.user.UserProjectRoleStatus;
import com.zj.fennetor.modules.labor.adapter.LaborPersonAdapter;
import com.zj.fennetor.permission.Authority;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class LaborPersonManageActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    private RecyclerView rv_labor_person;
    private SmartRefreshLayout refresh_layout;
    private LaborPersonAdapter adapter;
    /**
     * Offset of the next page to request. When it is 0, the response first clears the adapter, so
     * the list is replaced rather than appended to.
     */
    int from = 0;
    /**
     * Page size sent as howmany. A response with fewer items than this is treated as the last
     * page.
     */
    int PAGE_SIZE = 20;
    /**
     * Status filter sent as the status query parameter, parsed from the filter event.
     */
    private int state = 0;
    /**
     * Role type filter sent as roleType, taken from the filter event.
     */
    private int type = 0;
    /**
     * Optional keyword that is added to the request body only when it is non-empty.
     */
    private String keyWord;

    // 权限校验由 PermissionAspect 根据 @Authority 织入
    @Authority(90011)
    public static void launchMe(Activity activity) {
        activity.startActivity(new Intent(activity, LaborPersonManageActivity.class));
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_labor_person_manage;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo() {
            @Override
            public View createRightNavigation(FrameLayout layoutNavigationRight) {
                TextView right_text_btn = (TextView) View.inflate(getActivity(), R.layout.textview_right_top, null);
                right_text_btn.setText("筛选");
                right_text_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The chosen filter criteria are applied in onEvent when a
                        // TYPE_LABOR_DEPART_FILTER event arrives.
                        LaborDepartFilterActivity.launchMe(LaborPersonManageActivity.this, 0, "劳务工管理", 1);
                    }
                });
                return right_text_btn;
            }
        };
    }

    @Override
    protected void initView() {
        // Registration is needed for onEvent to receive refresh and filter events.
        EventBus.getDefault().register(this);
        rv_labor_person = findViewById(R.id.rv_labor_person);
        refresh_layout = findViewById(R.id.refresh_layout);
        rv_labor_person.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new LaborPersonAdapter();
        rv_labor_person.setAdapter(adapter);
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh always restarts from the first page.
                from = 0;
                getUserRoleList();
            }
        });
        adapter.setOnItemClickListener(this);
        // 加载更多
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more reuses the current `from`, which the previous full page already
                // advanced.
                getUserRoleList();
            }
        }, rv_labor_person);
        // autoRefresh fires onRefresh, which performs the initial load.
        refresh_layout.autoRefresh();
    }

    @Override
    public String getDynTitle() {
        return "劳务工管理";
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }

    @Override
    protected void doInDestroy() {
        EventBus.getDefault().unregister(this);
        super.doInDestroy();
    }

    /**
     * Builds the query from the token, project id, filters and paging values, then posts the
     * keyword body asynchronously. Example: the first call returns 20 items, so `from` becomes 20
     * and load-more stays enabled. The next call returns 7 items, which are appended, and
     * loadMoreEnd(true) stops further paging.
     */
    private void getUserRoleList() {
        JsonObject body = new JsonObject();
        if(!TextUtils.isEmpty(keyWord)) {
            body.addProperty("keywords", keyWord);
        }
        OkHttpClientManager.postAsyn("https://service.example/lwbaoproSvc/gwn/s/project/searchLaborInfo"
                + String.format("?token=%s&projectId=%s&roleType=%d&status=%d&from=%s&howmany=%s", getCenter().getUserTokenFromSharePre(),
                getCenter().getProjectId(), type, state, from, PAGE_SIZE), body
                .toString(), new BaseResultCallback<DataResult<LaborData<List<UserProjectRole>>>>(refresh_layout, from, LaborPersonManageActivity.this) {
            @Override
            public void onResponse(DataResult<LaborData<List<UserProjectRole>>> response) {
                // Only code 1 is handled. Any other code leaves both the list and the paging state
                // untouched.
                if (response.getCode() == 1) {
                    LaborData<List<UserProjectRole>> data = response.getData();
                    if(data != null) {
                        if (from == 0) {
                            adapter.setNewData(new ArrayList<UserProjectRole>());
                        }
                        List<UserProjectRole> infoList = data.getInfoList();
                        // A null list returns after the clear step, so a first-page response still
                        // empties the adapter.
                        if (infoList == null) {
                            return;
                        }
                        if (infoList.size() < PAGE_SIZE) {
                            adapter.addData(infoList);
                            adapter.loadMoreEnd(true);
                        } else {
                            adapter.addData(infoList);
                            // `from` advances only after a full page, so a short page leaves it
                            // where it was.
                            from += PAGE_SIZE;
                            adapter.loadMoreComplete();
                        }

                    }

                }

            }

            @Override
            public void onError(Request request, Exception e) {
                // On failure both indicators stop and `from` is unchanged, so a retry asks for the
                // same page.
                refresh_layout.finishRefresh(false);
                adapter.loadMoreFail();
            }
        });
    }

    public void onEvent(EventManager eventManager) {
        switch(eventManager.getType()) {
            case EventManager.TYPE_REFRESH_DEPART:
                // A department refresh keeps the current filters and reloads from the first page.
                from = 0;
                getUserRoleList();
                break;
            case EventManager.TYPE_LABOR_DEPART_FILTER:
                from = 0;
                keyWord = eventManager.getKeyWord();
                // getStatus must be numeric text, because Integer.parseInt throws otherwise.
                state = Integer.parseInt(eventManager.getStatus());
                type = eventManager.getRoleType();
                getUserRoleList();
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // If the item is null, an empty CompanyLibrary is still passed to the detail screen.
        UserProjectRole item = this.adapter.getItem(position);
        CompanyLibrary companyLibrary = new CompanyLibrary();
        if(item != null) {
            companyLibrary.setUserId(item.getUserId());
            companyLibrary.setName(item.getUserName());
            UserProjectRoleStatus userProjectRoleStatus = item.getStatus();
            if(userProjectRoleStatus != null) {
                // The status is stored as its toString text, because CompanyLibrary keeps it as a
                // string.
                companyLibrary.setStatus(userProjectRoleStatus.toString());
            }
            companyLibrary.setLeader(item.isLeader());
            companyLibrary.setType(item.getRoleType());
        }
        LaborPersonDetailActivity.launchMe(this, companyLibrary);
    }
}
