/*
 * Shows a pull-to-refresh list of outside business licence records and opens a detail, application
 * or finance screen for the tapped one. The int extra "flag" set by launchMe picks the mode. With
 * 0, the current company's records are loaded and the first record's status sets the submit, delay
 * and logout buttons. Any other value uses the financial search and leaves those buttons hidden.
 * Each load posts the project and company ids with the stored token and replaces the adapter data
 * only on result code 1.
 */
package com.zj.fennetor.modules.finance.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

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
import com.zj.fennetor.bean.ne.finance_other.OutLicense;
import com.zj.fennetor.bean.ne.materiel.DocBusinessContract;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.modules.finance.adapter.OutsideManageApplyAdapter;
import com.zj.fennetor.permission.Authority;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * Registered with EventBus from initView until doInDestroy, so a committed licence elsewhere
 * reloads this list.
 */
public class OutsideManageListActivity extends BaseActivity {
    TextView filter;
    SmartRefreshLayout refresh_layout;
    RecyclerView rv_list;
    /**
     * Read from the intent in initView; 0 selects the user search, detail screens and the button
     * menu, any other value the financial search and OutsideManageFinanceActivity.
     */
    int flag;

    /**
     * These three buttons start hidden and are only shown later by initMenu, which runs only in
     * flag 0 mode.
     */
    TextView submit;
    TextView delay;
    TextView logout;

