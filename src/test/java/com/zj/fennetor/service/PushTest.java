/*
 * Drives the push intent service with one pass-through message and checks the notification it
 * posts. The test first reports the app's process as cached, so the app appears to be in the
 * background. It then delivers a GTTransmitMessage whose payload is UTF-8 JSON of type 1. After
 * notification id 1 appears, the test checks its content text and the activity its content intent
 * opens.
 */
package com.zj.fennetor.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTTransmitMessage;
import com.zj.fennetor.AppTestBase;
import com.zj.fennetor.modules.home.MainNewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

import static org.junit.Assert.assertEquals;

/** Push: a pass-through message from the push service becomes a notification that opens the main screen. */
public class PushTest extends AppTestBase {

    @Test
    public void messageOfType1BecomesANotificationOpeningTheMainScreen() throws Exception {
        // the program is in the background, as when a push arrives with no screen shown
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo("com.zj.fennetor", 1, null);
        // IMPORTANCE_CACHED marks the process as not in the foreground; the shadow ActivityManager
        // then reports this single process to any caller asking for running processes.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        Shadows.shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));
        // The msg field is the text the notification is expected to show; data is left empty.
        String payload = "{\"type\":1,\"msg\":\"您有一条新的审批\",\"data\":\"\"}";
        Intent delivery = new Intent(RuntimeEnvironment.getApplication(), DemoIntentService.class)
                .putExtra(GTIntentService.EXTRA_MESSAGE, new GTTransmitMessage("task-1", "msg-1",
                        payload.getBytes(StandardCharsets.UTF_8), "app", "cid", "com.zj.fennetor"));
        // startCommand hands the intent to onStartCommand with flags 0 and start id 1, as a first
        // start by the system would.
        Robolectric.buildService(DemoIntentService.class, delivery).create().startCommand(0, 1);

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up by id 1, so the service is expected to post it under that
        // id.
        waitFor(() -> Shadows.shadowOf(manager).getNotification(1) != null);
        Notification shown = Shadows.shadowOf(manager).getNotification(1);
        assertEquals("您有一条新的审批", Shadows.shadowOf(shown).getContentText());
        // getSavedIntent returns the intent the pending intent was built from, so the target
        // screen can be checked without firing it.
        Intent opens = Shadows.shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(MainNewActivity.class.getName(), opens.getComponent().getClassName());
    }
}
