/*
 * Lists the project's electricity safety boxes and opens a detail screen for the one tapped.
 * initData posts an empty JSON body with the project id in the query. On code 1 it replaces the
 * adapter's data with the returned box list; any other code shows a 服务器错误 toast. The item listener
 * gives the detail screen the adapter's whole data list together with the tapped position.
 */
package com.zj.fennetor.modules.watch.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.modules.watch.adapter.ElectricalSafetyAdapter;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import java.util.ArrayList;

//漏电保护列表
public class ElectricalSafetyActivity extends BaseActivity {
    RecyclerView rv_electrical;
    ElectricalSafetyAdapter adapter;

    @Override
    protected void initView() {

        rv_electrical = findViewById(R.id.rv_electrical);
        adapter = new ElectricalSafetyAdapter();

        rv_electrical.setLayoutManager(new LinearLayoutManager(this));
        rv_electrical.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The detail screen receives every box, not just the tapped one, with position
                // pointing at the tapped entry.
                ElectricalSafetyDetailActivity.launchMe(getActivity(), (ArrayList) adapter.getData(), position);
            }
        });
    }

    @Override
    protected void initData() {
        // The progress dialog is handed to the callback along with the activity, unlike the device
        // list screen, which passes only the activity.
        OkHttpClientManager.postAsyn("https://iot.construction.example/iotSvc/gwn/deviceSafeElectricityBox/query?projectId=" + getCenter().getProjectId(), "{}", new BaseResultCallback<HttpResult>(getProgressDialog(), getActivity()) {
            @Override
            public void onResponse(HttpResult result) {
                if (result.getCode() == 1) {
                    // setNewData replaces the list rather than appending, so a repeated load does
                    // not duplicate rows.
                    adapter.setNewData(result.getDeviceBoxList());
                } else {
                    T.showShort("服务器错误");
                }
            }
        });
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_elec_safty;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.watch_iv_back:
                finish();
                break;
        }
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return null;
    }

    /**
     * Started with startActivity rather than for a result, unlike the other watch screens here, so
     * nothing is returned to the caller.
     */
    public static void launchMe(Activity activity) {
        activity.startActivity(new Intent(activity, ElectricalSafetyActivity.class));
    }
}
