/*
 * Requests the bonus in initData and puts the result into one text view: the amount with a ¥
 * prefix on success, the server's error text otherwise. The request is a POST with an empty JSON
 * body and the stored token and current project in the query. The bonus-me link opens
 * BonusMeActivity.
 */
package com.zj.fennetor.modules.work.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.modules.home.BonusMeActivity;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.qiniu.NumUtil;

/**
 * 领取红包: collects the day's sign-in bonus and shows its amount; from here the user's bonus list
 * opens.
 */
public class BonusGetActivity extends BaseActivity {

    private TextView mTvAmount;

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_bonus_get;
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }

    @Override
    public String getDynTitle() {
        return "领取红包";
    }

    @Override
    protected void initView() {
        mTvAmount = (TextView) findViewById(R.id.tv_amount);
        findViewById(R.id.tv_bonus_me).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        OkHttpClientManager.postAsyn("https://api.example/lwbaoproSvc/gwn/s/bonus/get"
                        + String.format("?token=%s&projectId=%s", getCenter().getUserTokenFromSharePre(), getCenter().getProjectId()),
                "{}", new BaseResultCallback<HttpResult>(getProgressDialog(), this) {
                    @Override
                    public void onResponse(HttpResult response) {
                        if (response.getCode() == 1) {
                            // The amount goes through NumUtil.formatNum before the ¥ prefix is
                            // added.
                            mTvAmount.setText(String.format("¥%s", NumUtil.formatNum(response.getBonusAmount())));
                        } else {
                            // Failure reuses the amount view for the message, so the view shows
                            // either an amount or an error, never both.
                            mTvAmount.setText(response.getErrMsg());
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_bonus_me) {
            BonusMeActivity.launchMe(this);
        }
    }

    /**
     * Needs no extras; the token and project come from the stored session in initData.
     */
    public static void launchMe(Activity fromActivity) {
        fromActivity.startActivity(new Intent(fromActivity, BonusGetActivity.class));
    }
}
