/*
 * Hands pay results to the caller's handler as a message whose what is SDK_PAY_FLAG and whose obj
 * is a map with the resultStatus and result keys that PayResult reads.
 */
package com.zj.fennetor.modules.wallet.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付宝支付。结果以 what 401、obj 为 Map<String, String> 交给 handler。
 * 这个构建里没有支付宝客户端，所以每次支付都回报未支付。
 */
public class AlipayHelper {
    public static final int SDK_PAY_FLAG = 401;

    private Activity activity;
    private Handler handler;

    public AlipayHelper(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    public void pay(String orderInfo) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "");
        result.put("result", "");
        // The message is queued before pay returns and is delivered on the handler's thread.
        Message msg = handler.obtainMessage(SDK_PAY_FLAG, result);
        handler.sendMessage(msg);
    }
}
