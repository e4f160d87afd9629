package com.zj.fennetor.modules.material_inquiry;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zj.fennetor.AppTestBase;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Opens the inquiry, warehouse and budget screens as their callers do, and reads what they show. */
public abstract class MaterialTestBase extends AppTestBase {

    /**
     * ButterKnife's click debouncer is static: a click in one test turns it off until a task on that
     * test's main looper turns it on again, so each test starts with it on.
     */
    @org.junit.Before
    public void clicksEnabled() throws Exception {
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        // screens of earlier tests are never destroyed, so they would still take this test's events
        java.lang.reflect.Field bus = de.greenrobot.event.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    public interface Launch {
        void from(Activity host) throws Exception;
    }

    /** A work flow of the stand-in's reply for the given path, as the approval list hands it on. */
    protected static com.zj.fennetor.bean.ne.materiel.WorkFlow workFlow(String path, int index) throws Exception {
        String json = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("stubs/server/data" + path + ".json")), java.nio.charset.StandardCharsets.UTF_8);
        com.google.gson.JsonObject reply = new com.google.gson.JsonParser().parse(json).getAsJsonObject();
        return new com.google.gson.Gson().fromJson(reply.getAsJsonObject("data").getAsJsonArray("workFlowList").get(index), com.zj.fennetor.bean.ne.materiel.WorkFlow.class);
    }

    /** Signs in and marks the start data loaded, as the splash screen does before any other screen opens. */
    protected void enter() throws Exception {
        signIn();
        com.zj.fennetor.app.AppApplication.getInstance().getCenters().getDataCenter().setLoaded(true);
    }

    /** Runs the caller's launchMe from a plain host and opens the screen with the intent it built. */
    protected <T extends Activity> T open(Class<T> type, Launch launch) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        launch.from(host);
        return open(type, nextStarted(host));
    }

    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), type);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static void waitUntil(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        waitFor(condition);
    }

    /** waitFor, naming what the screen shows when the wait runs out. */
    protected static void waitUntil(Activity screen, java.util.concurrent.Callable<Boolean> condition) throws Exception {
        try {
            waitFor(condition);
        } catch (AssertionError timedOut) {
            throw new AssertionError(timedOut.getMessage() + "; shown: " + text(screen));
        }
    }

    /** Lays the window out on a phone-sized screen, so that pagers and lists build their pages and rows. */
    protected static View laidOut(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        return decor;
    }

    protected static String text(Activity activity) {
        laidOut(activity);
        laidOut(activity);
        return String.join("|", visibleText(activity.getWindow().getDecorView()));
    }

    /** Fails with the screen's text unless it shows each of the given texts. */
    protected static void assertShows(Activity activity, String... expected) {
        String shown = text(activity);
        for (String s : expected) {
            if (!shown.contains(s)) {
                throw new AssertionError("\"" + s + "\" not shown in: " + shown);
            }
        }
    }

    protected static boolean shows(Activity activity, String s) {
        return text(activity).contains(s);
    }

    /** Lays the list out on a phone-sized screen so that its rows exist. */
    protected static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    protected static void clickRow(RecyclerView list, int position) {
        laidOut(list).findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Clicks the view showing the given text in the dialog shown last. */
    protected static void clickInDialog(String label) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View found = find(dialog.getWindow().getDecorView(), label);
        found.performClick();
    }

    /** Presses the positive button of the alert dialog shown last. */
    protected static void confirmAlert() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d instanceof android.support.v7.app.AlertDialog) {
            ((android.support.v7.app.AlertDialog) d).getButton(Dialog.BUTTON_POSITIVE).performClick();
        } else {
            ((android.app.AlertDialog) d).getButton(Dialog.BUTTON_POSITIVE).performClick();
        }
    }

    /** The content of the popup window shown last. */
    protected static View popup() {
        return org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Clicks the view of the screen that shows the given text (e.g. the title bar's right-hand action). */
    protected static void clickText(Activity activity, String label) {
        find(laidOut(activity), label).performClick();
    }

    /** Clicks the clickable row (or other view) that holds the given text, as a tap on it does. */
    protected static void clickItemWithText(Activity activity, String label) {
        View v = find(laidOut(activity), label);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    private static View find(View view, String label) {
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View v = find(((ViewGroup) view).getChildAt(i), label);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** The class of the screen the activity started last. */
    protected static String started(Activity activity) {
        Intent next = nextStarted(activity);
        return next == null ? null : next.getComponent().getClassName();
    }
}
