/*
 * Tops up a balance for the signed-in user, or for a Person passed in the launch intent, through
 * WeChat Pay or Alipay. The user fills the amount by typing or with a preset button and picks one
 * of two pay-type boxes. pay() checks the amount, and getOrderInfo posts an order to the server.
 * When the reply succeeds, the order id and pay type are stored and the matching helper starts the
 * payment. Completion comes back either as an Alipay result message on mHandler or as a WxEvent on
 * the EventBus, and both lead to paySuccess. EventBus registration in initView is paired with
 * unregistration in doInDestroy.
 */
package com.zj.fennetor.modules.wallet.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.zj.fennetor.modules.wallet.pay.WxpayHelper;
import com.zj.fennetor.modules.wallet.section.Person;
import com.zj.fennetor.util.GsonUtil;
import com.zj.fennetor.util.ImageLoader;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import de.greenrobot.event.EventBus;

import java.util.Map;

public class RechargeActivity extends BaseActivity {

    /**
     * Extra key written by launchMe and read back by initView.
     */
    private static final String INTENT_PERSON = "person";
    /**
     * Preset amounts that moneyChange writes into the amount field, one per button.
     */
    private static final int BTN_PAY0_MONEY = 200;
    private static final int BTN_PAY1_MONEY = 500;
    private static final int BTN_PAY2_MONEY = 800;

