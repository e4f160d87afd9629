/*
 * Lists the current project's devices of one type and returns the user's choice to the caller.
 * initData posts the project id and the type from the intent to the device search and loads the
 * adapter on code 1. Tapping a row returns that one Device under RESULT_DEVICE. The commit button
 * returns all checked devices as an ArrayList, except that a checked first row returns RESULT_OK
 * with no data.
 */
package com.zj.fennetor.modules.watch.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.bean.ne.watch.Device;
import com.zj.fennetor.modules.watch.adapter.SelectDeviceAdapter;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import java.util.ArrayList;
import java.util.List;

public class SelectDeviceActivity extends BaseActivity {

    @BindView(R.id.rv_devices)
    RecyclerView mRvDevices;
    SelectDeviceAdapter mAdapter;
    private static final String INTENT_TYPE = "type";
    /**
     * This key carries a single Device after a row tap but a list after commit, so the caller must
     * handle both.
     */
    public static final String RESULT_DEVICE = "result_device";

    @Override
    protected void initView() {
        // Hides the shared title bar.
        findViewById(R.id.rl_title).setVisibility(View.GONE);
        mAdapter = new SelectDeviceAdapter();
        mRvDevices.setLayoutManager(new LinearLayoutManager(this));
        mRvDevices.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Device device = mAdapter.getItem(position);
                Intent intent = new Intent();
                intent.putExtra(RESULT_DEVICE, device);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        // The type extra is put into the body as a string. If launchMe was given null,
        // String.format writes the text null there.
        OkHttpClientManager.postAsyn("https://api.example/svc" + String.format("/gwn/s/device/search?token=%s", getCenter().getUserTokenFromSharePre())
                , String.format("{\"projectId\":\"%s\",\"type\":\"%s\"}", getCenter().getProjectId(), getIntent().getStringExtra(INTENT_TYPE)),
                new BaseResultCallback<HttpResult>(this) {

                    @Override
                    public void onResponse(HttpResult response) {
                        // Only code 1 with a device list updates the adapter, so a failed search
                        // leaves the list empty.
                        if (response.getCode() == 1 && response.getDeviceList() != null) {
                            mAdapter.setNewData(response.getDeviceList());
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.watch_iv_back:
                finish();
                break;
            case R.id.manger_filter_commit:
                List<Device> list = mAdapter.getData();
                List<Device> result = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isChecked()) {
                        // A checked first row ends the screen at once with no extra. For example,
                        // rows 0 and 2 checked return no list at all, while rows 1 and 2 checked
                        // return both.
                        if (i == 0) {
                            setResult(Activity.RESULT_OK);
                            finish();
                            return;
                        }
                        result.add(list.get(i));
                    }
                }
                Intent intent = new Intent();
                // The list is cast to ArrayList so it is stored as a Serializable extra.
                intent.putExtra(RESULT_DEVICE, (ArrayList) result);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    public Integer getNameResId() {
        return R.string.title_device_list;
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_device_list;
    }

    /**
     * Started for a result with request code 0.
     */
    public static void launchMe(Activity activity, String type) {
        Intent intent = new Intent(activity, SelectDeviceActivity.class);
        intent.putExtra(INTENT_TYPE, type);
        activity.startActivityForResult(intent, 0);
    }
}
