/*
 * Shows the user's wallet balance and payment records, and fetches both again whenever a
 * PaySuccessEvent is posted. initView registers with EventBus, builds the record list and wires
 * the recharge button; initData posts the user's id with the stored token and, on code 1, fills
 * the balance and replaces the list. The registration made in initView is undone in doInDestroy,
 * so events stop reaching this screen once it is destroyed.
 */
package com.zj.fennetor.modules.wallet.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.bean.ne.wallet.UserPayRecord;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.modules.wallet.event.PaySuccessEvent;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.qiniu.NumUtil;

import de.greenrobot.event.EventBus;

/**
 * 我的钱包（一卡通）：余额、消费记录，和给自己充值的入口。充值或支付成功后重新读取。
 */
public class WalletActivity extends BaseActivity {

    private TextView mTvBalance;
    /**
     * Created in initView; the initData callback writes into it and into mTvBalance, so both must
     * exist before a response arrives.
     */
    private BaseQuickAdapter<UserPayRecord, BaseViewHolder> mAdapter;

    public static void launchMe(Activity activity) {
        activity.startActivity(new Intent(activity, WalletActivity.class));
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        mTvBalance = (TextView) findViewById(R.id.tv_balance);
        // The activity itself is the listener; onClick acts only on btn_recharge.
        findViewById(R.id.btn_recharge).setOnClickListener(this);
        RecyclerView rvRecord = (RecyclerView) findViewById(R.id.rv_record);
        rvRecord.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BaseQuickAdapter<UserPayRecord, BaseViewHolder>(R.layout.item_wallet_record) {
            @Override
            protected void convert(BaseViewHolder helper, UserPayRecord item) {
                // Each row shows only the amount, as "¥" followed by NumUtil's rendering of the
                // number.
                helper.setText(R.id.tv_amount, String.format("¥%s", NumUtil.formatNum(item.getAmount())));
            }
        };
        rvRecord.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        String url = "https://api.example/lwbaoproSvc/gwn/s/userPayRecord/search?token=" + getCenter().getUserTokenFromSharePre();
        // The body is a JSON object holding only the userId string, while the token travels in the
        // query.
        OkHttpClientManager.postAsyn(url, String.format("{\"userId\":\"%s\"}", getCenter().getUserInfoFromSharePre().getId()),
                new BaseResultCallback<HttpResult>(this) {
                    @Override
                    public void onResponse(HttpResult response) {
                        // Any other code leaves the previous balance and list on screen.
                        if (response.getCode() == 1) {
                            mTvBalance.setText(String.format("¥%s", NumUtil.formatNum(response.getAmt())));
                            // setNewData replaces the rows rather than appending, so repeated
                            // refreshes do not duplicate records.
                            mAdapter.setNewData(response.getUserPayRecordList());
                        }
                    }
                });
    }

    /**
     * The event's type is ignored: a recharge and a payment both trigger the same refetch.
     */
    public void onEvent(PaySuccessEvent event) {
        initData();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_recharge) {
            RechargeActivity.launchMe(this, null);
        }
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }

    @Override
    public String getDynTitle() {
        return "我的钱包";
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_wallet;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    protected void doInDestroy() {
        super.doInDestroy();
        EventBus.getDefault().unregister(this);
    }
}
