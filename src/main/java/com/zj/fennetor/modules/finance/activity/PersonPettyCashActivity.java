/*
 * Shows a user's petty cash records split into a transfer tab and a cash tab, along with the
 * amounts still to be returned. A null userId extra selects own mode: the signed-in user's records
 * are loaded as workflow documents into PersonDocPettyCashAdapter and the button row stays
 * visible. A non-null userId selects that user's applications, loaded into PersonPettyCashAdapter,
 * with the button row hidden and a filter action shown. Each refresh sends the mode's list request
 * and the account-totals request asynchronously; list responses refill two per-tab lists and hand
 * the one for tabSelectIndex to the adapter. EventBus events from the filter and commit screens
 * trigger reloads.
 */
package com.zj.fennetor.modules.finance.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.zj.fennetor.bean.ne.finance_other.DocPettyCashApply;
import com.zj.fennetor.bean.ne.work.PettyCash;
import com.zj.fennetor.bean.ne.finance_other.PettyCashApply;
import com.zj.fennetor.bean.ne.materiel.UserAuthority;
import com.zj.fennetor.bean.ne.materiel.WorkFlow;
import com.zj.fennetor.bean.ne.materiel.WorkFlowType;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.modules.finance.adapter.PersonDocPettyCashAdapter;
import com.zj.fennetor.modules.finance.adapter.PersonPettyCashAdapter;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.util.qiniu.NumUtil;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 个人备用金详情
 */

