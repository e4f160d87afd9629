/*
 * Receives push SDK callbacks as a GTIntentService and turns pass-through messages into system
 * notifications. onReceiveMessageData posts an update event on the EventBus, then parses either a
 * JSON payload with a type field or raw text. It builds the notification through
 * createNotification, which first makes sure the Default channel exists. isRunningForeground
 * decides whether tapping the notification opens MainNewActivity. Command results are routed by
 * action code to setTagResult or feedbackResult, which only log.
 */
package com.zj.fennetor.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.google.gson.Gson;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.FeedbackCmdMessage;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.igexin.sdk.message.SetTagCmdMessage;
import com.zj.fennetor.R;
import com.zj.fennetor.modules.home.MainNewActivity;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.GsonUtil;

import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 继承 GTIntentService 接收来自个推的消息<br>
 * onReceiveMessageData 处理透传消息<br>
 * onReceiveClientId 接收 cid <br>
 * onReceiveOnlineState cid 离线上线通知 <br>
 * onReceiveCommandResult 各种事件处理回执 <br>
 */
public class DemoIntentService extends GTIntentService {

    private static int cnt;
    private static final String TAG = "Tagggg";

    /**
     * Android creates services through a public no-argument constructor, so this must stay.
     */
    public DemoIntentService() {

    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        Log.d(TAG, "onReceiveServicePid -> " + pid);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        Log.d("tagg","onReceiveMessageData....");
        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        byte[] payload = msg.getPayload();
        String pkg = msg.getPkgName();
        String cid = msg.getClientId();

        // Posted for every message, even when the payload is null, and before any parsing.
        EventBus.getDefault().post(new EventManager(EventManager.TYPE_MSG_UPDATE));
        if (payload != null) {
            // Decoded with the platform default charset, which is UTF-8 on Android.
            String data = new String(payload);

            // A leading brace selects the JSON path. A payload with type 1 and msg hi shows hi
            // only while the app is not in the foreground, and any other type shows nothing.
            if(data.startsWith("{")){
                Type info = GsonUtil.fromJson(data,Type.class);
                if(info.type == 1){
                    PushData pushData = new Gson().fromJson(data,PushData.class);
                    if(!isRunningForeground(getApplicationContext())){
                        Intent intent = new Intent(context, MainNewActivity.class);
                        // NEW_TASK is needed to start an activity from a service context, and
                        // CLEAR_TASK makes MainNewActivity the only activity in the new task.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        createNotification(context,intent,pushData.msg,false);
                    }
                }
            }else{
                // Plain text always produces a notification. In the foreground an empty Intent is
                // used, so tapping it does not open MainNewActivity.
                Intent intent;
                if(!isRunningForeground(getApplicationContext())){
                    intent = new Intent(context, MainNewActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                } else intent = new Intent();
                createNotification(context,intent,data,false);
            }
        }
    }
    public class Type{
        int type;
    }
    /**
     * Gson maps the JSON keys msg and data onto these fields by name, so renaming either field
     * breaks parsing of that key.
     */
    public class PushData{
        String msg;
        String data;
    }
    /**
     * Every notification uses request code 0 with FLAG_UPDATE_CURRENT and notification id 1. A new
     * message therefore replaces the previous notification and updates the shared PendingIntent
     * instead of stacking.
     */
    private void createNotification(Context context, Intent intent, String content,boolean playSound){
        PendingIntent pendingIntent = PendingIntent.getActivity(context,0,intent,PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (null == manager) {
            return;
        }
        // On Android O and later, a notification posted to a channel that does not exist is not
        // shown, so the Default channel is created first. Re-creating an existing channel is
        // allowed.
        createAllNotificationChannels(getApplicationContext());
        Notification.Builder nb;
        if (Build.VERSION_CODES.O <= Build.VERSION.SDK_INT) {
            nb = new Notification.Builder(context, "Default")
                    .setSmallIcon(R.drawable.logo72)
                    .setWhen(System.currentTimeMillis())
                    .setContentTitle("易建造")
                    .setContentText(content)
                    // 简单一点直接点击之后取消掉
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent);
        } else {
            nb = new Notification.Builder(context)
                    .setSmallIcon(R.drawable.logo72)
                    .setWhen(System.currentTimeMillis())
                    .setContentTitle("易建造")
                    .setContentText(content)
                    // 简单一点直接点击之后取消掉
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent);
        }
        if(playSound){
            nb.setTicker("易建造").setDefaults(Notification.DEFAULT_ALL).setPriority(Notification.PRIORITY_HIGH);
        }
        manager.notify(1, nb.build());
    }
    /**
     * Public and static so other code can register the Default channel without a service instance.
     * IMPORTANCE_DEFAULT makes sound but does not intrude visually.
     */
    public static void createAllNotificationChannels(Context context) {
        // 通知渠道只在 Android O 及以上存在
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;
        NotificationManager manager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (null == manager) return;

        // Default
        NotificationChannel nc = new NotificationChannel("Default",
                "Default",
                NotificationManager.IMPORTANCE_DEFAULT);
        manager.createNotificationChannel(nc);
    }
    /**
     * Returns true only when a running process has exactly this package's name and foreground
     * importance. A null context, or a matching process in the background, gives false.
     */
    private boolean isRunningForeground(Context context){
        if(context!=null){
            ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> appProcessInfoList = am.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo app : appProcessInfoList) {
                if (app.processName.equals(context.getPackageName())
                        && app.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                }
            }
        }
        return false;
    }
    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Log.e(TAG, "onReceiveClientId -> " + "clientid = " + clientid);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        Log.d(TAG, "onReceiveOnlineState -> " + (online ? "online" : "offline"));
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        Log.d(TAG, "onReceiveCommandResult -> " + cmdMessage);

        // The casts below rely on the SDK delivering a SetTagCmdMessage for 10009 and a
        // FeedbackCmdMessage for 10006. Other actions are only logged above.
        int action = cmdMessage.getAction();

        // 10009: 设置标签回执, 10006: 第三方回执
        if (action == 10009) {
            setTagResult((SetTagCmdMessage) cmdMessage);
        } else if ((action == 10006)) {
            feedbackResult((FeedbackCmdMessage) cmdMessage);
        }
    }

    /**
     * Arrival and clicks of notification-type messages trigger no handling here.
     */
    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
    }

    /**
     * Maps the SDK result code to readable text for the log only. An unlisted code keeps the
     * default unknown-error text, and a non-numeric code throws NumberFormatException from
     * Integer.valueOf.
     */
    private void setTagResult(SetTagCmdMessage setTagCmdMsg) {
        String sn = setTagCmdMsg.getSn();
        String code = setTagCmdMsg.getCode();

        String text = "设置标签失败, 未知异常";
        switch (Integer.valueOf(code)) {
            case 0:
                text = "设置标签成功";
                break;

            case 20001:
                text = "设置标签失败, tag数量过大, 最大不能超过200个";
                break;

            case 20002:
                text = "设置标签失败, 频率过快, 两次间隔应大于1s且一天只能成功调用一次";
                break;

            case 20003:
                text = "设置标签失败, 标签重复";
                break;

            case 20004:
                text = "设置标签失败, 服务未初始化成功";
                break;

            case 20005:
                text = "设置标签失败, 未知异常";
                break;

            case 20006:
                text = "设置标签失败, tag 为空";
                break;

            case 20008:
                text = "还未登陆成功";
                break;

            case 20009:
                text = "该应用已经在黑名单中,请联系售后支持!";
                break;

            case 20010:
                text = "已存 tag 超过限制";
                break;

            default:
                break;
        }

        Log.d(TAG, "settag result sn = " + sn + ", code = " + code + ", text = " + text);
    }

    /**
     * Gathers the receipt fields only to write them into one debug log entry.
     */
    private void feedbackResult(FeedbackCmdMessage feedbackCmdMsg) {
        String appid = feedbackCmdMsg.getAppid();
        String taskid = feedbackCmdMsg.getTaskId();
        String actionid = feedbackCmdMsg.getActionId();
        String result = feedbackCmdMsg.getResult();
        long timestamp = feedbackCmdMsg.getTimeStamp();
        String cid = feedbackCmdMsg.getClientId();

        Log.d(TAG, "onReceiveCommandResult -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nactionid = " + actionid + "\nresult = "
                + result + "\ncid = " + cid + "\ntimestamp = " + timestamp);
    }

}
