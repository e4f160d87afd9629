/*
 * Shows the current project's workers for a company under two tabs, loads them from a POST
 * endpoint, and narrows the list by a filter chosen on a separate screen. The first tab requests
 * type 1 and the second tab requests type 0. Each successful response replaces mAllList and is
 * appended to mList, which is the list the adapter shows. The filter screen sends its choice back
 * through EventBus, and onEvent rebuilds mList from mAllList. The subscription is registered in
 * initView and removed in doInDestroy. On the first tab, the call button hands the chosen worker
 * back through EventBus; on the other tab it dials the worker's number.
 */
package com.zj.fennetor.modules.watch.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.JsonObject;
import com.squareup.okhttp.Request;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.TabEntity;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.bean.ne.user.UserProjectRole;
import com.zj.fennetor.bean.ne.user.UserType;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.modules.watch.adapter.LaborListAdapter;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LaborListActivity extends  BaseActivity implements LaborListAdapter.OnRecyclerViewListener {
    private RecyclerView labor_list;
    /**
     * Rows currently displayed, possibly filtered. The adapter holds this exact instance, so after
     * the adapter is built the code changes it only with clear and addAll, never by reassignment.
     */
    private List<UserProjectRole> mList =new ArrayList<>();
    private CommonTabLayout tabLayout;
    private LaborListAdapter mAdapter;
    @Override
    public Integer getNameResId() {
        return R.string.text_labor_list;
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_labor_list;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo() {
            @Override
            public View createRightNavigation(FrameLayout rightNavigationLayout) {
                TextView sureTextView = (TextView) View.inflate(getActivity(), R.layout.textview_right_top, null);
                sureTextView.setText("筛选");
                sureTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The filter screen does not return a result to this activity; its choice
                        // arrives later through onEvent.
                        LaborScreenActivity.launchMe(LaborListActivity.this);
                    }
                });
                return sureTextView;

            }
        };
    }
    /**
     * Unfiltered users from the most recent successful fetch. It is replaced on each response, so
     * filtering always applies to the tab that was fetched last.
     */
    private List<UserProjectRole> mAllList = new ArrayList<>();
    @Override
    protected void initView() {
        // Registering here, before any filter event can be posted, lets onEvent receive the filter
        // screen's choice.
        EventBus.getDefault().register(LaborListActivity.this);
        tabLayout = (CommonTabLayout) findViewById(R.id.tab_layout);
        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
        String[] mTitles = {"工作", "休息", };
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], 0, 0));
        }
        tabLayout.setTabData(mTabEntities);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // getPosionData appends and does not clear, so the old tab's rows must be removed
                // here or both tabs' rows would pile up.
                mList.clear();
                mAdapter.notifyDataSetChanged();
              // The tab index maps inversely to the request type: tab 0 sends type=1 and tab 1
              // sends type=0.
              if (position==0){
                  getPosionData(1);
              }else {
                  getPosionData(0);
              }

            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        labor_list = (RecyclerView) findViewById(R.id.labor_list);
        // Replaces the field's initial list before the adapter is created, so the adapter and this
        // field share this new instance.
        mList = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        labor_list.setLayoutManager(linearLayoutManager);
        mAdapter = new LaborListAdapter(this, mList);
        labor_list.setAdapter(mAdapter);
        mAdapter.setOnRecyclerViewListener(this);
        // The first load uses type 1, the same type as tab 0.
        getPosionData(1);
    }
    /**
     * Receives EventBus events by method name and acts only on filter events. Screen index 0
     * copies all of mAllList. Index 1 keeps CONSTRUCTIONCOMPANYUSER entries. Index 2 keeps both
     * LABOR and LABORLEADERUSER entries, so a list of one of each of the three types shows two
     * rows. Any other index leaves the list empty.
     */
    public void onEvent(EventManager eventManager) {
        if (eventManager.getType() == EventManager.TYPE_LABOR_SCREEN) {
            if (mList.size() > 0) {
                mList.clear();
            }
            if (eventManager.getScreenIndex() != 0) {
                for (UserProjectRole userProjectRole : mAllList) {
                    switch (eventManager.getScreenIndex()){
                        case 1://施工单位人员
                            if (userProjectRole.getUserType().equals(UserType.CONSTRUCTIONCOMPANYUSER)) {
                                mList.add(userProjectRole);
                            }
                            break;
                        case 2://劳务工人
                            if (userProjectRole.getUserType().equals(UserType.LABOR)||userProjectRole.getUserType().equals(UserType.LABORLEADERUSER)) {
                                mList.add(userProjectRole);
                            }
                            break;
                    }

                }
            } else {
                mList.addAll(mAllList);
            }
            mAdapter.notifyDataSetChanged();
        }


    }

    @Override
    public boolean onItemLongClick(int position) {
        return false;
    }

    @Override
    public void onItemClick(int position, View v) {
        // The position indexes the displayed list, so it refers to the filtered row, not to
        // mAllList.
        final UserProjectRole role = mList.get(position);
        switch (v.getId()) {
            case R.id.item_staff_call:
                // On the first tab, the call button selects the person: it posts a
                // TYPE_LABOR_CHOOSE event carrying the role and closes this screen. On the other
                // tab it dials the number, but only if the mobile number is non-empty.
                if (tabLayout.getCurrentTab()==0){

                    EventManager eventManager = new EventManager();
                    eventManager.setType(EventManager.TYPE_LABOR_CHOOSE);
                    eventManager.setRole(role);
                    EventBus.getDefault().post(eventManager);
                    finish();
                }else {
                    if (!TextUtils.isEmpty(role.getUserMobile())) {
                        call(role.getUserMobile());
                    }
                }

                break;
            case R.id.rl_item_staff:
                // Tapping the row body opens the selected person's track screen.
                PersonLocusActivity.launchMe(LaborListActivity.this,role);
                break;
        }
    }
    /**
     * 获取劳务人员定位数据
     */
    private void getPosionData(final int type) {
        // The adapter's type is set before the request, so the rows added later are rendered for
        // the matching type.
        mAdapter.setType(type);
        final JsonObject postBody = new JsonObject();
        // All parameters travel in the query string, including type as an integer. The POST body
        // is an empty JSON object.
        String url = "https://service.example/lwbaoproSvc/gwn/s/deviceUserGps/queryByCompany" + String.format("?token=%s&projectId=%s&companyId=%s&type=%d",
                getCenter().getUserTokenFromSharePre(), getCenter().getProjectId(),
                getCenter().getUserInfoFromSharePre().getCompanyInfoId(),type);
        OkHttpClientManager.postAsyn(url, postBody.toString(),
                new BaseResultCallback<DataResult<WarehouseResult>>(getProgressDialog(), this) {
                    @Override
                    public void onResponse(DataResult<WarehouseResult> response) {

                        // A response counts as a success only when it is non-null, its code equals
                        // 1 and its data is non-null. Anything else shows a retry toast and leaves
                        // the list as it was.
                        if (response != null && response.getCode() == 1 && response.getData() != null) {
                            mAllList = response.getData().getUserList();
                            // A missing user list becomes empty, so the filter loop in onEvent
                            // always has a list to iterate.
                            if (mAllList == null) {
                                mAllList = new ArrayList<>();
                            }
                            // Appends to whatever mList holds; callers clear it first when
                            // switching tabs.
                            mList.addAll(mAllList);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            T.showShort("获取信息失败，请重新进入");
                        }
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();

                    }

                    @Override
                    public void onError(Request request, Exception e) {

                    }

                });

    }

    @Override
    protected void doInDestroy() {
        super.doInDestroy();
        // Removes the EventBus subscription made in initView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Starts this screen and puts the given list in the intent under the key "mlist".
     */
    public static void launchMe(Activity activity,List<UserProjectRole> list) {
        Intent intent = new Intent(activity, LaborListActivity.class);
        intent.putExtra("mlist",(Serializable)list);
        activity.startActivity(intent);
    }
}
