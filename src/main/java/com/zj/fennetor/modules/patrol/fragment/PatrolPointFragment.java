/*
 * Shows the labels of one inspection task in a vertical list. newInstance packs the task type and
 * id into the arguments, and initView reads them back, attaches an empty adapter and calls
 * getData. getData posts the project id and task id to the label search endpoint and fills the
 * adapter from the reply; when the reply fails or holds no labels, the no-data view is shown
 * instead.
 */
package com.zj.fennetor.modules.patrol.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.google.gson.JsonObject;
import com.zj.fennetor.BaseFragment;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.bean.ne.patrol.InspectionLabel;
import com.zj.fennetor.modules.patrol.adapter.PatrolPointAdapter;
import com.zj.fennetor.util.OkHttpClientManager;

import java.util.ArrayList;
import java.util.List;

public class PatrolPointFragment extends BaseFragment {
    private String type;
    private String taskId;
    private PatrolPointAdapter adapter;
    @BindView(R.id.recycler_patrol_point)
    RecyclerView rvPatrolPoint;
    @BindView(R.id.iv_no_data)
    View iv_no_data;

    /**
     * The values travel in the Bundle so they come back when the fragment is recreated; the keys
     * "type" and "taskId" must match the ones read in initView.
     */
    public static PatrolPointFragment newInstance(String type, String id) {
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putString("taskId", id);
        PatrolPointFragment fragment = new PatrolPointFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_patrol_point;
    }

    @Override
    protected void initView() {
        // Without arguments, taskId stays null and getData sends a null inspectionTaskId.
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getString("type");
            taskId = bundle.getString("taskId");
        }

        rvPatrolPoint.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        // The list starts empty so the RecyclerView has an adapter before the asynchronous reply
        // arrives; getData later replaces its contents.
        List<InspectionLabel> list = new ArrayList<>();
        adapter = new PatrolPointAdapter(list);

        rvPatrolPoint.setAdapter(adapter);
        getData();
    }

    /**
     * The user token from shared preferences goes in the query string, while the JSON body carries
     * projectId and inspectionTaskId; the reply is handled by a BaseResultCallback bound to the
     * activity.
     */
    public void getData() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("projectId", getCenter().getProjectId());
        jsonObject.addProperty("inspectionTaskId", taskId);
        OkHttpClientManager.postAsyn("https://api.service.example/apiSvc/gwn/s/inspectionLabelRoutingMessage/search" + String.format("?token=%s", getCenter().getUserTokenFromSharePre()), jsonObject.toString(), new BaseResultCallback<HttpResult>(mActivity) {
            @Override
            public void onResponse(HttpResult result) {
                // Success means code 1 and a non-empty label list. The adapter is cleared before
                // adding, so repeated calls replace rows rather than append duplicates.
                if (result.getCode() == 1 && result.getInspectionLabelList() != null && result.getInspectionLabelList().size() > 0) {
                    List<InspectionLabel> list = result.getInspectionLabelList();
                    adapter.clear();
                    adapter.addAll(list);
                    adapter.notifyDataSetChanged();
                } else {
                    iv_no_data.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
