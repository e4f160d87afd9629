/*
 * Loads the projects of the logged-in user's company and lets the user pick one as a work-flow
 * receiver. initView sets up the list and starts the request, and a successful reply refills the
 * list the adapter shows. A tap posts the chosen project on EventBus as a receiver event and then
 * closes the screen.
 */
package com.zj.fennetor.modules.materiel.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.bean.ne.project.Project;
import com.zj.fennetor.datareturn.WorkFlowReturn;
import com.zj.fennetor.modules.watch.adapter.ProjectListAdapter;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.KeyboardUtil;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SelectProjectReceiverActivity extends BaseActivity implements ProjectListAdapter.OnRecyclerViewListener {
    private ProjectListAdapter adapter;
    private RecyclerView project_list;
    /** 项目列表 **/
    private List<Project> list = new ArrayList<Project>();

    @Override
    public Integer getNameResId() {
        return R.string.title_work_flow_select_project;
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_select_project_receiver;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    protected void initView() {
        project_list = (RecyclerView) findViewById(R.id.project_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        project_list.setLayoutManager(layoutManager);
        adapter = new ProjectListAdapter(this, list);
        project_list.setAdapter(adapter);
        // Registering this activity as the listener routes taps to onItemClick below.
        adapter.setOnRecyclerViewListener(this);
        doSearch();

    }

    private void doSearch() {
        // The company comes from the stored user info rather than the intent, so launchMe needs no
        // extras.
        KeyboardUtil.hideSoftKeyboard(getActivity());
        String url = "https://api.example/lwbaoproSvc/gwn/s/project/searchProjectByCompanyId" + String.format(
                "?token=%s&companyId=%s", getCenter().getUserTokenFromSharePre(), getCenter()
                        .getUserInfoFromSharePre().getCompanyInfoId());
        OkHttpClientManager.postAsyn(url, new BaseResultCallback<WorkFlowReturn>(getProgressDialog(), this) {
            @Override
            public void onResponse(WorkFlowReturn wfr) {
                // Only code 1 changes the list. The list instance given to the adapter is cleared
                // and refilled in place, not reassigned, so a repeat load replaces projects
                // instead of duplicating them; the adapter is notified afterwards.
                if (wfr.getCode() == 1) {
                    if (list.size() > 0) {
                        list.clear();
                    }
                    list.addAll(wfr.getData());
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    public static void launchMe(Activity activity) {
        Intent intent = new Intent(activity, SelectProjectReceiverActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onItemClick(View view, int position) {
        EventManager eventManager = new EventManager();
        eventManager.setType(EventManager.TYPE_WORK_FLOW_PROJECT_RECEIVER);
        // position indexes the same list the adapter shows, so the project posted is the one
        // tapped.
        eventManager.setProject(list.get(position));
        EventBus.getDefault().post(eventManager);
        finish();
    }

    @Override
    public void onItemLongClick(View view) {

    }
}
