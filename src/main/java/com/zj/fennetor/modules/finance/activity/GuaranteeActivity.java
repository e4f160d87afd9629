/*
 * Shows a two-tab list of guarantee records fetched from a search endpoint, in one of two modes
 * picked by the "flag" intent extra. initView reads the flag, builds the tabs and the matching
 * adapter, then starts an automatic refresh. The refresh listener, tab selection and incoming
 * events all funnel into getData with a tab index. getData builds a JSON body from project,
 * company, tab and any stored filter, adds a query-string suffix, posts it, and replaces the
 * adapter's data with the returned list.
 */
package com.zj.fennetor.modules.finance.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.TabEntity;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.bean.DemandEntry;
import com.zj.fennetor.bean.ne.finance_other.AssureCashStatus;
import com.zj.fennetor.bean.ne.finance_other.Guarantee;
import com.zj.fennetor.bean.ne.materiel.WorkFlowStatus;
import com.zj.fennetor.modules.finance.adapter.GuaranteeManageAdapter;
import com.zj.fennetor.modules.finance.adapter.GuaranteePersonAdapter;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.view.FilterItem;
import com.zj.fennetor.view.FilterList;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * @类描述 保函列表
 */

public class GuaranteeActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {
    /**
     * Index 0 maps to the PAY_RECEIVE cash status and index 1 to RECEIVE_RETURN in getData.
     */
    private static final String[] TITLES = {"先出后收（上家）", "先收后退（下家）"};
    ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    SmartRefreshLayout refresh_layout;

    /**
     * Only the adapter matching flag is created in initView (person for 0, manage for 1); the
     * other stays null, so every later use picks one by the same flag test.
     */
    private GuaranteePersonAdapter personAdapter;
    private GuaranteeManageAdapter manageAdapter;

