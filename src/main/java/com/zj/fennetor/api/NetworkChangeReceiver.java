/*
 * Whenever a broadcast reaches this receiver, it recomputes connectivity with
 * MiscHelpers.IsNetWorkConnect and stores the result in the shared static NETWORK_CONNECT flag.
 */
package com.zj.fennetor.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zj.fennetor.MiscHelpers;

/**
 * 监听网络状态变化
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        MiscHelpers.NETWORK_CONNECT = MiscHelpers.IsNetWorkConnect(context);
    }
}
