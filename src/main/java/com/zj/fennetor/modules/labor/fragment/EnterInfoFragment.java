/*
 * Shows one worker's entry and exit history for the current project as a pull-to-refresh list.
 * newInstance stores the worker id in the arguments, and onViewCreated reads it back, registers
 * with the default EventBus, builds the list and starts an automatic refresh. The refresh listener
 * and the success event both call getEnterRecord. That method posts the token, project id and
 * worker id, keeps only records whose optType is 1, 3 or 4, and replaces the adapter's contents.
 * Tapping a row opens EnterDetailActivity only for some of those records.
 */
package com.zj.fennetor.modules.labor.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.squareup.okhttp.Request;
import com.zj.fennetor.BaseFragment;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.api.LaborData;
import com.zj.fennetor.bean.ne.user.ProjectLaborHistoryInfo;
import com.zj.fennetor.modules.labor.activity.EnterDetailActivity;
import com.zj.fennetor.modules.labor.adapter.EnterInfoAdapter;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.OkHttpClientManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 进场信息
 */

public class EnterInfoFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {
    /**
     * Also handed to the request callback as well as used to start the first load.
     */
    private SmartRefreshLayout refresh_layout;
    private EnterInfoAdapter enterInfoAdapter;
    /**
     * Null when there are no arguments; it is sent as the laborId query value.
     */
    private String userId;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_enter_info;
    }

    /**
     * The parameter named type is stored under "userId" and later becomes the laborId of every
     * history request.
     */
    public static EnterInfoFragment newInstance(String type) {
        Bundle bundle = new Bundle();
        bundle.putString("userId", type);
        EnterInfoFragment fragment = new EnterInfoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView() {

    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The default EventBus rejects a second registration of the same subscriber, so this check
        // guards repeated view creation; onDestroyView unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Bundle bundle = getArguments();
        if (bundle != null)
            userId = bundle.getString("userId");

        RecyclerView rv_enter = (RecyclerView) view.findViewById(R.id.rv_enter);
        refresh_layout = (SmartRefreshLayout) view.findViewById(R.id.refresh_layout);
        // Every pull reloads the whole list rather than paging.
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getEnterRecord(userId);
            }
        });
        enterInfoAdapter = new EnterInfoAdapter();
        rv_enter.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        enterInfoAdapter.setOnItemClickListener(this);
        rv_enter.setAdapter(enterInfoAdapter);

        // autoRefresh fires the listener above, so the first load goes through the same path as a
        // manual pull.
        refresh_layout.autoRefresh();
    }

    /**
     * EventBus finds this handler by its onEvent name and calls it for each EventManager posted
     * while the fragment is registered; only the success type triggers a reload.
     */
    public void onEvent(EventManager eventManager) {

        switch (eventManager.getType()) {

            case EventManager.TYPE_ADD_ECALUTE_SUCCESS:
                getEnterRecord(userId);
                break;
            default:
                break;
        }


    }

    /**
     * 获取工人进场历史
     */
    private void getEnterRecord(String laborId) {
        // The body is an empty JSON object, and all parameters go in the query string through
        // String.format without URL encoding.
        final JsonObject jsonObject = new JsonObject();
        OkHttpClientManager.postAsyn("https://labor.example/lwbaoproSvc/gwn/s/project/getProjectLaborEnterHistoryByLaborId"
                + String.format("?token=%s&projectId=%s&laborId=%s", getCenter().getUserTokenFromSharePre(),
                getCenter().getProjectId(), laborId), jsonObject.toString(), new BaseResultCallback<DataResult<LaborData<List<ProjectLaborHistoryInfo>>>>(refresh_layout, 0, mActivity) {
            @Override
            public void onResponse(DataResult<LaborData<List<ProjectLaborHistoryInfo>>> response) {
                // Only code 1 updates the list; any other code leaves the current rows shown.
                if (response.getCode() == 1) {
                    LaborData<List<ProjectLaborHistoryInfo>> responseData = response.getData();
                    if (responseData != null) {
                        List<ProjectLaborHistoryInfo> data = responseData.getInfoList();
                        List<ProjectLaborHistoryInfo> dataList = new ArrayList<>();
                        for (int i = 0; i < data.size(); i++) {
                            ProjectLaborHistoryInfo projectLaborHistoryInfo = data.get(i);
                            int optType = projectLaborHistoryInfo.getOptType();
                            // Keeps types 1, 3 and 4 in server order, e.g. types [1, 2, 3, 5, 4]
                            // give rows for 1, 3 and 4.
                            if (optType == 1 || optType == 3 || optType == 4) {
                                dataList.add(projectLaborHistoryInfo);
                            }
                        }
                        // setNewData replaces the rows instead of appending, so repeated refreshes
                        // never duplicate entries.
                        enterInfoAdapter.setNewData(dataList);
                    }

                }
            }

            @Override
            public void onError(Request request, Exception e) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        // Unregisters before super, pairing with the register call in onViewCreated, which runs
        // again if the view is recreated.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ProjectLaborHistoryInfo item = enterInfoAdapter.getItem(position);
        if (item != null) {
            // Opens the detail only when optType is not 1 and leaveSubStatus is 2, e.g. optType 3
            // with leaveSubStatus 2 opens, while optType 1 never does.
            if (item.getOptType() != 1 && item.getLeaveSubStatus() == 2) {
                EnterDetailActivity.launchMe(mActivity, item);
            }
        }
    }


}
