/*
 * Shows the tax-paid records of the current project and company in a pull-to-refresh list.
 * initView sets up the RecyclerView, the adapter and the refresh listener, then starts a refresh
 * whose handler runs getData. A successful response is kept in taxPaidList as the full set and is
 * also shown in the adapter. EventBus events either filter that full set into the adapter or
 * replace one record edited on the detail screen, which is opened with the tapped record and its
 * adapter position. Registration on the bus in initView is paired with unregistering in
 * doInDestroy.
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
import com.zj.fennetor.bean.ne.finance_other.DocTaxPaid;
import com.zj.fennetor.modules.finance.adapter.TaxListAdapter;
import com.zj.fennetor.permission.Authority;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class TaxListActivity extends BaseActivity {

    RecyclerView rv_list;
    TaxListAdapter adapter;
    SmartRefreshLayout refresh_layout;
    /**
     * Full, unfiltered result of the last successful fetch. It stays null until then, and filter
     * events read from it while the adapter may show only a subset.
     */
    List<DocTaxPaid> taxPaidList;

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo() {        };
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_tax_list;
    }

    @Override
    protected void initView() {
        // Must be balanced by the unregister in doInDestroy, or the bus keeps delivering events to
        // a destroyed activity.
        EventBus.getDefault().register(this);

        rv_list = (RecyclerView)findViewById(R.id.rv_list);
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TaxListAdapter();
        adapter.bindToRecyclerView(rv_list);
        adapter.setEmptyView(R.layout.empty_view_spray);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is within the adapter's current list, which may be filtered; the
                // commit event handled in onEvent uses that same position.
                TaxDetailActivity.launchMe(getActivity(),TaxListActivity.this.adapter.getItem(position),position);
            }
        });

        refresh_layout = (SmartRefreshLayout)findViewById(R.id.refresh_layout);
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                getData();
            }
        });

        // autoRefresh fires onRefresh, so the first load also goes through getData.
        refresh_layout.autoRefresh();
    }

    public void onEvent(EventManager event) {
        // 62: filter query, 64: refresh a single tax item
        if(event.getType() == EventManager.TYPE_REPORT_FILTER) {
            // Before any data has loaded there is nothing to filter, and the adapter keeps what it
            // shows.
            if (taxPaidList == null || taxPaidList.size() == 0) return;
            List<DocTaxPaid> searchList = new ArrayList<>();
            for (DocTaxPaid bean: taxPaidList) {
                String name = event.getKeyWord();
                int typeCode = event.getApplyType();
                int status = event.getFilterStatus();
                long start = event.getBeginDate();
                long end = event.getEndDate();

                // A type code, status, begin date or end date of 0 means no constraint on that
                // field, while the keyword is always checked as a substring of the collect name.
                if((typeCode!=0 && typeCode!=bean.getApplyType()) || !bean.getCollectName().contains(name)){
                    continue;
                }
                // Bounds are inclusive: with begin 1000 and end 2000, create times 1000 and 2000
                // pass while 999 and 2001 are skipped.
                if(start!=0 && bean.getCreateTime()<start){
                    continue;
                }
                if(end!=0 && bean.getCreateTime()>end){
                    continue;
                }
                if(status!=0 && status!=getSalaryStatus(bean)){
                    continue;
                }
                searchList.add(bean);
            }
            // Only the displayed data is replaced; taxPaidList stays complete, so the next filter
            // starts again from every record.
            adapter.setNewData(searchList);
        }else if(event.getType() == EventManager.TYPE_SALARY_COMMIT){
            if (taxPaidList != null) {
                // Finds the edited record in the full list through the object at the adapter
                // position, so a filtered view and the full list both get the new value; an index
                // of -1 leaves the full list unchanged.
                int index = taxPaidList.indexOf(adapter.getItem(event.getPosition()));
                if (index >= 0) taxPaidList.set(index, event.getPaid());
            }
            adapter.setData(event.getPosition(),event.getPaid());
        }
    }

    /**
     * Turns payStatus into the filter's status codes: 1 stays 1 and every other value becomes 2.
     */
    public int getSalaryStatus(DocTaxPaid paid){
        if(paid.getPayStatus()==1){
            return 1;
        }else {
            return 2;
        }
    }

    @Override
    protected void doInDestroy() {
        super.doInDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void getData(){
        JsonObject json = new JsonObject();
        json.addProperty("projectId", getCenter().getProjectId());
        json.addProperty("companyId", getCenter().getUserInfoFromSharePre().getCompanyInfoId());

        String url = "https://www.service.example/lwbaoproSvc/gwn/s/salary/taxPaidSearch" + String.format("?token=%s&sort=createTime-",getCenter().getUserTokenFromSharePre());
        OkHttpClientManager.postAsyn(url, json.toString(), new BaseResultCallback<DataResult<DemandEntry>>(refresh_layout, 0, this) {
            @Override
            public void onResponse(DataResult<DemandEntry> result) {
                // A code other than 1, or a response without a tax paid list, leaves both the
                // shown data and taxPaidList as they were.
                if(result.getCode()!=1)return;
                if(result.getData() == null || result.getData().getTaxPaidList() == null)return;
                TaxListActivity.this.taxPaidList = result.getData().getTaxPaidList();
                adapter.setNewData(result.getData().getTaxPaidList());
            }
        });
    }

    @Authority(30021)
    public static void launchMe(Activity activity){
        Intent intent = new Intent(activity,TaxListActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public String getDynTitle() {
        return "税额";
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }
}
