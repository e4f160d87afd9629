/*
 * Walks the update path from the personal screen. The test picks the version-info menu item,
 * confirms the offered update, lets the update service download the package and checks the saved
 * file. Robolectric neither binds nor runs services by itself, so the test binds one service
 * instance by hand and passes the recorded start intent to onStartCommand itself. It then waits
 * for the progress dialog to close and compares the downloaded bytes with the served file.
 */
package com.zj.fennetor.service;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.zj.fennetor.AppTestBase;
import com.zj.fennetor.R;
import com.zj.fennetor.modules.home.PersonalActivity;
import com.zj.fennetor.view.DownloadProgressDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The update: the version check offers a package, the service downloads it and reports progress to the screen. */
public class UpdateAppServiceTest extends AppTestBase {

    @Test
    public void confirmedUpdateIsDownloadedWithProgressShown() throws Exception {
        // a device with its shared storage in place
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        signIn();
        Application app = RuntimeEnvironment.getApplication();
        updateAPPService service = Robolectric.buildService(updateAPPService.class).create().get();
        // Every bindService call for updateAPPService now connects to this one instance's binder,
        // so the screen and the test talk to the same service.
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, updateAPPService.class), service.onBind(null));
        // the shown screen has the window focus, as on a device
        PersonalActivity personal = Robolectric.buildActivity(PersonalActivity.class).setup().windowFocusChanged(true).get();

        // Each menu item is a map with a title key; the loop clicks every item titled 版本信息,
        // wherever it sits in the grid.
        GridView menu = personal.findViewById(R.id.personal_gridView);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if ("版本信息".equals(((Map<?, ?>) menu.getAdapter().getItem(i)).get("title"))) {
                menu.performItemClick(menu.getAdapter().getView(i, null, menu), i, i);
            }
        }
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        // The confirm button is found by its text anywhere in the dialog's view tree.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        final Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof DownloadProgressDialog);
        // Robolectric only records started services, so the recorded intent is handed to
        // onStartCommand by hand.
        Intent start = Shadows.shadowOf(app).getNextStartedService();
        service.onStartCommand(start, 0, 1);

        // The progress dialog closing is taken as the end of the download.
        waitFor(() -> !progress.isShowing());
        assertTrue(requested("/download/LWB.apk"));
        File apk = new File(Environment.getExternalStorageDirectory(), "app/download/LWB.apk");
        // The saved file must match the served package byte for byte.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data/download/LWB.apk")), Files.readAllBytes(apk.toPath()));
        assertFalse(personal.isFinishing());
        // the launcher's install step hands the package on through the app's file provider
        assertEquals("content", FileProvider.getUriForFile(app, "com.zj.fennetor.provider", apk).getScheme());
    }

    /**
     * Depth-first search: a TextView with the exact text is clicked and its subtree is not
     * searched further, while every child of a ViewGroup is visited, so each matching view in the
     * tree gets clicked.
     */
    private static void click(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            root.performClick();
        } else if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                click(((android.view.ViewGroup) root).getChildAt(i), text);
            }
        }
    }
}
