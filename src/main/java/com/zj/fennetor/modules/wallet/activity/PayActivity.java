/*
 * Pay screen driven by a scanned code string. initView reads the amount from the code and restores
 * the last used pay type, and initData looks up the shop name by the code's device code. The pay
 * button posts an order to the server and passes the returned order info to the ALIPAY or
 * WEIXINPAY helper. The ALIPAY result comes back through mHandler as message 401, and the
 * WEIXINPAY result arrives as a WxEvent through EventBus, so the register in initView and the
 * unregister in doInDestroy must stay paired. Both success paths end in paySuccess.
 */
package com.zj.fennetor.modules.wallet.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.bean.ne.wallet.Order;
import com.zj.fennetor.modules.wallet.event.WxEvent;
import com.zj.fennetor.modules.wallet.pay.AlipayHelper;
import com.zj.fennetor.modules.wallet.pay.PayResult;
import com.zj.fennetor.modules.wallet.pay.QRCodeHelper;
import com.zj.fennetor.modules.wallet.pay.WxpayHelper;
import com.zj.fennetor.util.GsonUtil;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import de.greenrobot.event.EventBus;

import java.util.Map;

import static com.zj.fennetor.bean.ne.wallet.Order.PayType.ALIPAY;
import static com.zj.fennetor.bean.ne.wallet.Order.PayType.WEIXINPAY;

/**
 * 支付界面
 */
public class PayActivity extends BaseActivity {

    private static final String INTENT_QR_CODE = "qr_code";

    @BindView(R.id.tv_money)
    TextView mTvMoney;

    @BindView(R.id.tv_shop_name)
    TextView mTvShopName;

    @BindView(R.id.check_ali)
    CheckBox mCbAli;

    @BindView(R.id.check_wx)
    CheckBox mCbWx;

    /**
     * The code string from launchMe; the amount, device code and serial are all parsed from it by
     * QRCodeHelper.
     */
    String mQrCode;

    double mMoney;

    AlipayHelper mAlipay;
    WxpayHelper mWxPay;

    /**
     * Set only after the server accepts an order; paySuccess reads it together with mPayType.
     */
    String mOrderId;
    Order.PayType mPayType;

    /**
     * mAlipay is given this handler to post its result back.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 401: {
                    // msg.obj is cast to a string map without a check, and PayResult reads the
                    // status from that map.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    //同步返回需要验证的信息
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        paySuccess();
                    } else {
                        T.showShort("支付失败");
                    }

                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        mQrCode = getIntent().getStringExtra(INTENT_QR_CODE);
        mAlipay = new AlipayHelper(getActivity(), mHandler);
        mWxPay = new WxpayHelper(getActivity());
        //金额
        mMoney = Double.valueOf(QRCodeHelper.getAmount(mQrCode));
        mTvMoney.setText(String.format("¥%s", QRCodeHelper.getAmount(mQrCode)));
        //选中上次支付的方式
        String payType = getCenter().getPayType();
        // With no saved type, neither box is changed, so the layout's default checks stay.
        if (payType == null) {
            return;
        }
        mCbWx.setChecked(WEIXINPAY.toString().equals(payType));
        // Any saved value other than WEIXINPAY checks the ALIPAY box.
        mCbAli.setChecked(!WEIXINPAY.toString().equals(payType));
    }

    /**
     * EventBus delivers any WxEvent posted while this activity is registered.
     */
    public void onEvent(WxEvent event) {
        paySuccess();
    }

    private void paySuccess() {
        // Opens the success screen with the amount and order id, saves the pay type as the next
        // default, then closes this screen.
        PaySuccessActivity.launchMe(getActivity(), mMoney, PaySuccessActivity.TYPE_PAY, mOrderId, null, mPayType.toString());
        //保存支付方式
        getCenter().setPayType(mPayType.toString());
        finish();
    }

    @Override
    protected void initData() {
        StringBuilder urlBuilder = new StringBuilder("https://service.example/lwbaoproSvc/gwn/s/shop/searchByDeviceCode")
                .append(String.format("?token=%s&deviceCode=%s",
                        getCenter().getUserTokenFromSharePre(), QRCodeHelper.getDeviceCode(mQrCode)));
        // The body is "{}"; the shop name is only set when the code is 1 and shop info is present,
        // otherwise it keeps the layout text.
        OkHttpClientManager.postAsyn(urlBuilder.toString(), "{}", new BaseResultCallback<HttpResult>(this) {

            @Override
            public void onResponse(HttpResult response) {
                if (response.getCode() == 1) {
                    if (response.getShopInfo() != null) {
                        mTvShopName.setText(response.getShopInfo().getShopName());
                    }
                }
            }
        });
    }

    @OnClick(R.id.btn_pay)
    void pay() {
        // If the WEIXINPAY box is unchecked, ALIPAY is used, even when neither box is checked.
        getOrderInfo(mCbWx.isChecked() ? WEIXINPAY : ALIPAY);
    }

    private void getOrderInfo(final Order.PayType payType) {
        StringBuilder urlBuilder = new StringBuilder("https://service.example/lwbaoproSvc/gwn/s/order/autoPayForAppByOneCard")
                .append(String.format("?token=%s&projectId=%s&deviceCode=%s&sn=%s",
                        getCenter().getUserTokenFromSharePre(), getCenter().getProjectId(), QRCodeHelper.getDeviceCode(mQrCode), QRCodeHelper.getSn(mQrCode)));
        OkHttpClientManager.postAsyn(urlBuilder.toString(), getOrderStr(payType), new BaseResultCallback<HttpResult>(this) {

            @Override
            public void onResponse(HttpResult response) {

                // Any code other than 1 shows that code and stops; mOrderId and mPayType keep
                // their earlier values.
                if (response.getCode() != 1) {
                    T.showShort("支付失败,错误" + response.getCode());
                    return;
                }
                // The id and type are stored before payment starts, so the later success callback
                // can report them.
                mOrderId = response.getOrderInfo().getId();
                mPayType = payType;
                if (ALIPAY.equals(payType)) {
                    mAlipay.pay(response.getOrderInfoString());
                } else if (WEIXINPAY.equals(payType)) {
                    mWxPay.pay(response.getResponse(), response.getTimestamp(), response.getOrderInfoString());
                }
            }
        });

    }


    /**
     * Serializes an order as JSON with the chosen pay type and mMoney as the total; category and
     * type are fixed.
     */
    private String getOrderStr(Order.PayType payType) {
        Order order = new Order();
        order.setPayType(payType);
        order.setCategory(Order.Category.DEFAULT);
        order.setType(Order.Type.ONE_CARD_CONSUME);
        order.setTotalCost(mMoney);
        return GsonUtil.toJson(order);
    }

    @OnClick({R.id.fl_ali, R.id.fl_wx})
    void paymentChange(View v) {
        // Keeps the two boxes mutually exclusive when their surrounding frames are tapped.
        switch (v.getId()) {
            case R.id.fl_ali:
                mCbAli.setChecked(true);
                mCbWx.setChecked(false);
                break;
            case R.id.fl_wx:
                mCbWx.setChecked(true);
                mCbAli.setChecked(false);
                break;
            default:
                break;
        }
    }

    @Override
    public Integer getNameResId() {
        return R.string.title_pay;
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_pay;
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

    public static void launchMe(Activity activity, String qrCode) {
        Intent intent = new Intent(activity, PayActivity.class);
        intent.putExtra(INTENT_QR_CODE, qrCode);
        activity.startActivity(intent);
    }
}
