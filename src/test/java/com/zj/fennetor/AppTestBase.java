package com.zj.fennetor;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import com.google.gson.Gson;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.app.AppApplication;
import com.zj.fennetor.app.AppPreferenceCenter;
import com.zj.fennetor.bean.ne.project.Project;
import com.zj.fennetor.bean.ne.user.User;
import com.zj.fennetor.bean.ne.user.UserProjectRole;
import com.zj.fennetor.service.UploadService;
import com.google.gson.reflect.TypeToken;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import cyrarex.android.app.ApplicationWithCenters;
import server.BackendStandIn;

/**
 * Runs each test against the backend stand-in (its URL in the setting fennetor.server), with the
 * program's own application from the manifest.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /** What a person allows the program when it asks. */
    protected static final String[] PERMISSIONS = {
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.CALL_PHONE,
            android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION,
            android.Manifest.permission.CAMERA};

    protected BackendStandIn server;

    @Before
    public void startServer() throws Exception {
        server = BackendStandIn.start(0);
        System.setProperty("fennetor.server", server.url());
        Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        // what the launcher's start-up does; every other screen sends the user back to it until then
        AppApplication.getInstance().getCenters().getDataCenter().setLoaded(true);
        // as Android does, binding to the upload service hands on the binder of a running one
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        UploadService upload = org.robolectric.Robolectric.buildService(UploadService.class).create().get();
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(
                new android.content.ComponentName(app, UploadService.class), upload.onBind(null));
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        System.clearProperty("fennetor.server");
        // the application class allows one instance a process; Robolectric makes one a test
        Field instance = ApplicationWithCenters.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // the screens of this test stay registered on the default bus; the next test starts a new one
        Field bus = de.greenrobot.event.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // requests of this test that are still open would hold the next test's requests back (a few
        // at a time go to one host): the next test starts with a client of its own
        Field http = com.zj.fennetor.util.OkHttpClientManager.class.getDeclaredField("mInstance");
        http.setAccessible(true);
        http.set(null, null);
        // a click bound by ButterKnife holds further clicks until the main looper runs again
        Field clicks = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.set(null, true);
    }

    /**
     * Stores a signed-in user on the stand-in's first project, as sign-in and the project choice do
     * (LoginActivity, SelectCommunityActivity), from the stand-in's own reply for that user.
     */
    protected Project signIn() throws Exception {
        HttpResult result = standInData("lwbaoproSvc/gwn/s/user/loginByCompanyToken");
        User user = result.getUser();
        Project project = result.getProjectList().get(0);
        AppPreferenceCenter center = AppApplication.getInstance().getCenters().getPreferenceCenter();
        center.setUserInfoToSharePre(user);
        center.setUserType(user.getType().toString());
        center.setUserTokenToSharePre(result.getToken());
        center.setProjectInfo(project);
        center.setProjectId(project.getId());
        for (UserProjectRole role : result.getRoleList()) {
            if (project.getId().equals(role.getProjectId())) {
                user.setUserRole(role);
                center.setUserInfoToSharePre(user);
                center.setUserRole(role);
            }
        }
        return project;
    }

    /** The data of the stand-in's reply for the path (its file under stubs/server/data), as the program parses it. */
    protected static HttpResult standInData(String path) throws Exception {
        String json = new String(Files.readAllBytes(Paths.get("stubs/server/data/" + path + ".json")), StandardCharsets.UTF_8);
        DataResult<HttpResult> reply = new Gson().fromJson(json, new TypeToken<DataResult<HttpResult>>() {}.getType());
        return reply.getData();
    }

    /** Keeps the user's permissions from the stand-in, as the main screen does (rolePermission/searchByUserIdExt). */
    protected static void keepPermissions() throws Exception {
        com.zj.util.PermissionUtil.setPermissionList(
                standInData("lwbaoproSvc/gwn/s/rolePermission/searchByUserIdExt").getPermissionList());
    }

    /**
     * Runs the main looper, the program's clock going on 50 ms a turn, until the condition holds
     * (requests answer on other threads).
     */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        waitFor(condition, 50);
    }

    /** The same, the clock going on the given milliseconds a turn (delayed refreshes and animations). */
    protected static void waitFor(Callable<Boolean> condition, long stepMillis) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(stepMillis));
            if (condition.call()) {
                settle();
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    /**
     * Lets the program's requests in flight finish and runs the answers they hand to the main
     * thread (and the requests those answers make), so that a wait for a request also covers what
     * its answer sets.
     */
    protected static void settle() throws Exception {
        Field client = com.zj.fennetor.util.OkHttpClientManager.class.getDeclaredField("mOkHttpClient");
        client.setAccessible(true);
        com.squareup.okhttp.Dispatcher calls = ((com.squareup.okhttp.OkHttpClient) client.get(com.zj.fennetor.util.OkHttpClientManager.getInstance())).getDispatcher();
        long end = System.currentTimeMillis() + 5000;
        do {
            while (calls.getRunningCallCount() + calls.getQueuedCallCount() > 0 && System.currentTimeMillis() < end) {
                Thread.sleep(10);
            }
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        } while (calls.getRunningCallCount() + calls.getQueuedCallCount() > 0 && System.currentTimeMillis() < end);
    }

    /** The activity that the given one started last, or null. */
    protected static Intent nextStarted(Activity activity) {
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    /** Whether a request to a path ending so has reached the stand-in. */
    protected boolean requested(String pathEnd) {
        for (BackendStandIn.LoggedRequest r : server.requests()) {
            if (r.path.endsWith(pathEnd)) {
                return true;
            }
        }
        return false;
    }

    protected BackendStandIn.LoggedRequest lastRequest(String pathEnd) {
        BackendStandIn.LoggedRequest found = null;
        for (BackendStandIn.LoggedRequest r : server.requests()) {
            if (r.path.endsWith(pathEnd)) {
                found = r;
            }
        }
        return found;
    }

    /** Lays the view out on a phone-sized screen, so that lists make their rows. */
    public static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** The text of every shown TextView under the view, in order. */
    public static List<String> visibleText(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            if (((TextView) view).getTransformationMethod() instanceof android.text.method.PasswordTransformationMethod) {
                t = "••••••";
            }
            if (t != null && t.length() > 0) {
                out.add(t.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }
}
