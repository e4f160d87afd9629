package com.zj.fennetor.modules.watch;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.wrapper.RefreshHeaderWrapper;
import com.zj.fennetor.AppTestBase;
import com.zj.fennetor.app.AppApplication;
import com.zj.fennetor.bean.Permission;
import com.zj.fennetor.bean.ne.project.Project;
import com.zj.util.PermissionUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;

/** Opens the site monitoring and patrol screens the way their callers do, and reads what they show. */
public abstract class MonitorTestBase extends AppTestBase {

    /** Signs in and marks the start data loaded, as the splash screen does. */
    protected Project enter() throws Exception {
        Project project = signIn();
        AppApplication.getInstance().getCenters().getDataCenter().setLoaded(true);
        refreshHeader();
        return project;
    }

    /**
     * A pull-to-refresh list refreshes only with a header; where the application gives no default header, a plain one
     * stands in for it (the screens' autoRefresh loads their first page through it).
     */
    private static void refreshHeader() throws Exception {
        Field creator = SmartRefreshLayout.class.getDeclaredField("sHeaderCreator");
        creator.setAccessible(true);
        if (creator.get(null) == null) {
            SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new RefreshHeaderWrapper(new View(context)));
        }
    }

    /** Like waitFor, the clock going on further a turn (delayed refreshes and chart clears). */
    protected static void await(final Callable<Boolean> condition) throws Exception {
        waitFor(condition, 250);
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

    protected static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 4000);
    }

    /** The laid-out row of a list, so that its text can be read and it can be clicked. */
    protected static View row(RecyclerView list, int position) {
        layout(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps a row; in a swipe-menu list that is the row's own view inside the swipe frame. */
    protected static void tap(RecyclerView list, int position) {
        View row = row(list, position);
        if (row.getClass().getSimpleName().equals("SwipeMenuLayout")) {
            row = tappable(row);
        }
        row.performClick();
    }

    private static View tappable(View view) {
        if (view.hasOnClickListeners() && !view.getClass().getSimpleName().equals("SwipeMenuLayout")) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = tappable(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Clicks the shown view with this text (a header button, say). */
    protected static void clickText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            root.performClick();
            return;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                clickText(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }

    protected static void clickText(Activity activity, String text) {
        clickText(activity.getWindow().getDecorView(), text);
    }

    /** Confirms the dialog that was shown last. */
    protected static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        clickText(dialog.getWindow().getDecorView(), "确定");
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
}
