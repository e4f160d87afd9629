/*
 * Lists one worker's bad-behavior records, sorted by createTime, in a pull-to-refresh list, and
 * opens screens to view a record or add one. onViewCreated registers with EventBus, reads userId
 * and userName, wires the refresh listener to getData and starts an automatic refresh, so the
 * first load takes the same path as a manual pull. getData posts the user id and replaces the
 * adapter's list when a record list comes back. The two violator update events also call getData,
 * so changes made on other screens reload the list.
 */
package com.zj.fennetor.modules.labor.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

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
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.bean.BadBehaviorRecord;
import com.zj.fennetor.bean.ne.user.UserProjectRole;
import com.zj.fennetor.modules.labor.activity.AddViolationActivity;
import com.zj.fennetor.modules.labor.activity.ViolationDetailActivity;
import com.zj.fennetor.modules.labor.adapter.ViolationRecordAdapter;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.OkHttpClientManager;

import de.greenrobot.event.EventBus;

import java.util.List;

public class ViolationRecordFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener, View.OnClickListener {
    private ViolationRecordAdapter enterInfoAdapter;
    private SmartRefreshLayout refresh_layout;
    private View root;
    private String userId, userName;

    public static ViolationRecordFragment newInstance(String userId, String userName) {
        Bundle args = new Bundle();
        args.putString("userId", userId);
        args.putString("userName", userName);
        ViolationRecordFragment fragment = new ViolationRecordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The isRegistered check stops a recreated view from registering twice, which EventBus
        // rejects with an exception; onDestroyView unregisters, so the subscription lasts as long
        // as the view.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Bundle arguments = getArguments();
        if (arguments != null) {
            userId = arguments.getString("userId");
            userName = arguments.getString("userName");
        }
        refresh_layout = view.findViewById(R.id.refresh_layout);
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData();
            }
        });
        root = view.findViewById(R.id.root);
        RecyclerView recyclerView = view.findViewById(R.id.rv_enter);
        TextView btn_add_violation = view.findViewById(R.id.btn_add_violation);
        btn_add_violation.setOnClickListener(this);
        enterInfoAdapter = new ViolationRecordAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        enterInfoAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(enterInfoAdapter);
        // autoRefresh fires the listener above, so the initial load also runs through getData.
        refresh_layout.autoRefresh();
    }

    /**
     * 收到类型为 40 或 41 的事件后重新加载列表
     *
     * @param eventManage
     */
    public void onEvent(EventManager eventManage) {
        // EventBus 2 finds this handler by the name onEvent and its EventManager parameter, so
        // renaming it stops delivery; all other event types are ignored.
        switch (eventManage.getType()) {
            case EventManager.TYPE_VIOLATORS_UPDATE:
            case EventManager.TYPE_VIOLATORS_RECORD_UPDATE:
                getData();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_violation_record;
    }

    @Override
    protected void initView() {

    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void getData() {
        JsonObject jsonObject = new JsonObject();
        // The user id goes in the JSON body, while the token and the createTime sort go in the
        // query string.
        jsonObject.addProperty("userId", userId);
        String token = getCenter().getUserTokenFromSharePre();
        String url = "https://www.worksite.example/lwbaoproSvc/gwn/s/badBehaviorRecord/search" + String.format("?token=%s&sort=createTime-", token);
        OkHttpClientManager.postAsyn(url, jsonObject.toString(),
                new BaseResultCallback<DataResult<HttpResult>>(refresh_layout, 0, mActivity) {
                    // onError is overridden with an empty body, so the base callback's error
                    // handling does not run for this request and the list keeps its current rows.
                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(DataResult<HttpResult> result) {
                        // The list is replaced only when the code is 1 and a record list is
                        // present; any other response leaves the shown rows untouched.
                        if (result.getCode() == 1) {
                            HttpResult httpResult = result.getData();
                            if (httpResult != null) {
                                List<BadBehaviorRecord> recordList = httpResult.getBadBehaviorRecordList();
                                if (recordList != null) {
                                    enterInfoAdapter.setNewData(recordList);
                                    return;
                                }
                            }
                        }
                    }
                });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        BadBehaviorRecord item = enterInfoAdapter.getItem(position);
        // Only a record that getItem actually returns opens the detail screen; a null item is
        // ignored.
        if (item != null) {
            ViolationDetailActivity.launchMe(mActivity, item);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add_violation:
                // A UserProjectRole built from the name and id identifies the worker for the add
                // screen, and null is passed as the third argument.
                UserProjectRole userProjectRole = new UserProjectRole(userName);
                userProjectRole.setUserId(userId);
                AddViolationActivity.launchMe(mActivity, userProjectRole, null);
                break;
        }
    }
}
