/*
 * Lets the user pick which devices of one type to view and hands the choice back to the calling
 * activity. The caller starts it through launchMe with a type and any earlier selection. initData
 * posts the project id and type, puts an "all" entry (labelled 全部) at index 0 of the returned
 * list, and checks either the earlier selection or that entry. Item clicks keep index 0 and the
 * specific devices apart and cap specific picks at 10, tracked in checkedCount. The commit button
 * returns no extra when index 0 is checked, and otherwise returns the checked devices under
 * RESULT_DEVICE.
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
import com.zj.fennetor.modules.watch.adapter.DeviceListAdapter;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import java.util.ArrayList;
import java.util.List;

public class DeviceListActivity extends BaseActivity {
    private static final String INTENT_SELECT = "select";
    private static final String INTENT_TYPE = "type";
    /**
     * Extra key for the list of chosen devices put into the result intent on commit.
     */
    public static final String RESULT_DEVICE = "result_device";
    DeviceListAdapter mAdapter;
    /**
     * Number of checked devices not counting index 0. It is set from the preselection in initData,
     * reset to 0 when index 0 is picked, and moved by one on each device toggle.
     */
    int checkedCount;
    @BindView(R.id.rv_devices)
    RecyclerView mRvDevices;

    public static void launchMe(Activity activity, String type, ArrayList<Device> select) {
        Intent intent = new Intent(activity, DeviceListActivity.class);
        intent.putExtra(INTENT_TYPE, type);
        intent.putExtra(INTENT_SELECT, select);
        activity.startActivityForResult(intent, 0);
    }

    @Override
    protected void initView() {

        mAdapter = new DeviceListAdapter();
        mRvDevices.setLayoutManager(new LinearLayoutManager(this));
        mRvDevices.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                if (position == 0) {
                    // Clicking the already checked all entry only unchecks it and leaves nothing
                    // checked, so committing then returns an empty list.
                    if (mAdapter.getItem(0).isChecked()) {
                        mAdapter.getItem(0).setChecked(false);
                        mAdapter.notifyItemChanged(position);
                    } else {
                        // Checking the all entry unchecks every device and zeroes the counter,
                        // which is why the whole list is redrawn rather than one row.
                        for (int i = 0; i < mAdapter.getData().size(); i++) {
                            if (i == 0) {
                                mAdapter.getItem(i).setChecked(true);
                            } else {
                                mAdapter.getItem(i).setChecked(false);
                            }
                        }
                        checkedCount = 0;
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    // The cap only blocks checking a new device: with 10 checked, tapping an
                    // unchecked one shows the limit toast, while tapping a checked one still
                    // unchecks it and drops the count to 9.
                    if (checkedCount == 10 && !mAdapter.getItem(position).isChecked()) {
                        T.showShort("最多可选10个设备进行查看");
                        return;
                    }

                    // Picking a specific device clears the all entry, so clicks never leave both
                    // modes checked together.
                    if (mAdapter.getItem(0).isChecked()) {
                        mAdapter.getItem(0).setChecked(false);
                        mAdapter.notifyItemChanged(0);
                    }

                    // The counter is adjusted from the state before the toggle below, so this must
                    // run before setChecked flips it.
                    if (mAdapter.getItem(position).isChecked()) {
                        checkedCount--;
                    } else {
                        checkedCount++;
                    }

                    mAdapter.getItem(position).setChecked(!mAdapter.getItem(position).isChecked());
                    mAdapter.notifyItemChanged(position);
                }
            }
        });
    }

    @Override
    protected void initData() {
        OkHttpClientManager.postAsyn("https://www.construction.example/lwbaoproSvc/gwn/s/device/search" + String.format("?token=%s", getCenter().getUserTokenFromSharePre()),
                String.format("{\"projectId\":\"%s\",\"type\":\"%s\"}", getCenter().getProjectId(), getIntent().getStringExtra(INTENT_TYPE)),
                new BaseResultCallback<HttpResult>(DeviceListActivity.this) {
                    @Override
                    public void onResponse(HttpResult result) {
                        if (result.getCode() == 1 && result.getDeviceList() != null) {
                            // The placeholder is inserted before matching so that index 0 is the
                            // all entry that the click and commit code rely on.
                            result.getDeviceList().add(0, new Device("全部"));

                            ArrayList<Device> selectedDevices = (ArrayList<Device>) getIntent().getSerializableExtra(INTENT_SELECT);
                            // Each earlier pick whose id equals a fetched device checks that
                            // device and counts it; with no earlier picks, the all entry is
                            // checked instead.
                            if (selectedDevices != null && selectedDevices.size() > 0) {
                                for (Device sd : selectedDevices) {
                                    for (Device device : result.getDeviceList()) {
                                        if (sd.getId().equals(device.getId())) {
                                            checkedCount++;
                                            device.setChecked(true);
                                        }
                                    }
                                }
                            } else {
                                result.getDeviceList().get(0).setChecked(true);
                            }

                            // Nothing is shown when the code is not 1 or the list is null.
                            mAdapter.setNewData(result.getDeviceList());
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.manger_filter_commit:
                List<Device> data = mAdapter.getData();
                ArrayList<Device> select = new ArrayList<>();
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).isChecked()) {
                        // A checked entry at index 0 ends the screen at once with RESULT_OK and no
                        // data intent, so no device list is returned.
                        if (i == 0) {
                            setResult(Activity.RESULT_OK);
                            finish();
                            return;
                        } else {
                            select.add(data.get(i));
                        }
                    }
                }

                Intent intent = new Intent();
                intent.putExtra(RESULT_DEVICE, select);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            // Back finishes without calling setResult, so the caller gets the default cancelled
            // result.
            case R.id.watch_iv_back:
                finish();
                break;
        }
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_device_list;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return null;
    }

    @Override
    public Integer getNameResId() {
        return R.string.title_device_list;
    }
}
