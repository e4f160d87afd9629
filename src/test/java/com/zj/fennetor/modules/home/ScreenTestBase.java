package com.zj.fennetor.modules.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zj.fennetor.AppTestBase;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;


/** Opens screens the way their callers do and reads what they show (home, account and the smaller modules). */
public abstract class ScreenTestBase extends AppTestBase {

    public interface Launch {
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

    protected static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    protected static boolean shows(View view, String text) {
        for (String s : visibleText(view)) {
            if (s.contains(text)) {
                return true;
            }
        }
        return false;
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

    /** Clicks the view and lets the main looper run (ButterKnife ignores a second click until it has). */
    protected static void click(View view) {
        view.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The class of the screen the activity started last. */
    protected static String started(Activity activity) {
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }
}
