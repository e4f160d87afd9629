/*
 * Result screen for a payment or a recharge. launchMe packs the amount, kind, order id, other
 * person's name and pay type into the intent. getNameResId reads the kind into mType, which
 * initView and back then use to pick texts and the event to post. When an order id is present,
 * initView reports the finished order to the server. Every exit path goes through back, which
 * posts a PaySuccessEvent and finishes.
 */
package com.zj.fennetor.modules.wallet.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.bean.ne.wallet.Order;
import com.zj.fennetor.modules.wallet.event.PaySuccessEvent;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.qiniu.NumUtil;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import de.greenrobot.event.EventBus;

/**
 * 支付成功
 */
public class PaySuccessActivity extends BaseActivity {

    private static final String INTENT_MONEY = "money";
    private static final String INTENT_TYPE = "type";
    private static final String INTENT_ORDER_ID = "order_id";
    private static final String INTENT_PAY_TYPE = "pay_type";


    /**
     * Kind values passed to launchMe; back maps TYPE_PAY to event 2 and TYPE_RECHARGE to event 1.
     */
    public static final int TYPE_PAY = 10001;
    public static final int TYPE_RECHARGE = 10002;
    private static final String INTENT_OTHER_PERSON_NAME = "other_person_name";

    @BindView(R.id.tv_money)
    TextView mTvMoney;
    @BindView(R.id.tv_pay)
    TextView mTvPay;
    /**
     * Assigned only in getNameResId; if that has not run, it is 0 and no kind branch matches.
     */
    int mType;


    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo() {
            @Override
            public View createLeftNavigation(FrameLayout leftNavContainer) {
                ImageView imageView = (ImageView) View.inflate(PaySuccessActivity.this.getActivity(), R.layout.imageview_right_top, null);
                imageView.setImageResource(R.drawable.navbar_arrow);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PaySuccessActivity.this.back();
                    }
                });
                return imageView;
            }
        };
    }

    /**
     * Any other mType posts no event but still finishes.
     */
    private void back() {
        if (mType == TYPE_PAY) {
            EventBus.getDefault().post(new PaySuccessEvent(2));
        } else if (mType == TYPE_RECHARGE) {
            EventBus.getDefault().post(new PaySuccessEvent(1));
        }
        finish();
    }

    @Override
    @SuppressLint("DefaultLocale")
    protected void initView() {
        // A missing money extra shows as 0 after NumUtil formatting.
        mTvMoney.setText(String.format("¥%s", NumUtil.formatNum(Double.valueOf(getIntent().getDoubleExtra(INTENT_MONEY, 0)))));
        if (mType == TYPE_PAY) {
            mTvPay.setText("支付成功");
        } else if (mType == TYPE_RECHARGE) {
            String name = getIntent().getStringExtra(INTENT_OTHER_PERSON_NAME);
            // A recharge without a recipient name gets the plain text; a named one puts the name
            // between the fixed words.
            if (TextUtils.isEmpty(name)) {
                mTvPay.setText("充值成功");
            } else {
                mTvPay.setText(String.format("向  %s  充值成功", name));
            }
        }
        String orderId = getIntent().getStringExtra(INTENT_ORDER_ID);
        // A null or empty order id skips the server report.
        if (!TextUtils.isEmpty(orderId)) {
            sendSuccess2Server(orderId);
        }
        String payType = getIntent().getStringExtra(INTENT_PAY_TYPE);
        // For WEIXINPAY the screen closes right after reporting; a null pay type simply does not
        // match.
        if (Order.PayType.WEIXINPAY.toString().equals(payType)) {
            finish();
        }
    }

    private void sendSuccess2Server(String orderId) {
        String finishUrl = "https://service.example/lwbaoproSvc/gwn/s/order/finishOrderInfo" + String.format("?token=%s&orderId=%s", getCenter().getUserTokenFromSharePre(), orderId);
        // The response is ignored; the call only notifies the server.
        OkHttpClientManager.postAsyn(finishUrl, "{}", new BaseResultCallback<HttpResult>(this) {
            @Override
            public void onResponse(HttpResult response) {
            }
        });
    }


    @Override
    public Integer getNameResId() {
        // Sets mType as a side effect; any kind other than TYPE_PAY, including a missing extra
        // (0), gets the recharge title.
        mType = getIntent().getIntExtra(INTENT_TYPE, 0);

        if (mType == TYPE_PAY) {
            return R.string.title_pay;
        } else {
            return R.string.title_recharge;
        }
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_pay_success;
    }

    @OnClick(R.id.tv_home)
    void backClick() {
        back();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and sent through back, so the event is posted before finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Every value is stored as an extra, including null name or order id, which initView treats as
     * absent.
     */
    public static void launchMe(Activity activity, double money, int type, String orderId, String otherPersonName, String payType) {
        Intent intent = new Intent(activity, PaySuccessActivity.class);
        intent.putExtra(INTENT_MONEY, money);
        intent.putExtra(INTENT_TYPE, type);
        intent.putExtra(INTENT_OTHER_PERSON_NAME, otherPersonName);
        intent.putExtra(INTENT_ORDER_ID, orderId);
        intent.putExtra(INTENT_PAY_TYPE, payType);
        activity.startActivity(intent);
    }
}
