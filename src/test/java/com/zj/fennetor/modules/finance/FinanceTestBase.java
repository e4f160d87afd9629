package com.zj.fennetor.modules.finance;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.wrapper.RefreshHeaderWrapper;
import com.zj.fennetor.AppTestBase;
import com.zj.fennetor.bean.Permission;
import com.zj.util.PermissionUtil;
import com.zj.fennetor.app.AppApplication;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import de.greenrobot.event.EventBus;
import java.util.List;
import java.util.concurrent.Callable;

/** Opens the finance, reserve fund and settlement screens the way their callers do, and works their pickers and dialogs. */
public abstract class FinanceTestBase extends AppTestBase {

    /**
     * Runs the main looper, moving its clock on, until the condition holds: replies arrive on other threads, and
     * the pull-to-refresh lists start their first load from a delayed task.
     */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        AppTestBase.waitFor(condition, 200);
    }

    /** Screens of one test stay subscribed to the shared event bus; each test starts with a bus of its own. */
    @Before
    @After
    public void freshEventBus() throws Exception {
        Field instance = EventBus.class.getDeclaredField("defaultInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Signs in and marks the start data loaded, as the splash screen does before any other screen opens. */
    protected void enter() throws Exception {
        signIn();
        AppApplication.getInstance().getCenters().getDataCenter().setLoaded(true);
        // A pull-to-refresh list refreshes only with a header; the application gives no default one, so a plain one
        // stands in for it (the lists' autoRefresh loads their first page through it).
        Field creator = SmartRefreshLayout.class.getDeclaredField("sHeaderCreator");
        creator.setAccessible(true);
        if (creator.get(null) == null) {
            SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new RefreshHeaderWrapper(new View(context)));
        }
    }

    protected interface Launch {
        void from(Activity host) throws Exception;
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

    /** The number of items a list holds (an adapter with an empty view counts that view as a row). */
    protected static int count(RecyclerView list) {
        RecyclerView.Adapter adapter = list.getAdapter();
        if (adapter instanceof com.chad.library.adapter.base.BaseQuickAdapter) {
            return ((com.chad.library.adapter.base.BaseQuickAdapter) adapter).getData().size();
        }
        return adapter.getItemCount();
    }

    /** The laid-out row of a list, so that its text can be read and it can be clicked. */
    protected static View row(RecyclerView list, int position) {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        list.requestLayout();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Fails with the row's text unless the row shows the given text. */
    protected static void assertRow(RecyclerView list, int position, String text) {
        List<String> shown = rowText(list, position);
        for (String s : shown) {
            if (s.contains(text)) {
                return;
            }
        }
        throw new AssertionError("row " + position + " shows " + shown + ", not " + text);
    }

    protected static List<String> rowText(RecyclerView list, int position) {
        return visibleText(row(list, position));
    }

    /** Chooses the item at index in the picker that was shown last, and confirms it. */
    protected static void pick(int index) {
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        find(root, NumberPicker.class).setValue(index);
        click(root, "确定");
    }

    /** Confirms the last shown dialog that asks (a loading dialog may have opened after it). */
    protected static void confirm() {
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog dialog = shown.get(i);
            if (dialog.isShowing() && find(dialog.getWindow().getDecorView(), "确定")) {
                click(dialog.getWindow().getDecorView(), "确定");
                return;
            }
        }
    }

    private static boolean find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (find(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Clicks the shown view with this text (a header button, say). */
    protected static void clickText(Activity activity, String text) {
        click(activity.getWindow().getDecorView(), text);
    }

    /** Grants the current user these operation permissions, as the permission list from the server does. */
    protected static void grant(int... operations) {
        StringBuilder ops = new StringBuilder();
        for (int op : operations) {
            ops.append(ops.length() == 0 ? "" : ",").append(op);
        }
        String json = "[{\"moduleList\":[{\"moduleType\":0,\"funcList\":[{\"funcType\":0,\"operationList\":[" + ops + "]}]}]}]";
        List<Permission> list = new Gson().fromJson(json, new TypeToken<List<Permission>>() {}.getType());
        PermissionUtil.setPermissionList(list);
    }

    private static void click(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            root.performClick();
            return;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                click(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }

    private static <V> V find(View root, Class<V> type) {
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
}
