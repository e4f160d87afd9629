/*
 * Edits one spray setting passed in through the intent and posts it back to the server. The
 * threshold grid, the mode toggle and the duration seek bar each write straight into mSetting, and
 * save() serializes that whole object as JSON. A successful save posts a SettingChangeEvent so the
 * spray list reloads, then closes the screen; a failed save keeps the edits on screen for another
 * try.
 */
package com.zj.fennetor.modules.spray.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.bean.ne.watch.DeviceSpraySetting;
import com.zj.fennetor.modules.spray.adapter.SettingAutoAdapter;
import com.zj.fennetor.modules.spray.event.SettingChangeEvent;
import com.zj.fennetor.util.DensityUtils;
import com.zj.fennetor.util.GsonUtil;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import de.greenrobot.event.EventBus;

public class SettingActivity extends BaseActivity {

    private static final String INTENT_DEVICE_SETTING = "setting";
    @BindView(R.id.rv_choose)
    RecyclerView mRvChoose;
    @BindView(R.id.tv_model_now)
    TextView tv_model_now;
    @BindView(R.id.tv_setting_value)
    TextView mTvSettingValue;
    @BindView(R.id.tv_setting_time)
    TextView mTvSettingTime;
    @BindView(R.id.seek_bar)
    SeekBar mSeekBar;

    SettingAutoAdapter mAdapter;

    /**
     * Working copy read from the intent; every control writes into it and save() sends it as it
     * stands.
     */
    DeviceSpraySetting mSetting;

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_setting_spray;
    }

    @Override
    public Integer getNameResId() {
        return R.string.title_setting_spray;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    protected void initView() {

        mSetting = (DeviceSpraySetting) getIntent().getSerializableExtra(INTENT_DEVICE_SETTING);

        // A zero threshold becomes 76, the same value grid position 0 writes, before the grid is
        // built from it.
        if (mSetting.getUpValue() == 0) {
            mSetting.setUpValue(76);
        }

        mAdapter = new SettingAutoAdapter();
        mAdapter.bindToRecyclerView(mRvChoose);
        mRvChoose.setLayoutManager(new GridLayoutManager(this, 2));

        mAdapter.createData(mSetting.getUpValue());

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions 0 to 3 map to 76, 116, 151 and 251; any other position leaves the
                // value unchanged, yet the grid is still refreshed with it.
                switch (position){
                    case 0:
                        mSetting.setUpValue(76);
                        break;
                    case 1:
                        mSetting.setUpValue(116);
                        break;
                    case 2:
                        mSetting.setUpValue(151);
                        break;
                    case 3:
                        mSetting.setUpValue(251);
                        break;
                }
                mAdapter.refreshData(mSetting.getUpValue());

            }
        });

        if (mSetting.getMode() == 1) {
            //自动
            setModelAutoSelect();
        } else {
            //手动
            setModelHandSelect();
        }

        // The text is set here because the listener is attached only after setProgress, so the
        // initial progress never reaches onProgressChanged; an openTime of 0 shows 0 and stays 0
        // until the bar moves.
        setSprayTime(mSetting.getOpenTime());
        mSeekBar.setProgress(mSetting.getOpenTime());
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Zero is pushed back to 1, which re-enters this listener with progress 1 and only
                // then updates the text and setting, so moving the bar never stores 0.
                if(progress == 0){
                    mSeekBar.setProgress(1);
                }else{
                    setSprayTime(progress);
                    mSetting.setOpenTime(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    private void setSprayTime(int progress) {
        // Index 9 is the first digit after the fullwidth colon, so the spans cover number and
        // unit: progress 5 gives a 12-char string and spans 9 to 12 over "5分钟".
        SpannableStringBuilder sp = new SpannableStringBuilder(
                String.format("设置喷淋持续时间：%d分钟",progress));
        sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange_tabs)),9,
                sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(getActivity(),15)),9,
                sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvSettingTime.setText(sp);
    }

    @OnClick(R.id.btn_spray_model_change)
    void changeModel(View view) {
        // Flips between mode 1 and 0; each setter also updates the label and threshold controls,
        // so the stored mode and the visible state stay in step.
        if(view.getId() == R.id.btn_spray_model_change){
            if (mSetting.getMode() == 1) {
                setModelHandSelect();
            } else {
                setModelAutoSelect();
            }
        }
    }

    /**
     * Mode 1 shows the threshold label and grid; the manual variant below hides both with GONE and
     * stores mode 0.
     */
    private void setModelAutoSelect() {
        tv_model_now.setText(Html.fromHtml("当前模式: <font color=\"#ff8d49\">自动模式</font>"));
        mTvSettingValue.setVisibility(View.VISIBLE);
        mRvChoose.setVisibility(View.VISIBLE);
        mSetting.setMode(1);
    }

    private void setModelHandSelect() {
        tv_model_now.setText(Html.fromHtml("当前模式: <font color=\"#ff8d49\">手动模式</font>"));
        mTvSettingValue.setVisibility(View.GONE);
        mRvChoose.setVisibility(View.GONE);
        mSetting.setMode(0);
    }

    @OnClick(R.id.btn_save)
    void save() {
        // Token and project id travel in the query string, while the edited setting is the JSON
        // body.
        String url = "https://api.example/lwbaoproSvc/gwn/s/deviceSpray/saveSettings"
                + String.format("?token=%s&projectId=%s",
                getCenter().getUserTokenFromSharePre(), getCenter().getProjectId());

        OkHttpClientManager.postAsyn(url, GsonUtil.toJson(mSetting),
                new BaseResultCallback<HttpResult>(getProgressDialog(), this) {
                    @Override
                    public void onResponse(HttpResult bean) {
                        // Only code 1 counts as success; the event lets SprayActivity reload
                        // before this screen finishes.
                        if(bean.getCode() == 1){
                            T.showShort("保存成功");
                            EventBus.getDefault().post(new SettingChangeEvent());
                            finish();
                        }else {
                            T.showShort("保存失败，请重试");
                        }
                    }
                });

    }

    /**
     * The setting travels as a Serializable extra; initView reads it back under the same key and
     * casts it.
     */
    public static void launchMe(Activity activity, DeviceSpraySetting setting) {
        Intent intent = new Intent(activity, SettingActivity.class);
        intent.putExtra(INTENT_DEVICE_SETTING, setting);
        activity.startActivity(intent);
    }
}
