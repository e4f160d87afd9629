/*
 * Does no work itself: START_STICKY asks the system to restart it after it is killed, and onBind
 * returns null, so it cannot be bound.
 */
package com.zj.fennetor.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 个推的推送服务，交给 PushManager.initialize 注册；消息由 DemoIntentService 接收，这里不做处理。
 */
public class DemoPushService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
