/*
 * Lists deposit records for the current project and company in two tabs: pay-then-collect and
 * collect-then-refund. The intent's "flag" extra picks the mode: 0 uses BailAdapter with the
 * person search, and any other value uses BailManageAdapter with the management search. A pull to
 * refresh, a commit event or a filter event reruns the search. Each successful reply is split by
 * AssureCashStatus into payReceive and receiveReturn, and the selected tab decides which list the
 * adapter shows. Filter conditions arrive over EventBus as an EventManager and are kept for later
 * searches, while the filter screen gets the apply-content options fetched once at start.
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
import com.zj.fennetor.bean.ne.finance_other.ApplyContent;
import com.zj.fennetor.bean.ne.finance_other.AssureCash;
import com.zj.fennetor.bean.ne.finance_other.AssureCashStatus;
import com.zj.fennetor.bean.ne.materiel.WorkFlowStatus;
import com.zj.fennetor.modules.finance.adapter.BailAdapter;
import com.zj.fennetor.modules.finance.adapter.BailManageAdapter;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.view.FilterItem;
import com.zj.fennetor.view.FilterList;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class BailActivity extends BaseActivity {

    /**
     * Index 0 maps to payReceive and index 1 to receiveReturn, both in the tab listener and in the
     * two response handlers.
     */
    private static final String[] TITLES = {"先付后收（上家）", "先收后退（下家）"};
    private CommonTabLayout commonTabLayout;
    ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * 0 selects person mode. It is assigned from the intent only in createRightNavigation, so
     * initView and the searches see the intent's value only if that method has run first.
     */
    int flag = 0;
    BailAdapter bailAdapter;
    BailManageAdapter bailManageAdapter;
    SmartRefreshLayout refresh_layout;
    FilterList filterContent;
    RecyclerView person_recycler;
    LinearLayout ll_btns;

    /**
     * Last filter event received; while null, a search sends only project and company. An apply
     * type of -1 and a date of 0 mean that condition is unset.
     */
    EventManager eventManager;
    /**
     * Tracks the selected tab so a fresh response refreshes the list the user is looking at.
     */
    int tabSelectIndex;
    /**
     * These two instances are handed to the adapters and refilled in place by each successful
     * search, so tab switches reuse them without a request.
     */
    List<AssureCash> payReceive = new ArrayList<>();
    List<AssureCash> receiveReturn = new ArrayList<>();

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_bail;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo() {
            @Override
            public View createRightNavigation(FrameLayout flBody) {
                flag = getIntent().getIntExtra("flag", 0);
                TextView tv_right_top = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.textview_right_top, flBody, false);
                tv_right_top.setText("筛选");
                tv_right_top.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // filterContent stays null until getFilterData's reply brings apply
                        // content, so a tap before that passes null to the filter screen.
                        BailFilterActivity.launchMe(getActivity(), 0, "保证金", filterContent, flag);
                    }
                });
                return tv_right_top;
            }
        };
    }

    /**
     * Asks for the apply-content choices (type=3) and turns each string into a FilterItem whose
     * label and value are both that string. filterContent is replaced only on code 1 with non-null
     * data and content. A code other than 1, or null data, shows a toast, while null apply content
     * leaves filterContent as it was without a message.
     */
    private void getFilterData() {
        String url = "https://api.example/lwbaoproSvc/gwn/s/guarantee/searchContent"
                + String.format("?token=%s&type=3", getCenter().getUserTokenFromSharePre());

        OkHttpClientManager.postAsyn(url, "{}", new BaseResultCallback<DataResult<DemandEntry>>(getProgressDialog(), this) {
            @Override
            public void onResponse(DataResult<DemandEntry> response) {
                if (response.getCode() == 1) {

                    if (response.getData() != null) {
                        ApplyContent applyContent = response.getData().getApplyContent();

                        if (applyContent != null) {
                            List<FilterItem> applyContentList = new ArrayList<>();
                            for (String s : applyContent.getContentArray()) {
                                applyContentList.add(new FilterItem(s, s));
                            }
                            filterContent = new FilterList("申请内容", applyContentList);
                        }
                    } else {
                        T.showShort("服务器出错");
                    }

                } else {
                    T.showShort("服务器出错");
                }
            }
        });
    }

    @Override
    protected void initView() {
        // Pairs with the unregister in doInDestroy; onEvent gets filter and commit events only
        // while registered.
        EventBus.getDefault().register(this);
        getFilterData();
        refresh_layout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        commonTabLayout = (CommonTabLayout) findViewById(R.id.tab_layout);
        for (int i = 0; i < TITLES.length; i++) {
            mTabEntities.add(new TabEntity(TITLES[i], 0, 0));
        }
        commonTabLayout.setTabData(mTabEntities);
        commonTabLayout.setIconVisible(false);

        // Switching tabs only swaps which cached list the adapter shows. Only the adapter matching
        // flag exists, so this branch must use the same flag test as initView.
        commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                tabSelectIndex = position;
                if (flag == 0) {
                    if (position == 0) {
                        bailAdapter.setNewData(payReceive);
                    } else {
                        bailAdapter.setNewData(receiveReturn);
                    }
                } else {
                    if (position == 0) {
                        bailManageAdapter.setNewData(payReceive);
                    } else {
                        bailManageAdapter.setNewData(receiveReturn);
                    }
                }


            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        ll_btns = (LinearLayout) findViewById(R.id.ll_btns);
        person_recycler = (RecyclerView) findViewById(R.id.person_recycler);
        person_recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayout.VERTICAL, false));
        // Only the adapter for the current mode is created; the other adapter field stays null.
        if (flag == 0) {
            setPersonView();
        } else {
            setManageView();
        }

        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData();
            }
        });
        // The first load goes through the same refresh listener as a manual pull.
        refresh_layout.autoRefresh();
    }

    private void getData() {
        if (flag == 0) {
            getPersonData();
        } else {
            getManageData();
        }
    }

    /**
     * Project and company IDs always go in the JSON body. payType, applyNote and status go in the
     * body when set, and workflow status, type string and date range go in the query string.
     */
    private void getPersonData() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("projectId", getCenter().getProjectId());
        jsonObject.addProperty("companyId", getCenter().getUserInfoFromSharePre().getCompanyInfoId());

        StringBuilder builder = new StringBuilder();
        if (eventManager != null) {
            if (eventManager.getWorkFlowStatus() != null) {
                // SUBMIT sends workFlowStatus=0; any other non-null status sends 1.
                if (eventManager.getWorkFlowStatus().equals(WorkFlowStatus.SUBMIT)) {
                    builder.append("&workFlowStatus=0");
                } else {
                    builder.append("&workFlowStatus=1");
                }
            }
            if (eventManager.getPayType() != null) {
                jsonObject.addProperty("payType", eventManager.getPayType());
            }
            if (eventManager.getContent() != null) {
                jsonObject.addProperty("applyNote", eventManager.getContent());
            }
            if (eventManager.getStatus() != null) {
                builder.append("&typeStr=");
                builder.append(eventManager.getStatus());

            }
            if (eventManager.getApplyType() != -1) {
                jsonObject.addProperty("status", eventManager.getApplyType());
            }
            if (eventManager.getBeginDate() != 0) {
                builder.append("&beginTime=");
                builder.append(eventManager.getBeginDate());

            }
            if (eventManager.getEndDate() != 0) {
                builder.append("&endTime=");
                builder.append(eventManager.getEndDate());
            }
        }


        // Each builder part starts with "&", so with status "a" and begin date 5 the query reads
        // "?token=T&sort=createTime-&typeStr=a&beginTime=5".
        String url = "https://api.example/lwbaoproSvc/gwn/s/assureCash/search"
                + String.format("?token=%s&sort=createTime-%s", getCenter().getUserTokenFromSharePre(), builder.toString());

        OkHttpClientManager.postAsyn(url, jsonObject.toString(), new BaseResultCallback<DataResult<DemandEntry>>(refresh_layout, 0, this) {
            @Override
            public void onResponse(DataResult<DemandEntry> response) {
                if (response.getCode() == 1) {

                    // Lists are cleared only on code 1, so a failed call keeps the previous
                    // results. If data or the list is null, the emptied list is shown.
                    payReceive.clear();
                    receiveReturn.clear();

                    if (response.getData() != null && response.getData().getAssureCashList() != null) {
                        for (AssureCash assureCash : response.getData().getAssureCashList()) {
                            // Only records whose status equals PAY_RECEIVE go to the first tab;
                            // every other status, null included, goes to the second.
                            if (AssureCashStatus.PAY_RECEIVE.equals(assureCash.getAssureCashStatus())) {
                                payReceive.add(assureCash);
                            } else {
                                receiveReturn.add(assureCash);
                            }
                        }
                    }
                    // The reply refreshes only the list for the tab currently selected; the other
                    // list is filled and waits for a tab switch.
                    if (tabSelectIndex == 0) {
                        bailAdapter.setNewData(payReceive);
                    } else {
                        bailAdapter.setNewData(receiveReturn);
                    }

                }
            }
        });
    }

    /**
     * Builds the same request as getPersonData, but adds schedule=1 to the body and sends no
     * workflow status filter. The reply is split the same way and shown in bailManageAdapter.
     */
    private void getManageData() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("projectId", getCenter().getProjectId());
        jsonObject.addProperty("companyId", getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        jsonObject.addProperty("schedule", 1);
        StringBuilder builder = new StringBuilder();
        if (eventManager != null) {
            if (eventManager.getPayType() != null) {
                jsonObject.addProperty("payType", eventManager.getPayType());
            }
            if (eventManager.getContent() != null) {
                jsonObject.addProperty("applyNote", eventManager.getContent());
            }
            if (eventManager.getStatus() != null) {
                builder.append("&typeStr=");
                builder.append(eventManager.getStatus());

            }
            if (eventManager.getApplyType() != -1) {
                jsonObject.addProperty("status", eventManager.getApplyType());
            }
            if (eventManager.getBeginDate() != 0) {
                builder.append("&beginTime=");
                builder.append(eventManager.getBeginDate());

            }
            if (eventManager.getEndDate() != 0) {
                builder.append("&endTime=");
                builder.append(eventManager.getEndDate());
            }
        }
        String url = "https://api.example/lwbaoproSvc/gwn/s/assureCash/search"
                + String.format("?token=%s&sort=createTime-%s", getCenter().getUserTokenFromSharePre(), builder.toString());

        OkHttpClientManager.postAsyn(url, jsonObject.toString(), new BaseResultCallback<DataResult<DemandEntry>>(refresh_layout, 0, this) {
            @Override
            public void onResponse(DataResult<DemandEntry> response) {
                if (response.getCode() == 1) {

                    // As in the person search, a reply with another code leaves both lists
                    // untouched.
                    payReceive.clear();
                    receiveReturn.clear();

                    if (response.getData() != null && response.getData().getAssureCashList() != null) {
                        for (AssureCash assureCash : response.getData().getAssureCashList()) {
                            if (AssureCashStatus.PAY_RECEIVE.equals(assureCash.getAssureCashStatus())) {
                                payReceive.add(assureCash);
                            } else {
                                receiveReturn.add(assureCash);
                            }
                        }
                    }
                    if (tabSelectIndex == 0) {
                        bailManageAdapter.setNewData(payReceive);
                    } else {
                        bailManageAdapter.setNewData(receiveReturn);
                    }

                }
            }
        });
    }

    /**
     * Person mode leaves ll_btns visible, and a tapped item opens BailListActivity with true.
     */
    private void setPersonView() {
        bailAdapter = new BailAdapter();
        bailAdapter.bindToRecyclerView(person_recycler);
        bailAdapter.setEmptyView(R.layout.empty_view_spray);

        bailAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // getItem reads from the list currently set on the adapter, so the opened record
                // follows the selected tab.
                BailListActivity.launchMe(getActivity(), bailAdapter.getItem(position), true);
            }
        });
    }

    /**
     * Manage mode hides ll_btns, and a tapped item opens BailListActivity with false.
     */
    private void setManageView() {
        bailManageAdapter = new BailManageAdapter();
        bailManageAdapter.bindToRecyclerView(person_recycler);
        bailManageAdapter.setEmptyView(R.layout.empty_view_spray);

        ll_btns.setVisibility(View.GONE);

        bailManageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                BailListActivity.launchMe(getActivity(), bailManageAdapter.getItem(position), false);
            }
        });
    }


    @Override
    protected void doInDestroy() {
        // Unregisters from EventBus so no events reach this screen after it is destroyed.
        super.doInDestroy();
        EventBus.getDefault().unregister(this);
    }

    @SuppressWarnings("unused")
    public void onEvent(EventManager e) {
        if (e.getType() == EventManager.TYPE_ASSURE_CASH_COMMIT) {
            if (flag == 0) {
                getPersonData();
            } else {
                getManageData();
            }

        } else if (e.getType() == EventManager.TYPE_REPORT_FILTER) {
            // filter event: keep its conditions for later searches
            eventManager = e;

            if (flag == 0) {
                getPersonData();
            } else {
                getManageData();
            }
        }
    }

    /**
     * The flag extra chooses the mode, and createRightNavigation reads it back.
     */
    public static void launchMe(Activity act, int flag) {
        Intent intent = new Intent(act, BailActivity.class);
        intent.putExtra("flag", flag);
        act.startActivity(intent);
    }


    @Override
    public String getDynTitle() {
        return "保证金";
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }

    @Override
    public void onClick(View v) {
        // Only tv_apply_bail is handled here, opening BailPersonActivity with 0; other ids go only
        // to the superclass.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_apply_bail) {
            BailPersonActivity.launchMe(getActivity(), 0);
        }
    }
}