public class PersonPettyCashActivity extends BaseActivity {
    /**
     * Tab order fixes the index meaning used everywhere: position 0 is transfer (payType 0) and
     * position 1 is cash (payType 1).
     */
    private static final String[] TITLES = {"转账", "现金"};
    private CommonTabLayout commonTabLayout;
    ArrayList<CustomTabEntity> mTabEntities = new ArrayList<CustomTabEntity>();
    SmartRefreshLayout refresh_layout;
    /**
     * Last selected tab, 0 until the user switches; response handlers read it to decide which list
     * to show after a reload.
     */
    int tabSelectIndex;
    LinearLayout ll_btns;
    TextView tv_ready_return_amount, tv_cash, tv_transform;
    /**
     * initView creates only one of the two adapters, depending on mode; the other stays null, so
     * any code touching an adapter must branch on checkIsFromPerson the same way.
     */
    PersonPettyCashAdapter pettyCashAdapter;
    PersonDocPettyCashAdapter docPettyCashAdapter;
    /**
     * Own-mode lists holding the workflow wrappers, refilled by getPersonData2.
     */
    List<WarehouseResult.PettyCashApplyData> cashList = new ArrayList<>();
    List<WarehouseResult.PettyCashApplyData> transformList = new ArrayList<>();
    /**
     * Lists for another user's records, refilled by getPersonData.
     */
    List<PettyCashApply> cashApplyList = new ArrayList<>();
    List<PettyCashApply> transformApplyList = new ArrayList<>();
    /**
     * Filter bounds from the filter screen; 0 means no bound and leaves the parameter out of the
     * request.
     */
    long startDate;
    long endDate;
    String userId;
    /**
     * Outstanding cash and transfer amounts from the last totals response, passed to the return
     * screen; they stay 0 until getPriceData succeeds.
     */
    double returnCash;
    double returnTransform;
    /**
     * 0 means no type filter; 1 and any other nonzero value map to two different typeStr codes in
     * getPersonData.
     */
    int filterType;


    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_person_petty_cash;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        // userId is assigned only here, so checkIsFromPerson and every branch on it assume this
        // method has already run; a missing extra leaves it null and selects own mode.
        Intent intent = getIntent();
        if (intent != null) {
            userId = intent.getStringExtra("userId");
        }
        return new AppPatternLayoutInfo() {
            @Override
            public View createRightNavigation(FrameLayout frameCenter) {
                TextView right_top = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.textview_right_top, frameCenter, false);
                right_top.setText("筛选");
                right_top.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The filter screen's choice comes back through EventBus as
                        // TYPE_REPORT_FILTER and is handled in onEvent.
                        PettyCashFilterActivity.launchMe(PersonPettyCashActivity.this, 0, getIntent().getStringExtra("userName"));
                    }
                });
                // Filtering is only applied to another user's list, so the action is hidden in own
                // mode.
                if (checkIsFromPerson()) {
                    right_top.setVisibility(View.GONE);
                }
                return right_top;
            }
        };
    }

    @Override
    public String getDynTitle() {
        // Falls back to the fixed title when userName is missing or empty.
        String stringExtra = getIntent().getStringExtra("userName");
        if (TextUtils.isEmpty(stringExtra)) {
            return "备用金";
        }
        return stringExtra;
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }

    @Override
    protected void initView() {
        // Registered before any request so commit and filter events are received; doInDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        commonTabLayout = findViewById(R.id.tab_layout);
        for (int i = 0; i < TITLES.length; i++) {
            mTabEntities.add(new TabEntity(TITLES[i], 0, 0));
        }
        refresh_layout = findViewById(R.id.refresh_layout);
        commonTabLayout.setTabData(mTabEntities);
        commonTabLayout.setIconVisible(false);
        commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Switching tabs only swaps which cached list the adapter shows; no request is
                // made.
                tabSelectIndex = position;
                if (checkIsFromPerson()) {
                    if (position == 0) {
                        docPettyCashAdapter.setNewData(transformList);
                    } else {
                        docPettyCashAdapter.setNewData(cashList);
                    }
                } else {
                    if (position == 0) {
                        pettyCashAdapter.setNewData(transformApplyList);
                    } else {
                        pettyCashAdapter.setNewData(cashApplyList);
                    }
                }

            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        ll_btns = findViewById(R.id.ll_btns);
        tv_ready_return_amount = findViewById(R.id.tv_ready_return_amount);
        tv_cash = findViewById(R.id.tv_cash);
        tv_transform = findViewById(R.id.tv_transform);
        RecyclerView person_recycler = findViewById(R.id.person_recycler);
        person_recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        if (checkIsFromPerson()) {
            docPettyCashAdapter = new PersonDocPettyCashAdapter();
            docPettyCashAdapter.bindToRecyclerView(person_recycler);
            docPettyCashAdapter.setEmptyView(R.layout.empty_view_spray);
            docPettyCashAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Own-mode items wrap the application, and the click reads the inner
                    // PettyCashApply, which getPersonData2 has stamped with the workflow id. Type
                    // 1 opens the application screen and any other type opens the return screen,
                    // both with flag 1.
                    PettyCashApply cashApply = docPettyCashAdapter.getItem(position).getPettyCashApply();
                    if (cashApply.getType() == 1) {
                        PettyCashApplyActivity.launchMe(getActivity(), cashApply, 1);
                    } else {
                        PettyCashReturnActivity.launchMe(getActivity(), cashApply, 1);
                    }
                }
            });
        } else {
            // The button row is hidden when viewing another user's records.
            ll_btns.setVisibility(View.GONE);
            pettyCashAdapter = new PersonPettyCashAdapter();
            pettyCashAdapter.bindToRecyclerView(person_recycler);
            pettyCashAdapter.setEmptyView(R.layout.empty_view_spray);
            pettyCashAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Same dispatch on type as in own mode, but with the plain application item
                    // and flag 0.
                    PettyCashApply cashApply = pettyCashAdapter.getItem(position);
                    if (cashApply.getType() == 1) {
                        PettyCashApplyActivity.launchMe(getActivity(), cashApply, 0);
                    } else {
                        PettyCashReturnActivity.launchMe(getActivity(), cashApply, 0);
                    }
                }
            });
        }
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData();
            }
        });
        // Fires onRefresh, and through it the first getData call.
        refresh_layout.autoRefresh();
    }

    /**
     * Own mode is signalled solely by a null userId; an empty string still counts as another user.
     */
    private boolean checkIsFromPerson() {
        return userId == null;
    }

    @Override
    protected void doInDestroy() {
        super.doInDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sends the mode's list request and the totals request together; they complete independently
     * and in either order.
     */
    private void getData() {
        if (checkIsFromPerson()) {
            getPersonData2();
        } else {
            getPersonData();
        }

        getPriceData();
    }

    /**
     * Invoked by EventBus through its onEvent naming convention. Filter events are ignored in own
     * mode and reload only the list, keeping the totals; a commit event reloads both list and
     * totals.
     */
    public void onEvent(EventManager eventManager) {
        if (eventManager.getType() == EventManager.TYPE_REPORT_FILTER && !checkIsFromPerson()) {
            startDate = eventManager.getBeginDate();
            endDate = eventManager.getEndDate();
            filterType = eventManager.getApplyType();
            getPersonData();
        } else if (eventManager.getType() == EventManager.TYPE_PETTY_CASH_COMMIT) {
            getData();
        }
    }

    private void getPersonData() {
        StringBuilder url = new StringBuilder();
        url.append(String.format("?token=%s&projectId=%s&userId=%s&sort=createTime-&companyId=%s", getCenter().getUserTokenFromSharePre(),
                getCenter().getProjectId(), userId, getCenter().getUserInfoFromSharePre().getCompanyInfoId()));
        // Optional parameters are appended only for nonzero values. Example: startDate 1000,
        // endDate 0, filterType 2 appends &beginTime=1000&typeStr=02 and no endTime.
        if (startDate != 0) {
            url.append(String.format("&beginTime=%d", startDate));
        }
        if (endDate != 0) {
            url.append(String.format("&endTime=%d", endDate));
        }

        if (filterType != 0) {
            if (filterType == 1) {
                url.append("&typeStr=13");
            } else {
                url.append("&typeStr=02");
            }
        }
        String fullUrl = "https://www.server.example/lwbaoproSvc/gwn/s/pettyCashApply/searchApplyListByUserId" + url.toString();
        // All filters travel in the query string; the body is an empty JSON object.
        OkHttpClientManager.postAsyn(fullUrl, "{}",
                new BaseResultCallback<DataResult<WarehouseResult>>(refresh_layout, 0, PersonPettyCashActivity.this) {
                    @Override
                    public void onResponse(DataResult<WarehouseResult> response) {
                        if (response != null) {
                            switch (response.getCode()) {
                                case 0:
                                    T.showShort("服务器出错");
                                    break;
                                case 1:
                                    // Lists are cleared only when a list is returned; a null data
                                    // or a null list leaves the previous contents on screen.
                                    if (response.getData() != null && response.getData().getPettyCashApplyQueryList() != null) {
                                        transformApplyList.clear();
                                        cashApplyList.clear();
                                        // payType 0 is transfer, 1 is cash
                                        for (PettyCashApply pettyCashApply : response.getData().getPettyCashApplyQueryList()) {
                                            // Records whose payType is neither 0 nor 1 appear in
                                            // neither tab.
                                            if (pettyCashApply.getPayType() == 0) {
                                                transformApplyList.add(pettyCashApply);
                                            } else if (pettyCashApply.getPayType() == 1) {
                                                cashApplyList.add(pettyCashApply);
                                            }
                                        }
                                        // Shows the list for the tab that is current when the
                                        // response arrives, not when the request was sent.
                                        if (tabSelectIndex == 0) {
                                            pettyCashAdapter.setNewData(transformApplyList);
                                        } else {
                                            pettyCashAdapter.setNewData(cashApplyList);
                                        }
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                });
    }

    private void getPriceData() {
        // queryType is fixed; the user queried is the signed-in user's own id in own mode,
        // otherwise the viewed userId.
        String s = "https://www.server.example/lwbaoproSvc/gwn/s/pettyCashApply/searchAccount" + String.format("?token=%s&queryType=2&projectId=%s&userId=%s&companyId=%s",
                getCenter().getUserTokenFromSharePre(), getCenter().getProjectId(), checkIsFromPerson() ? getCenter().getUserInfoFromSharePre().getId() : userId, getCenter().getUserInfoFromSharePre().getCompanyInfoId());

        OkHttpClientManager.postAsyn(s, "{}",
                new BaseResultCallback<DataResult<WarehouseResult>>(PersonPettyCashActivity.this) {
                    @Override
                    public void onResponse(DataResult<WarehouseResult> response) {
                        if (response != null) {
                            switch (response.getCode()) {
                                case 0:
                                    T.showShort("服务器出错");
                                    break;
                                case 1:
                                    if (response.getData() != null) {
                                        PettyCash pettyCash = response.getData().getPettyCash();
                                        if (pettyCash != null) {
                                            // Kept in fields for the return screen as well as
                                            // displayed.
                                            returnCash = pettyCash.getReadyReturnCashAmount();
                                            returnTransform = pettyCash.getReadyReturnTransferAmount();
                                            tv_cash.setText(String.format("¥%s", NumUtil.formatNum(pettyCash.getReadyReturnCashAmount())));
                                            tv_transform.setText(String.format("¥%s", NumUtil.formatNum(pettyCash.getReadyReturnTransferAmount())));
                                            // The total shown comes straight from the server
                                            // rather than from summing the two amounts above.
                                            tv_ready_return_amount.setText(String.format("¥%s", NumUtil.formatNum(pettyCash.getReadyReturnAmount())));
                                        }
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                });
    }

    private DocPettyCashApply getApplyByWorkFlow(WorkFlow workFlow) {
        if (workFlow != null && workFlow.getDocInfoList() != null && workFlow.getDocInfoList().size() > 0 && workFlow.getDocInfoList().get(0) != null) {
            if (workFlow.getDocInfoList().get(0).getDocInfo() != null) {
                return workFlow.getDocInfoList().get(0).getDocInfo().getDocPettyCashApply();
            }
        }
        return null;
    }

    private void getPersonData2() {
        String url = "https://www.server.example/lwbaoproSvc/gwn/s/transact/docPettyCashApply";
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("type", UserAuthority.EDIT.toString());
        // Requests both workflow types at once, joined with '|', so applications and returns come
        // back in one list.
        jsonObject.addProperty("typeStr", WorkFlowType.APPLY_PETTY_CASH.toString() + "|" + WorkFlowType.RETURN_PETTY_CASH.toString());
        jsonObject.addProperty("projectId",getCenter().getProjectId());
        jsonObject.addProperty("companyId",getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        // The begin time here is fixed, the end time is the current time, and the range ignores
        // startDate and endDate. The user id comes from the current role rather than from userId.
        String fullUrl = url + String.format("?token=%s&beginTime=1546272000000&endTime=%d&userId=%s",
                getCenter().getUserTokenFromSharePre(), System.currentTimeMillis(), getCenter().getUserRole().getUserId());
        // Unlike getPersonData, the filters go in a JSON body, while the token, time range and
        // user id go in the URL.
        OkHttpClientManager.postAsyn(fullUrl, jsonObject.toString(),
                new BaseResultCallback<DataResult<WarehouseResult>>(refresh_layout, 0, PersonPettyCashActivity.this) {
                    @Override
                    public void onResponse(DataResult<WarehouseResult> response) {
                        if (response != null) {
                            switch (response.getCode()) {
                                case 0:
                                    T.showShort("服务器出错");
                                    break;
                                case 1:
                                    if (response.getData() != null && response.getData().getData() != null) {
                                        transformList.clear();
                                        cashList.clear();
                                        // An empty result still clears both lists before this
                                        // check.
                                        if (response.getData().getData().size() > 0) {
                                            for (WarehouseResult.PettyCashApplyData data : response.getData().getData()) {
                                                PettyCashApply cashApply = data.getPettyCashApply();
                                                // Copies the wrapper's workflow id onto the inner
                                                // application so the detail screen opened from the
                                                // list receives it.
                                                cashApply.setWorkFlowId(data.getWorkFlowId());
                                                if (cashApply.getPayType() == 0) {
                                                    transformList.add(data);
                                                } else if (cashApply.getPayType() == 1) {
                                                    cashList.add(data);
                                                }
                                            }

                                            if (tabSelectIndex == 0) {
                                                docPettyCashAdapter.setNewData(transformList);
                                            } else {
                                                docPettyCashAdapter.setNewData(cashList);
                                            }
                                        } else {
                                            // With no data, the adapter is refreshed but not given
                                            // a new list, so it shows whatever list it holds;
                                            // after an earlier load that is one of the two lists
                                            // just cleared.
                                            docPettyCashAdapter.notifyDataSetChanged();
                                        }
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                });
    }

    /**
     * Pass a null userId to open the signed-in user's own records; any non-null value shows that
     * user's records with filtering.
     */
    public static void launchMe(Activity activity, String userId, String userName) {
        Intent intent = new Intent(activity, PersonPettyCashActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("userName", userName);
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_apply:
                // Opens a new application with flag 0.
                PettyCashApplyActivity.launchMe(getActivity(), 0);
                break;
            case R.id.tv_return:
                // Passes the cached outstanding amounts, which are still 0 if the totals have not
                // loaded.
                PettyCashReturnActivity.launchMe(getActivity(), 0, returnCash, returnTransform);
                break;
            default:
                break;
        }
    }


}
