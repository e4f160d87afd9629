/*
 * Shows the stored user's bonuses. initData posts the user id, with the stored token in the query,
 * to the bonus search service. A reply with code 1 sets the total text and replaces the list. Each
 * row maps the from-type and status codes to fixed labels and shows the time and a ¥ amount.
 */
package com.zj.fennetor.modules.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.bean.ne.bonus.Bonus;
import com.zj.fennetor.bean.ne.bonus.BonusFromType;
import com.zj.fennetor.bean.ne.bonus.BonusStatus;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.util.DateUtils;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.qiniu.NumUtil;

/**
 * 我的红包：红包合计和每一笔红包（来源、时间、是否已激活）。
 */
public class BonusMeActivity extends BaseActivity {

    /**
     * Filled only from the search reply, so it keeps the layout's text until then.
     */
    private TextView mTvTotal;
    private BaseQuickAdapter<Bonus, BaseViewHolder> mAdapter;

    public static void launchMe(Activity activity) {
        activity.startActivity(new Intent(activity, BonusMeActivity.class));
    }

    @Override
    protected void initView() {
        mTvTotal = (TextView) findViewById(R.id.tv_bonus_total);
        RecyclerView rvBonus = (RecyclerView) findViewById(R.id.rv_bonus);
        rvBonus.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BaseQuickAdapter<Bonus, BaseViewHolder>(R.layout.item_bonus_me) {
            @Override
            protected void convert(BaseViewHolder helper, Bonus item) {
                // Because equals is called on the constant, a null from-type falls to 奖励红包 instead
                // of throwing. Any type other than SIGN gets that label too.
                helper.setText(R.id.tv_bonus_from, BonusFromType.SIGN.equals(item.getFromType()) ? "签到红包" : "奖励红包");
                helper.setText(R.id.tv_bonus_time, DateUtils.getDateFormat("yyyy-MM-dd HH:mm", item.getCreateTime()));
                helper.setText(R.id.tv_bonus_amount, String.format("¥%s", NumUtil.formatNum(item.getAmount())));
                // The same rule applies here: only ACTIVE reads 已激活, and a null or any other
                // status reads 未激活.
                helper.setText(R.id.tv_bonus_status, BonusStatus.ACTIVE.equals(item.getStatus()) ? "已激活" : "未激活");
            }
        };
        rvBonus.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        // The token is read from stored preferences on each load and appended as-is.
        String url = "https://api.example/lwbaoproSvc/gwn/s/bonus/search?token=" + getCenter().getUserTokenFromSharePre();
        // The body is the JSON object {"userId":"<id>"}, built by String.format from the stored
        // user info.
        OkHttpClientManager.postAsyn(url, String.format("{\"userId\":\"%s\"}", getCenter().getUserInfoFromSharePre().getId()),
                new BaseResultCallback<HttpResult>(this) {
                    @Override
                    public void onResponse(HttpResult response) {
                        // Other codes leave both the total and the list untouched.
                        if (response.getCode() == 1) {
                            mTvTotal.setText(String.format("¥%s", NumUtil.formatNum(response.getAmt())));
                            // setNewData replaces the list rather than appending to it.
                            mAdapter.setNewData(response.getBonusList());
                        }
                    }
                });
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }

    @Override
    public String getDynTitle() {
        return "我的红包";
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_bonus_me;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }
}