    @BindView(R.id.et_money)
    EditText mEtMoney;
    @BindView(R.id.check_ali)
    CheckBox mCbAli;
    @BindView(R.id.check_wx)
    CheckBox mCbWx;
    @BindView(R.id.ll_person)
    LinearLayout mLlPerson;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.iv_head)
    ImageView mIvHead;

    AlipayHelper mAlipay;
    WxpayHelper mWxPay;

    /**
     * Null when launched without a person; then the person row is hidden and the order is placed
     * under the stored user's id.
     */
    Person mPerson;

    /**
     * Both set only after the server accepts an order, then read by paySuccess.
     */
    String mOrderId;
    Order.PayType mPayType;

    /**
     * The person may be null, in which case the recharge is for the current user.
     */
    public static void launchMe(Activity activity, Person person) {
        Intent intent = new Intent(activity, RechargeActivity.class);
        intent.putExtra(INTENT_PERSON, person);
        activity.startActivity(intent);
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    protected void initView(){
        // Registration lets onEvent(WxEvent) receive events; it must be undone in doInDestroy.
        EventBus.getDefault().register(this);

        mPerson = (Person) getIntent().getSerializableExtra(INTENT_PERSON);

        if (mPerson == null) {
            mLlPerson.setVisibility(View.GONE);
        } else {
            mLlPerson.setVisibility(View.VISIBLE);
            mTvName.setText(mPerson.getName());
            ImageLoader.load(getActivity(), mPerson.getHeadUrl(), mIvHead);
        }
        // The Alipay helper is given mHandler so that its result comes back as a message handled
        // below.
        mAlipay = new AlipayHelper(getActivity(), mHandler);
        mWxPay = new WxpayHelper(getActivity());

        // Restores the pay type saved by the last paySuccess. Null keeps the layout's default
        // boxes, and any stored value other than WEIXINPAY checks Alipay.
        String payType = getCenter().getPayType();
        if (payType == null) {
            return;
        }
        mCbWx.setChecked(Order.PayType.WEIXINPAY.toString().equals(payType));
        mCbAli.setChecked(!Order.PayType.WEIXINPAY.toString().equals(payType));
    }

    /**
     * Every WxEvent delivered while registered is treated as a successful WeChat payment.
     */
    public void onEvent(WxEvent event) {
        paySuccess();
    }

    @OnClick({R.id.btn_pay0, R.id.btn_pay1, R.id.btn_pay2})
    void moneyChange(View view) {
        switch (view.getId()) {
            case R.id.btn_pay0:
                mEtMoney.setText(String.valueOf(BTN_PAY0_MONEY));
                break;
            case R.id.btn_pay1:
                mEtMoney.setText(String.valueOf(BTN_PAY1_MONEY));
                break;
            case R.id.btn_pay2:
                mEtMoney.setText(String.valueOf(BTN_PAY2_MONEY));
                break;
            default:break;
        }
        // Moves the cursor to the end of the new text, so "500" puts the selection at 3.
        mEtMoney.setSelection(mEtMoney.getText().toString().length());
    }

    /**
     * The two boxes act as a radio pair: tapping either frame checks its box and clears the other.
     */
    @OnClick({R.id.fl_ali, R.id.fl_wx})
    void paymentChange(View view) {
        switch (view.getId()) {
            case R.id.fl_ali:
                mCbAli.setChecked(true);
                mCbWx.setChecked(false);
                break;
            case R.id.fl_wx:
                mCbWx.setChecked(true);
                mCbAli.setChecked(false);
            default:break;
        }

    }

    @OnClick(R.id.ll_person)
    void personClick() {
        finish();
    }

    @OnClick(R.id.btn_pay)
    void pay() {
        Order.PayType payType;
        double amount;
        try {
            // Text that is not a number, such as "abc", becomes 0 so the check below rejects it.
            amount = Double.parseDouble(mEtMoney.getText().toString());
        } catch (NumberFormatException e) {
            amount = 0;
        }
        // Empty text, text that is not a number, and any amount equal to zero are rejected. WeChat
        // is used when its box is checked; otherwise Alipay is used, even if neither box is checked.
        if (TextUtils.isEmpty(mEtMoney.getText().toString()) || amount == 0) {
            T.showShort("充值金额不能为空");
            return;
        } else if (mCbWx.isChecked()) {
            payType = Order.PayType.WEIXINPAY;
        } else {
            payType = Order.PayType.ALIPAY;
        }
        getOrderInfo(payType);
    }

    private void getOrderInfo(final Order.PayType payType) {
        String token = getCenter().getUserTokenFromSharePre();
        String projectId = getCenter().getProjectId();
        // userId is the person's id when a person was passed, otherwise the stored user's id;
        // token and projectId come from getCenter.
        String url = "https://www.app.example/lwbaoproSvc/gwn/s/order/autoPayForAppByOneCard" + String.format("?token=%s&projectId=%s&userId=%s", token, projectId, mPerson == null ? getCenter().getUserInfoFromSharePre().getId() : mPerson.getUserId());
        // The request body is the order JSON built by getOrderStr from the current field text.
        OkHttpClientManager.postAsyn(url, getOrderStr(payType), new BaseResultCallback<HttpResult>(this) {

            @Override
            public void onResponse(HttpResult response) {
                // Only code 1 counts as an accepted order; any other code is shown in a toast and
                // nothing is stored.
                if (response.getCode() != 1) {
                    T.showShort("支付失败,错误" + response.getCode());
                    return;
                }
                // Stored before the payment starts because paySuccess needs them once the result
                // arrives.
                mOrderId = response.getOrderInfo().getId();
                mPayType = payType;
                if (Order.PayType.ALIPAY.equals(payType)) {
                    mAlipay.pay(response.getOrderInfoString());
                } else if (Order.PayType.WEIXINPAY.equals(payType)) {
                    mWxPay.pay(response.getResponse(), response.getTimestamp(), response.getOrderInfoString());
                }
            }
        });
    }

    /**
     * Messages whose what is 401 carry the Alipay result map; all other messages are ignored.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 401) {
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    paySuccess();
                } else {
                    T.showShort("支付失败");
                }
            }
        }
    };

    private void paySuccess() {
        // Reads the amount from the field again and passes it, the order id, the person's name (or
        // null) and the pay type to the success screen.
        PaySuccessActivity.launchMe(getActivity(), Double.valueOf(mEtMoney.getText().toString()), PaySuccessActivity.TYPE_RECHARGE, mOrderId, mPerson == null ? null : mPerson.getName(), mPayType.toString());
        // Saves the pay type so that the next initView preselects the same box.
        getCenter().setPayType(mPayType.toString());
        finish();
    }

    /**
     * Builds the order JSON: the given pay type, DEFAULT category, ONE_CARD_RECHARGE type, and a
     * total parsed from the field, so "200" becomes 200.0. pay() has already rejected empty or
     * non-numeric text before this is called.
     */
    private String getOrderStr(Order.PayType payType) {
        Order order = new Order();
        order.setPayType(payType);
        order.setCategory(Order.Category.DEFAULT);
        order.setType(Order.Type.ONE_CARD_RECHARGE);
        order.setTotalCost(Double.valueOf(mEtMoney.getText().toString()));
        return GsonUtil.toJson(order);
    }

    @Override
    public Integer getNameResId() {
        return R.string.title_recharge;
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_recharge;
    }

    @Override
    protected void doInDestroy() {
        super.doInDestroy();
        EventBus.getDefault().unregister(this);
    }
}
