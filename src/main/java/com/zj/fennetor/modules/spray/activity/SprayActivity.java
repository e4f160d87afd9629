/*
 * Shows the project's spray devices with the current PM10 reading and lets the user switch sprays
 * on or off. initView registers with EventBus and calls getData, which fires the device search and
 * the PM10 query as two independent asynchronous requests, each updating its own part of the
 * screen. The first device in the result supplies the header's mode, duration and threshold, and
 * also the setting passed to SettingActivity. Open and close commands go through openOrClose,
 * which changes local device state only after the server answers with code 1. A SettingChangeEvent
 * from the settings screen triggers a full reload until doInDestroy unregisters.
 */
package com.zj.fennetor.modules.spray.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.bean.ne.statics.DataStaticsInfo;
import com.zj.fennetor.bean.ne.watch.Device;
import com.zj.fennetor.modules.spray.adapter.SprayAdapter;
import com.zj.fennetor.modules.spray.event.SettingChangeEvent;
import com.zj.fennetor.util.DateUtils;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import de.greenrobot.event.EventBus;

public class SprayActivity extends BaseActivity {

    @BindView(R.id.iv_status)
    ImageView mIvStatus;
    @BindView(R.id.tv_model)
    TextView mTvModel;
    @BindView(R.id.tv_threshold)
    TextView mTvThreshold;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_value)
    TextView mTvValue;
    @BindView(R.id.tv_value_text)
    TextView mTvValueText;
    @BindView(R.id.rl_model)
    RelativeLayout mRlModel;
    @BindView(R.id.tv_close)
    TextView mTvClose;
    @BindView(R.id.tv_open)
    TextView mTvOpen;
    @BindView(R.id.rv_spray)
    RecyclerView mRvSpray;
    /**
     * Its list is replaced by each device search and mutated in place by successful commands.
     */
    SprayAdapter mAdapter;
    @BindView(R.id.watch_iv_back)
    ImageView watch_iv_back;
    @BindView(R.id.tv_spray_refresh)
    TextView tv_spray_refresh;
    @BindView(R.id.ll_btns)
    LinearLayout mLlBtns;

    public static void launchMe(Activity activity) {
        Intent intent = new Intent(activity, SprayActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_spray;
    }

    @Override
    public Integer getNameResId() {
        return R.string.title_spray;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return null;
    }

    @Override
    protected void initView() {
        // Registration must pair with the unregister in doInDestroy; EventBus finds onEvent by its
        // name.
        EventBus.getDefault().register(this);
        mAdapter = new SprayAdapter();
        mAdapter.bindToRecyclerView(mRvSpray);
        mRvSpray.setLayoutManager(new LinearLayoutManager(this));
        mAdapter.setEmptyView(R.layout.empty_view_spray);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Device device = mAdapter.getItem(position);
                // Only connected devices not in auto mode react: an open spray sends 0 to close
                // it, a closed one sends 1, addressed by device id and list position.
                if (!device.isDisconnect() && !device.isAutoModel()) {
                    openOrClose(device.isSprayOpen() ? 0 : 1, device.getId(), position);
                }
            }
        });

        // These two route to onClick below, where an empty device id applies the command to every
        // device.
        mTvClose.setOnClickListener(this);
        mTvOpen.setOnClickListener(this);

        getData();
    }

    @OnClick(R.id.rl_model)
    void modelSelect() {
        // Relies on the list holding at least one device; when the search returns none,
        // setBtnsClickable(false) makes this row unclickable.
        SettingActivity.launchMe(getActivity(), mAdapter.getItem(0).getSpraySetting());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_close:
                openOrClose(0, "", 0);
                break;
            case R.id.tv_open:
                openOrClose(1, "", 0);
                break;
            case R.id.tv_spray_refresh:
                getData();
                break;
            case R.id.watch_iv_back:
                finish();
                break;
        }
    }

    private void getData() {
        // Neither request waits for the other, so either half of the screen may update first.
        getDeviceData();
        getPm10Data();
    }

    private void openOrClose(final int value, final String deviceId, final int position) {

        // value is 0 to close or 1 to open; an empty deviceId leaves that parameter blank in the
        // query.
        String url = "https://api.example/lwbaoproSvc/gwn/s/deviceSpray/doCmd"
                + String.format("?token=%s&projectId=%s&value=%s&deviceId=%s",
                getCenter().getUserTokenFromSharePre(), getCenter().getProjectId(), value, deviceId);

        OkHttpClientManager.postAsyn(url,
                new BaseResultCallback<HttpResult>(getProgressDialog(false), this) {
                    @Override
                    public void onResponse(HttpResult bean) {
                        if (bean.getCode() == 1) {
                            // An empty id meant a whole-project command, so every listed device
                            // takes the new value; otherwise only the item at the captured
                            // position changes.
                            if (TextUtils.isEmpty(deviceId)) {
                                for (Device device : mAdapter.getData()) {
                                    device.setCurrentValue(value);
                                }
                            } else {
                                mAdapter.getItem(position).setCurrentValue(value);
                            }
                            // One full refresh covers both the single-item and all-items cases.
                            mAdapter.notifyDataSetChanged();
                        } else {
                            T.showShort("操作失败，请重试");
                        }
                    }
                });

    }

    ///////////////////////////////////////////////////////////////////////////
    // 获取设备信息进入喷淋页面
    ///////////////////////////////////////////////////////////////////////////
    private void getDeviceData() {
        String url = "https://api.example/lwbaoproSvc/gwn/s/device/search"
                + String.format("?token=%s", getCenter().getUserTokenFromSharePre());

        // The filter goes in a hand-built JSON body asking for SPRAY devices of the current
        // project, while the token stays in the query.
        OkHttpClientManager.postAsyn(url,
                String.format("{\"projectId\":\"%s\",\"type\":\"SPRAY\"}", getCenter().getProjectId()),
                new BaseResultCallback<HttpResult>(getProgressDialog(), this) {
                    @SuppressLint("DefaultLocale")
                    @Override
                    public void onResponse(HttpResult bean) {
                        // Anything but code 1 with a non-empty list, including a null list, falls
                        // to the else branch's placeholder state.
                        if (bean.getCode() == 1 && bean.getDeviceList() != null && bean.getDeviceList().size() > 0) {
                            mAdapter.setNewData(bean.getDeviceList());
                            //喷淋默认一套配置，取0
                            Device device = bean.getDeviceList().get(0);

                            // The header reflects device 0 only; settings of other devices are not
                            // shown here.
                            mTvModel.setText(device.getSpraySettingModeStr());
                            mTvTime.setText(String.format("喷淋时间：%d分钟", device.getSpraySettingOpenTime()));

                            // Mode 1 enables the buttons and shows the threshold. Mode 0 shows
                            // the button row and enables it. Any other
                            // mode shows the row but disables it.
                            if (device.getSpraySettingMode() == 1) {
                                //自动
                                setBtnsClickable(true);
                                mTvThreshold.setText(String.format("喷淋阈值：%s", device.getSettingValueStr()));
                            } else if (device.getSpraySettingMode() == 0) {
                                //手动
                                mLlBtns.setVisibility(View.VISIBLE);
                                mTvThreshold.setText("");
                                setBtnsClickable(true);
                            }else{
                                mLlBtns.setVisibility(View.VISIBLE);
                                mTvThreshold.setText("");
                                setBtnsClickable(false);
                            }
                        } else {
                            // Placeholder state: manual label, zero duration, and the buttons
                            // visible but disabled so no command or settings launch can run
                            // without a device.
                            mTvModel.setText("手动模式");
                            mTvThreshold.setText("");
                            mTvTime.setText(String.format("喷淋时间：%d分钟", 0));
                            mLlBtns.setVisibility(View.VISIBLE);
                            setBtnsClickable(false);
                        }
                    }
                });
    }

    /**
     * Switches clickability of the model row and both buttons together; the text colour marks the
     * state while both branches keep the same background selector.
     */
    private void setBtnsClickable(boolean clickable) {
        mRlModel.setClickable(clickable);
        mTvClose.setClickable(clickable);
        mTvOpen.setClickable(clickable);

        if(clickable){
            mTvOpen.setTextColor(getResources().getColor(R.color.orange_tabs));
            mTvClose.setTextColor(getResources().getColor(R.color.orange_tabs));
            mTvOpen.setBackgroundResource(R.drawable.watch_btn_bg_selector);
            mTvClose.setBackgroundResource(R.drawable.watch_btn_bg_selector);
        }else {
            mTvOpen.setTextColor(getResources().getColor(R.color.text_gray));
            mTvClose.setTextColor(getResources().getColor(R.color.text_gray));
            mTvOpen.setBackgroundResource(R.drawable.watch_btn_bg_selector);
            mTvClose.setBackgroundResource(R.drawable.watch_btn_bg_selector);
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 获取PM10值
    ///////////////////////////////////////////////////////////////////////////
    private void getPm10Data() {
        // The query sends PM10 with staticType 1 and today's year, month and day as read from
        // DateUtils.
        String url = "https://api.example/lwbaoproSvc/gwn/s/deviceData/searchStaticInfo"
                + String.format("?token=%s&projectId=%s&type=%s&staticType=%d&year=%d&month=%d&day=%d",
                getCenter().getUserTokenFromSharePre(), getCenter().getProjectId(), "PM10",
                1, DateUtils.getCurrentYear(), DateUtils.getCurrentMonth(), DateUtils.getCurrentDay());

        OkHttpClientManager.postAsyn(url, "{}", new BaseResultCallback<HttpResult>(this) {
            @Override
            public void onResponse(HttpResult bean) {
                if (bean.getCode() == 1 && bean.getDataStaticsInfoList() != null && bean.getDataStaticsInfoList().size() > 0) {
                    // The last list entry is taken as the current reading.
                    DataStaticsInfo info = bean.getDataStaticsInfoList().get(bean.getDataStaticsInfoList().size() - 1);

                    // A null value leaves the previous text and image untouched.
                    if(info.getFloatValue() != null){
                        // Bands are half-open, so 35 is 良, not 优. A value of 80.4 lands in [75,
                        // 115), shows 轻度污染 with pm75 and prints as 当前扬尘值：80. Negative values match
                        // no band and fall to the last branch.
                        if (info.getFloatValue() >= 0.0F && info.getFloatValue() < 35.0F) {
                            mTvValueText.setText("优");
                            mIvStatus.setImageResource(R.drawable.pm0);
                        } else if (info.getFloatValue() >= 35.0F && info.getFloatValue() < 75.0F) {
                            mTvValueText.setText("良");
                            mIvStatus.setImageResource(R.drawable.pm35);
                        } else if (info.getFloatValue() >= 75.0F && info.getFloatValue() < 115.0F) {
                            mTvValueText.setText("轻度污染");
                            mIvStatus.setImageResource(R.drawable.pm75);
                        } else if (info.getFloatValue() >= 115.0F && info.getFloatValue() < 150.0F) {
                            mTvValueText.setText("中度污染");
                            mIvStatus.setImageResource(R.drawable.pm115);
                        } else if (info.getFloatValue() >= 150.0F && info.getFloatValue() < 250.0F) {
                            mTvValueText.setText("重度污染");
                            mIvStatus.setImageResource(R.drawable.pm150);
                        } else {
                            mIvStatus.setImageResource(R.drawable.pm250);
                            mTvValueText.setText("严重污染");
                        }

                        mTvValue.setText(String.format("当前扬尘值：%.0f",info.getFloatValue()));
                    }

                }
            }
        });
    }

    /**
     * Posted by SettingActivity after a successful save; reloads both devices and PM10 so the
     * header shows the new setting.
     */
    public void onEvent(SettingChangeEvent event) {
        //设置改变，重新加载界面信息
        getData();
    }

    @Override
    protected void doInDestroy() {
        super.doInDestroy();
        // Without this the bus would keep a reference to the destroyed activity and keep
        // delivering events to it.
        EventBus.getDefault().unregister(this);
    }
}
