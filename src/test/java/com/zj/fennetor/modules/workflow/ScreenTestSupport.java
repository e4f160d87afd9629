package com.zj.fennetor.modules.workflow;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zj.fennetor.AppTestBase;
import com.zj.fennetor.app.AppApplication;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

/** Opens the workflow, documentation and bidding screens the way their callers do, and reads what they show. */
public abstract class ScreenTestSupport extends AppTestBase {

    /** Signs in and marks the start data loaded, as the splash screen does before any other screen opens. */
    protected void enter() throws Exception {
        signIn();
        keepPermissions();
        AppApplication.getInstance().getCenters().getDataCenter().setLoaded(true);
    }

    /** The events posted while registered. */
    public static class Events {
        public final List<com.zj.fennetor.util.EventManager> got = new java.util.ArrayList<>();

        public void onEvent(com.zj.fennetor.util.EventManager event) {
            got.add(event);
        }
    }

    /** Screens left open by a test stay registered on the bus; the next test starts with a new one. */
    @org.junit.After
    public void newEventBus() throws Exception {
        java.lang.reflect.Field bus = de.greenrobot.event.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    protected interface Launch {
        void from(Activity host) throws Exception;
    }

    /** Runs the caller's launchMe from a plain host and opens the screen with the intent it built. */
    protected <T extends Activity> T open(Class<T> type, Launch launch) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        launch.from(host);
        Intent intent = nextStarted(host);
        return open(type, intent);
    }

    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), type);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Like waitFor, the clock going on further a turn (delayed posts: refresh, animations). */
    protected static void waitRunning(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        waitFor(condition, 150);
    }

    /** A bean as the stand-in's data file at the path holds it under data (the path's part, field by field). */
    protected static <B> B fromData(String path, String field, int index, Class<B> type) throws Exception {
        String json = new String(Files.readAllBytes(Paths.get("stubs/server/data/" + path + ".json")), StandardCharsets.UTF_8);
        JsonObject data = new Gson().fromJson(json, JsonObject.class).getAsJsonObject("data");
        return new Gson().fromJson(data.getAsJsonArray(field).get(index), type);
    }

    /** A workflow as the approval list (WorkFlowEditActivity) hands it to its detail screen: test resource flows/<name>.json. */
    protected static com.zj.fennetor.bean.ne.materiel.WorkFlow flow(String name) throws Exception {
        String json = new String(Files.readAllBytes(Paths.get("src/test/resources/flows/" + name + ".json")), StandardCharsets.UTF_8);
        return new Gson().fromJson(json, com.zj.fennetor.bean.ne.materiel.WorkFlow.class);
    }

    protected static boolean shows(View view, String text) {
        for (String s : visibleText(view)) {
            if (s.contains(text)) {
                return true;
            }
        }
        return false;
    }

    protected static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    /** The laid-out row of a list, so that its text can be read and it can be clicked. */
    protected static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static List<String> rowText(RecyclerView list, int position) {
        return visibleText(row(list, position));
    }

    protected static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Confirms the dialog that was shown last. */
    protected static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        clickText(dialog.getWindow().getDecorView(), "确定");
    }

    /** Chooses the item at index in the picker that was shown last, and confirms it. */
    protected static void pick(int index) {
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        find(root, android.widget.NumberPicker.class).setValue(index);
        clickText(root, "确定");
    }

    /** Types into the edit field of a form row (ContentView) or an edit text. */
    protected static void type(View view, String text) {
        find(view, android.widget.EditText.class).setText(text);
    }

    protected static <V> V find(View root, Class<V> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static boolean clickText(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())) {
            root.performClick();
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (clickText(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