    OutsideManageApplyAdapter applyAdapter;

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo() {
            @Override
            public View createRightNavigation(FrameLayout cusNavigation) {
                // The view is kept in filter because initView hides it, so this view must exist
                // before initView runs.
                filter = (TextView) View.inflate(getActivity(), R.layout.textview_right_top, null);
                filter.setText("筛选");
                filter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                return filter;
            }
        };
    }

    @Override
    protected void initView() {
        // The check keeps a second initView from registering twice, which greenrobot EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        rv_list = (RecyclerView) findViewById(R.id.rv_list);
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        submit = (TextView) findViewById(R.id.submit);
        delay = (TextView) findViewById(R.id.delay);
        logout = (TextView) findViewById(R.id.logout);
        // A missing extra gives 0, the user mode.
        flag = getIntent().getIntExtra("flag", 0);
        filter.setVisibility(View.GONE);// 隐藏筛选
        applyAdapter = new OutsideManageApplyAdapter(flag);
        applyAdapter.bindToRecyclerView(rv_list);
        // Shown whenever setNewData leaves the adapter with no items, for example after an empty
        // search result.
        applyAdapter.setEmptyView(R.layout.empty_view_spray);
        applyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                OutLicense outLicense = applyAdapter.getItem(position);
                // The title depends on infoStatus and on whether status is 5, while the mode
                // passed is always 0. Example: infoStatus 1 with status 3 opens the delay detail
                // title; infoStatus 1 with status 5 opens the delay application title.
                if (flag == 0) {
                    if (outLicense.getInfoStatus() == 0) {
                        OutsideManageActivity.launchMe(OutsideManageListActivity.this, outLicense.getStatus() != 5 ? "外出经营证详情" : "外出经营证申请", outLicense, 0);
                    } else if (outLicense.getInfoStatus() == 1) {
                        OutsideManageActivity.launchMe(OutsideManageListActivity.this, outLicense.getStatus() != 5 ? "延期申请详情" : "延期申请", outLicense, 0);
                    } else {
                        OutsideManageActivity.launchMe(OutsideManageListActivity.this, outLicense.getStatus() != 5 ? "注销申请详情" : "注销申请", outLicense, 0);
                    }
                } else {
                    // In finance mode the record's statuses are not checked.
                    OutsideManageFinanceActivity.launchMe(getActivity(), outLicense);
                }
            }
        });
        submit.setVisibility(View.GONE);
        delay.setVisibility(View.GONE);
        logout.setVisibility(View.GONE);
        refresh_layout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData();
            }
        });
        // autoRefresh fires onRefresh, so the first load also goes through getData.
        refresh_layout.autoRefresh();
    }

    private void getData() {
        if (flag == 0) {
            getDataByUserId();
        } else {
            getDataByProjectId();
        }
    }

    @Override
    protected void doInDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.doInDestroy();
    }

    /**
     * Called by EventBus for posted EventManager objects; only TYPE_OUTLICENSE_COMMIT reloads,
     * using the same flag split as getData.
     */
    public void onEvent(EventManager eventManager) {
        if (eventManager.getType() == EventManager.TYPE_OUTLICENSE_COMMIT) {
            if (flag == 0) {
                getDataByUserId();
            } else {
                getDataByProjectId();
            }
        }
    }

    private void getDataByUserId() {
        JsonObject param = new JsonObject();
        param.addProperty("projectId", getCenter().getProjectId());
        param.addProperty("companyId", getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        // Results are requested sorted by createTime-, and the first element of the returned list
        // is what decides the menu below.
        OkHttpClientManager.postAsyn("https://www.building.example/lwbaoproSvc/gwn/s/outLicense/outLicenseSearch" + String.format("?token=%s&sort=createTime-", getCenter().getUserTokenFromSharePre()),
                param.toString(), new BaseResultCallback<DataResult<DemandEntry>>(refresh_layout, 0, OutsideManageListActivity.this) {
                    @Override
                    public void onResponse(DataResult<DemandEntry> response) {
                        // Any code other than 1 leaves both the list and the buttons unchanged.
                        if (response.getCode() == 1) {
                            DemandEntry entry = response.getData();
                            if (entry != null) {
                                List<OutLicense> result = entry.getOutLicenseList();
                                if (result != null && result.size() > 0) {
                                    OutLicense outLicense = result.get(0);
                                    // Example: a first status of 1 shows delay and logout on the
                                    // orange colour and clickable; 0, 3 or 5 shows them grey and
                                    // not clickable; 6 or any unlisted status keeps the current
                                    // buttons.
                                    if (outLicense.getStatus() == 6) {
                                        // 状态为6时菜单不变
                                    } else if (outLicense.getStatus() == 1) {
                                        initMenu(false, R.color.color_ff8d49, true);
                                    } else if (outLicense.getStatus() == 0 || outLicense.getStatus() == 3) {
                                        initMenu(false, R.color.color_999999, false);
                                    } else if (outLicense.getStatus() == 5) {
                                        initMenu(false, R.color.color_999999, false);
                                    }
                                } else {
                                    // No records at all means only the submit button is offered.
                                    initMenu(true, 0, false);
                                }
                                // The list is set even when empty, so the empty view appears in
                                // that case.
                                applyAdapter.setNewData(result);
                            }
                        }
                    }
                });
    }

    /**
     * With isShowAdd true only submit shows and color and isEnable are ignored. With false, delay
     * and logout share the given background resource and clickability.
     */
    private void initMenu(boolean isShowAdd, int color, boolean isEnable) {
        if (isShowAdd) {
            submit.setVisibility(View.VISIBLE);
            delay.setVisibility(View.GONE);
            logout.setVisibility(View.GONE);
        } else {
            submit.setVisibility(View.GONE);
            delay.setVisibility(View.VISIBLE);
            logout.setVisibility(View.VISIBLE);
            delay.setBackgroundResource(color);
            logout.setBackgroundResource(color);
            delay.setClickable(isEnable);
            logout.setClickable(isEnable);
        }
    }

    /**
     * Finance mode never calls initMenu, and a null list keeps the previous items on screen.
     */
    private void getDataByProjectId() {
        JsonObject param = new JsonObject();
        param.addProperty("projectId", getCenter().getProjectId());
        param.addProperty("companyId", getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        OkHttpClientManager.postAsyn("https://www.building.example/lwbaoproSvc/gwn/s/outLicense/outLicenseSearchByFinancial" + String.format("?token=%s&sort=createTime-", getCenter().getUserTokenFromSharePre()),
                param.toString(), new BaseResultCallback<DataResult<DemandEntry>>(refresh_layout, 0, OutsideManageListActivity.this) {
                    @Override
                    public void onResponse(DataResult<DemandEntry> response) {
                        if (response.getCode() == 1) {
                            DemandEntry entry = response.getData();
                            if (entry != null) {
                                List<OutLicense> result = entry.getOutLicenseList();
                                if (result != null) {
                                    applyAdapter.setNewData(result);
                                }
                            }
                        }
                    }
                });
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_outside_manage_list;
    }

    @Override
    public void onClick(View v) {
        // The scan walks items in adapter order. passOutLicense takes the first item with
        // infoStatus 1 and status 1. The loop stops at the first infoStatus 0 item. Example: with
        // [infoStatus 1/status 1, infoStatus 0] both are found; with the order reversed,
        // passOutLicense stays null.
        OutLicense waiteOutLicense = null;
        OutLicense passOutLicense = null;
        for (int i = 0; i < applyAdapter.getItemCount(); i++) {
            // getItem can return null here, so each condition tests outLicense before use.
            OutLicense outLicense = applyAdapter.getItem(i);
            if (passOutLicense == null && outLicense != null && outLicense.getInfoStatus() == 1 && outLicense.getStatus() == 1) {
                passOutLicense = outLicense;
            }
            if (outLicense != null && outLicense.getInfoStatus() == 0) {
                waiteOutLicense = outLicense;
                break;
            }
        }
        if (waiteOutLicense != null && passOutLicense != null) {
            // The adapter's item is changed in place, and this runs on every click, including
            // submit, before the branch is chosen.
            waiteOutLicense.setEffectDate(passOutLicense.getNewEndTime());
        }
        // The delay and logout screens can receive null when the list has no infoStatus 0 item.
        switch (v.getId()) {
            case R.id.submit:
                getContract();
                break;
            case R.id.delay:
                delayApply(waiteOutLicense);
                break;
            case R.id.logout:
                logoutApply(waiteOutLicense);
                break;
            default:
                break;
        }
    }

    @Authority(20061)
    private void logoutApply(OutLicense item) {
        // Mode 1 opens the cancellation form, 2 the delay form; list taps use 0.
        OutsideManageActivity.launchMe(this, "注销申请", item, 1);
    }

    @Authority(20061)
    private void delayApply(OutLicense item) {
        OutsideManageActivity.launchMe(this, "延期申请", item, 2);
    }

    @Authority(20061)
    private void getContract() {
        // The body is an empty JSON object; token and project id travel in the query string.
        JsonObject param = new JsonObject();
        OkHttpClientManager.postAsyn(
                "https://www.building.example/lwbaoproSvc/gwn/s/businessContract/searchBusinessContract" + String.format("?token=%s&projectId=%s", getCenter().getUserTokenFromSharePre(),
                        getCenter().getProjectId()),
                param.toString(),
                new BaseResultCallback<DataResult<WarehouseResult>>(this) {
                    @Override
                    public void onResponse(DataResult<WarehouseResult> response) {
                        // A contract opens the application screen and returns; every other
                        // outcome, including a failed code or missing data, falls through to the
                        // toast asking for a business contract first.
                        if (response.getCode() == 1) {
                            WarehouseResult result = response.getData();
                            if (result != null) {
                                DocBusinessContract contract = result.getBusinessContractList();
                                if (contract != null) {
                                    OutsideManageActivity.launchMe(OutsideManageListActivity.this, "外出经营证申请", contract);
                                    return;
                                }
                            }
                        }
                        T.showShort("请先上传商务合同");
                    }
                }
        );
    }

    public static void launchMe(Activity context, int flag) {
        Intent intent = new Intent(context, OutsideManageListActivity.class);
        // The receiving instance reads this in initView; 0 gives the user mode.
        intent.putExtra("flag", flag);
        context.startActivity(intent);
    }

    // 动态标题
    @Override
    public String getDynTitle() {
        return "外出经营证";
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }

}
