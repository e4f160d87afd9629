/*
 * Shows a project's salary payout records in a pull-to-refresh list and filters them in memory.
 * initView registers with EventBus, binds the adapter and calls autoRefresh, which runs getData. A
 * successful response fills the adapter and is also kept in managements as the unfiltered source.
 * Filter events posted by TaxFilterActivity rebuild the visible list from managements, and commit
 * events replace one edited record in both places. doInDestroy unregisters from EventBus, pairing
 * the registration made in initView.
 */
package com.zj.fennetor.modules.finance.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.bean.DemandEntry;
import com.zj.fennetor.bean.ne.finance_other.DocSalaryManagement;
import com.zj.fennetor.modules.finance.adapter.SalaryPayListAdapter;
import com.zj.fennetor.permission.Authority;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 薪酬支出记录
 */

public class SalaryPayListActivity extends BaseActivity {
    SmartRefreshLayout refresh_layout;
    RecyclerView rv_salary_list;
    SalaryPayListAdapter adapter;

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo() {
        };
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_salary_pay_list;
    }

    @Override
    protected void initView() {
        // Registered before any data loads so that filter and commit events posted later reach
        // onEvent.
        EventBus.getDefault().register(this);
        rv_salary_list = (RecyclerView) findViewById(R.id.rv_salary_list);
        adapter = new SalaryPayListAdapter();
        adapter.bindToRecyclerView(rv_salary_list);
        rv_salary_list.setLayoutManager(new LinearLayoutManager(this));
        adapter.setEmptyView(R.layout.empty_view_spray);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position handed on is the row index in the adapter's current list, which may
                // be a filtered view; onEvent later reads a position from commit events to replace
                // a row.
                SalaryPayDetailActivity.launchMe(getActivity(),SalaryPayListActivity.this.adapter.getItem(position),position);
            }
        });

        refresh_layout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData();
            }
        });
        // Fires the refresh listener once, so the first load goes through getData exactly as a
        // pull-down does.
        refresh_layout.autoRefresh();

    }

    private void getData() {
        // The body carries the project id and company id, while the token and the sort order
        // travel in the query string.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("projectId", getCenter().getProjectId());
        jsonObject.addProperty("companyId", getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        OkHttpClientManager.postAsyn(
                "https://www.builder-service.example/lwbaoproSvc/gwn/s/salary/paySalarySearch" +
                        String.format("?token=%s&sort=createTime-", getCenter().getUserTokenFromSharePre()),
                jsonObject.toString(), new BaseResultCallback<DataResult<DemandEntry>>(refresh_layout,0,this) {
                    @Override
                    public void onResponse(DataResult<DemandEntry> result) {
                        // Only code 1 updates anything; any other code, a null data object or a
                        // null list leaves both the shown rows and managements as they were.
                        if (result.getCode() == 1){
                            if (result.getData() != null){
                                if (result.getData().getSalaryManagementList() != null){
                                    // Kept as the full result so that every later filter starts
                                    // from the server's list rather than from the last filtered
                                    // view; otherwise a second filter could only narrow the first.
                                    managements = result.getData().getSalaryManagementList();
                                    adapter.setNewData(result.getData().getSalaryManagementList());
                                }
                            }

                        }

                    }

                });

    }
    /**
     * Unfiltered records from the last successful load; it is null until then, and filter events
     * are ignored while it is null or empty.
     */
    List<DocSalaryManagement> managements;

    public void onEvent(EventManager eventManager) {
        //薪酬支出筛选
        if (eventManager.getType() == EventManager.TYPE_REPORT_FILTER) {
            if (managements == null || managements.size() == 0) {
                return;
            }
            List<DocSalaryManagement> selectDatas = new ArrayList<>();
            for (DocSalaryManagement data : managements) {
                String keyWord = eventManager.getKeyWord();
                int applyType = eventManager.getApplyType();
                int filterStatus = eventManager.getFilterStatus();
                long beginDate = eventManager.getBeginDate();
                long endDate = eventManager.getEndDate();
                // A zero applyType, filterStatus, beginDate or endDate means that criterion is
                // skipped. The date bounds are inclusive, because only apply times strictly
                // earlier or strictly later are dropped.
                if (applyType != 0 && applyType != data.getApplyType()) {
                    continue;
                }
                // The keyword is matched as a case-sensitive substring of the pay content; an
                // entry whose content lacks it is dropped.
                if (data.getPayContent().contains(keyWord)) {
                    if (beginDate != 0 && data.getApplyTime() < beginDate) {
                        continue;
                    }
                    if (endDate != 0 && data.getApplyTime() > endDate) {
                        continue;
                    }
                    // For example, filterStatus 2 keeps every entry whose payStatus is not 1,
                    // because getSalaryStatus folds all other values into 2.
                    if (filterStatus != 0 && filterStatus != getSalaryStatus(data)){
                        continue;
                    }
                    selectDatas.add(data);
                }
            }
            adapter.setNewData(selectDatas);
        } else if (eventManager.getType() == EventManager.TYPE_SALARY_COMMIT) {
            // The adapter row is replaced, and the matching entry in managements as well, so the
            // next type 62 filter rebuilds from the edited entry.
            DocSalaryManagement old = adapter.getItem(eventManager.getPosition());
            // The event position indexes the adapter's current list, which may be filtered, so
            // managements is searched by the replaced object instead of by that position.
            adapter.setData(eventManager.getPosition(), eventManager.getManagement());
            if (managements != null) {
                int index = managements.indexOf(old);
                if (index >= 0) {
                    managements.set(index, eventManager.getManagement());
                }
            }

        }
    }

    /**
     * Maps payStatus onto the status codes the filter screen sends: its paid button sends 1 and
     * its unpaid button sends 2.
     */
    public int getSalaryStatus(DocSalaryManagement document){
        // 支付状态为1时返回1，其余返回2
        if (document.getPayStatus() == 1){
            return 1;
        }
        return 2;
    }
    @Override
    protected void doInDestroy() {
        super.doInDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public String getDynTitle() {
        return "薪酬支出记录";
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }

    // 权限检查由 PermissionAspect 根据 @Authority 完成
    @Authority(30011)
    public static void launchMe(Activity activity) {
        activity.startActivity(new Intent(activity, SalaryPayListActivity.class));
    }
}
