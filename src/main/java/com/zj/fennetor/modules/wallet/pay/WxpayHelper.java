/*
 * Sends a WeChat Pay request to the WeChat app through its open SDK. The constructor creates the
 * API handle for the fixed app ID and registers the app, so it must run before pay. pay copies
 * prepay_id and nonce_str from the unified-order map into a PayReq, adds the caller's timestamp
 * and signature, and sends it.
 */
package com.zj.fennetor.modules.wallet.pay;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

/**
 * 微信支付
 */

public class WxpayHelper {

    //微信的appID
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    //微信的商户号
    private static final String WX_PARTNER_ID = "YOUR_WECHAT_PARTNER_ID";

    private IWXAPI msgApi;

    public WxpayHelper(Context context) {

        msgApi = WXAPIFactory.createWXAPI(context, APP_ID, true);

        // 将该app注册到微信
        msgApi.registerApp(APP_ID);
    }

    //调起微信支付
    public void pay(HashMap<String, String> resultunifiedorder, long currentTimeMillis, String sign) {

        PayReq request = new PayReq();
        request.appId = APP_ID;
        request.partnerId = WX_PARTNER_ID;
        // Keys missing from the map leave these request fields null.
        request.prepayId = resultunifiedorder.get("prepay_id");
        request.packageValue = "Sign=WXPay";
        request.nonceStr = resultunifiedorder.get("nonce_str");
        request.timeStamp = String.valueOf(currentTimeMillis);
        request.sign = sign;
        msgApi.sendReq(request);
    }
}