    private CommonTabLayout commonTabLayout;

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_guarantee;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo() {
            @Override
            public View createRightNavigation(FrameLayout fl) {
                // attachToRoot is false, so fl only supplies layout params and the returned view
                // is not yet added to it.
                TextView tv = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.textview_right_top, fl, false);
                tv.setText("筛选");
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Each entry of ApplyPersonGuaranteeActivity.contentList serves as both
                        // label and value; the filter screen also receives the current flag.
                        List<FilterItem> contentItems = new ArrayList<>();
                        for( String s:ApplyPersonGuaranteeActivity.contentList){
                            contentItems.add(new FilterItem(s, s));
                        }
                        FilterList content = new FilterList("申请内容", contentItems);
                        GuaranteeFilterActivity.launchMe(getActivity(),0,"保函",content,flag);
                    }
                });
                return tv;
            }
        };
    }

    @Override
    protected void initView() {
        refresh_layout = findViewById(R.id.refresh_layout);
        // Registration happens before the first load so filter and submit events are not missed;
        // doInDestroy unregisters it.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra leaves flag at 0, the person mode.
            flag = intent.getIntExtra("flag", 0);
        }
        commonTabLayout = (CommonTabLayout) findViewById(R.id.tab_layout);
        for (int i = 0; i < TITLES.length; i++) {
            // Icon resource ids are 0 because icons are hidden on the next lines.
            mTabEntities.add(new TabEntity(TITLES[i], 0, 0));
        }
        commonTabLayout.setTabData(mTabEntities);
        commonTabLayout.setIconVisible(false);
        commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Switching tabs reloads with the new position; reselecting the same tab does
                // nothing.
                getData(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        ll_btns = findViewById(R.id.ll_btns);
        // The button bar, which holds the apply action handled in onClick, is hidden in manage
        // mode.
        if (flag == 1) {
            ll_btns.setVisibility(View.GONE);
        }

        RecyclerView recyclerView = findViewById(R.id.person_recycler);

        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh reloads whichever tab is showing.
                getData(commonTabLayout.getCurrentTab());
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        if (flag == 0) {
            personAdapter = new GuaranteePersonAdapter();
            personAdapter.bindToRecyclerView(recyclerView);
            personAdapter.setEmptyView(R.layout.empty_view_spray);
            recyclerView.setAdapter(personAdapter);
            personAdapter.setOnItemClickListener(this);

        } else if (flag == 1) {
            manageAdapter = new GuaranteeManageAdapter();
            manageAdapter.bindToRecyclerView(recyclerView);
            manageAdapter.setEmptyView(R.layout.empty_view_spray);
            recyclerView.setAdapter(manageAdapter);
            manageAdapter.setOnItemClickListener(this);
        }
        // autoRefresh fires the refresh listener above, which performs the first load for tab 0.
        refresh_layout.autoRefresh();
    }

    @Override
    protected void doInDestroy() {
        super.doInDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public String getDynTitle() {
        return "保函";
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }

    /**
     * postion selects the cash status; for example tab 0 with flag 1 and a stored SUBMIT filter
     * whose begin date is 1000 posts assureCashStatus PAY_RECEIVE and applyWorkFlowStatus CONFIRM
     * to a URL ending "sort=createTime-&workFlowStatus=0&beginTime=1000".
     */
    private void getData(int postion) {
        String url;
        JsonObject jb = new JsonObject();
        jb.addProperty("projectId", getCenter().getProjectId());
        jb.addProperty("companyId", getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        if (postion == 0) {
            jb.addProperty("assureCashStatus", AssureCashStatus.PAY_RECEIVE.toString());
            if (flag == 1) {
                jb.addProperty("applyWorkFlowStatus", WorkFlowStatus.CONFIRM.toString());
            }
        } else {
            jb.addProperty("assureCashStatus", AssureCashStatus.RECEIVE_RETURN.toString());
        }

        StringBuilder sort = new StringBuilder();
        if (eventManager != null) {
            // The else belongs to the inner if, so workFlowStatus is added only when a status is
            // set: 0 for SUBMIT, 1 for any other value.
            if (eventManager.getWorkFlowStatus() != null)
                if (eventManager.getWorkFlowStatus().equals(WorkFlowStatus.SUBMIT)) {
                sort.append("&workFlowStatus=0");
            } else {
                sort.append("&workFlowStatus=1");
            }
            if (eventManager.getPayType() != null)
                jb.addProperty("payType", eventManager.getPayType());

            if (eventManager.getContent() != null) {
                jb.addProperty("applyNote", eventManager.getContent());
            }
            if (eventManager.getStatus() != null) {
                sort.append("&typeStr=").append(eventManager.getStatus());
            }

            // -1 marks no apply type chosen, just as 0 marks an unset begin or end date below.
            if (eventManager.getApplyType() != -1)
                jb.addProperty("status", eventManager.getApplyType());

            if (eventManager.getBeginDate() != 0) {
                sort.append("&beginTime=").append(eventManager.getBeginDate());
            }

            if (eventManager.getEndDate() != 0) {
                sort.append("&endTime=").append(eventManager.getEndDate());
            }
        }
        // Each suffix piece starts with "&", so it becomes its own query parameter after
        // sort=createTime-.
        url = String.format("?token=%s&sort=createTime-", getCenter().getUserTokenFromSharePre()) + sort;
        url = "https://backend.example/apiSvc/gwn/s/guarantee/search" + url;

        // refresh_layout is handed to the callback along with this activity.
        OkHttpClientManager.postAsyn(url, jb.toString(), new BaseResultCallback<DataResult<DemandEntry>>(refresh_layout, 0, this) {
            @Override
            public void onResponse(DataResult<DemandEntry> user) {
                // Only code 1 with non-null data updates the list; any other result leaves the
                // current rows as they are.
                if (user.getCode() == 1) {
                    DemandEntry entry = user.getData();
                    if (entry != null) {
                        List<Guarantee> entryList = entry.getGuaranteeList();
                        if (flag == 0)
                            personAdapter.setNewData(entryList);
                        else
                            manageAdapter.setNewData(entryList);
                    }
                }
            }
        });
    }

    /**
     * Set once in initView: 0 is the person mode, 1 the manage mode.
     */
    private int flag;
    LinearLayout ll_btns;
    /**
     * Holds the last applied filter; null until one arrives, and it stays in force across tab
     * switches and refreshes.
     */
    EventManager eventManager;

    /**
     * EventBus delivers posted EventManager objects here by the onEvent naming convention; event
     * types other than the two below are ignored.
     */
    public void onEvent(EventManager eventManager) {
        switch (eventManager.getType()) {
            // filter applied
            case EventManager.TYPE_REPORT_FILTER:
                this.eventManager = eventManager;
               // The filter is stored before reloading so getData reads the new values.
               getData(commonTabLayout.getCurrentTab());
                break;
            // list needs reload
            case EventManager.TYPE_GUARANTEE_SUBMIT_GUARANTEE:
                getData(commonTabLayout.getCurrentTab());
                break;
        }
    }

    /**
     * flag is carried as an extra and read back in initView.
     */
    public static void launchMe(Activity mActivity, int flag) {
        Intent mIntent = new Intent(mActivity, GuaranteeActivity.class);
        mIntent.putExtra("flag", flag);
        mActivity.startActivity(mIntent);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_apply_guarantee:// 保函申请
                // Starts the application screen; the button bar holding it is hidden when flag is
                // 1.
                ApplyPersonGuaranteeActivity.launchMe(this, 0, "保函申请", 1);
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The item comes from whichever adapter flag selected, and flag is passed on so the detail
        // screen gets the same mode.
        GuaranteeDetailListActivity.launchMe(this, 0, flag==0?personAdapter.getItem(position):manageAdapter.getItem(position),flag);
    }

}
