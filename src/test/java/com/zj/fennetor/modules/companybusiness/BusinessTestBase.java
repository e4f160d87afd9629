package com.zj.fennetor.modules.companybusiness;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zj.fennetor.R;

import com.zj.fennetor.AppTestBase;
import com.zj.fennetor.app.AppApplication;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.List;

/** Opens the module's screens the way their callers do and reads what they show. */
public abstract class BusinessTestBase extends AppTestBase {

    /** Signs in and marks the start data loaded, as the splash screen does before any other screen opens. */
    protected void enter() throws Exception {
        signIn();
        AppApplication.getInstance().getCenters().getDataCenter().setLoaded(true);
        // the main screen then stores the user's permissions (MainNewActivity, rolePermission/searchByUserIdExt)
        keepPermissions();
        // a pull-to-refresh list refreshes only with a header, and the application sets no default one: a plain
        // one stands in for it (the lists' autoRefresh loads their first page through it)
        java.lang.reflect.Field creator = com.scwang.smart.refresh.layout.SmartRefreshLayout.class.getDeclaredField("sHeaderCreator");
        creator.setAccessible(true);
        if (creator.get(null) == null) {
            com.scwang.smart.refresh.layout.SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) ->
                    new com.scwang.smart.refresh.layout.wrapper.RefreshHeaderWrapper(new View(context)));
        }
    }

    /**
     * A work flow waiting for the signed-in user (u1001) to confirm it, as the approval lists hand
     * it to the detail screens: {@code type} is its WorkFlowType, {@code doc} the fields of its
     * DocInfo (e.g. {@code "docContract": {...}}).
     */
    protected static com.zj.fennetor.bean.ne.materiel.WorkFlow waitingFlow(String type, String doc) {
        String json = "{\"id\":\"wf-1\",\"name\":\"审批单\",\"type\":\"" + type + "\",\"status\":\"SUBMIT\",\"createTime\":1700000000000,"
                + "\"authorityList\":[{\"userId\":\"u2001\",\"userName\":\"王小明\",\"authority\":\"EDIT\"},"
                + "{\"userId\":\"u1001\",\"userName\":\"张建国\",\"authority\":\"CONFIRM\"}],"
                + "\"confirmInfoList\":[{\"id\":\"ci1\",\"confirmerId\":\"u1001\",\"confirmer\":\"张建国\",\"status\":\"WAIT\"}],"
                + "\"docInfoList\":[{\"creater\":\"王小明\",\"createTime\":1700000000000,"
                + "\"docInfo\":{\"id\":\"doc-1\",\"createrId\":\"u2001\",\"creater\":\"王小明\"," + doc + "}}]}";
        return new com.google.gson.Gson().fromJson(json, com.zj.fennetor.bean.ne.materiel.WorkFlow.class);
    }

    /** Confirms the flow with the screen's pass button and its confirm dialog; returns the request sent. */
    protected server.BackendStandIn.LoggedRequest approve(Activity screen, int passButton) throws Exception {
        screen.findViewById(passButton).performClick();
        pressOnDialog("确定");
        waitFor(() -> requested("workFlow/confirm"));
        return lastRequest("workFlow/confirm");
    }

    /** Like waitFor, the clock going on further a turn, for screens that start loading after a delay (pull to refresh). */
    protected static void waitTimed(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        waitFor(condition, 200);
    }

    protected interface Launch {
        void from(Activity host) throws Exception;
    }

    /** Runs the caller's launchMe from a plain host and opens the screen with the intent it built. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T open(Class<T> type, Launch launch) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        launch.from(host);
        Intent intent = nextStarted(host);
        return open(type, intent);
    }

    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), type);
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // the first frame: pagers make their pages before any reply comes in, as on a device
        layout(activity.getWindow().getDecorView());
        return activity;
    }

    protected static List<String> shown(Activity activity) {
        return visibleText(activity.getWindow().getDecorView());
    }

    protected static boolean shows(Activity activity, String text) {
        for (String s : shown(activity)) {
            if (s.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** The result the screen set before finishing. */
    protected static Intent result(Activity activity) {
        return Shadows.shadowOf(activity).getResultIntent();
    }

    /** Lays a list out on a phone-sized area, so that it makes its rows. */
    protected static void layout(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
    }

    protected static void clickRow(RecyclerView list, int position) {
        layout(list);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Presses the button with the given text on the dialog shown last (e.g. "确定" of a confirm dialog). */
    protected static void pressOnDialog(String button) {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        View found = find(dialog.getWindow().getDecorView(), button);
        if (found == null) {
            throw new AssertionError("no " + button + " on the dialog");
        }
        found.performClick();
    }

    protected static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View v = find(((ViewGroup) view).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** The text button that the screen put at the right of its title bar. */
    protected static TextView rightButton(Activity activity) {
        ViewGroup slot = (ViewGroup) activity.findViewById(R.id.pattern_header_right);
        return (TextView) slot.getChildAt(0);
    }
}
