package com.zj.fennetor.modules.work;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AbsListView;

import com.zj.fennetor.AppTestBase;
import com.zj.fennetor.app.AppApplication;
import com.zj.fennetor.bean.ne.project.Project;


import de.greenrobot.event.EventBus;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens a screen the way its caller does (the caller's launchMe from a plain host activity) and
 * reads what it shows.
 */
public abstract class ScreenTestBase extends AppTestBase {

    /**
     * Each test gets its own event bus, as each run of the program does: screens of an earlier
     * test stay registered on the shared default bus otherwise.
     */
    @Before
    public void freshEventBus() throws Exception {
        Field instance = EventBus.class.getDeclaredField("defaultInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * Signs in, marks the app's data loaded as the splash screen does on the way in, and keeps the
     * user's permissions from the stand-in as the main screen does.
     */
    @Override
    protected Project signIn() throws Exception {
        Project project = super.signIn();
        AppApplication.getInstance().getCenters().getDataCenter().setLoaded(true);
        keepPermissions();
        return project;
    }

    public interface Launcher {
        void launch(Activity host);
    }

    /** Runs the caller's launch from a host and opens the activity that it started. */
    protected <A extends Activity> A open(Class<A> type, Launcher launcher) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        launcher.launch(host);
        Intent intent = nextStarted(host);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Lays the window out (so lists and pagers make their rows) and returns its shown text. */
    protected static List<String> shown(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
        return visibleText(root);
    }

    /**
     * Waits until the window shows the text, letting the clock run so that delayed work (refresh
     * animations) happens too.
     */
    protected static void waitForText(final Activity activity, final String text) throws Exception {
        waitFor(() -> shown(activity).toString().contains(text), 150);
    }

    /** The list row (a child of a RecyclerView or list) that shows the given text. */
    protected static View row(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View view = found.get(0);
        while (!(view.getParent() instanceof RecyclerView) && !(view.getParent() instanceof AbsListView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Taps the button of the last shown dialog that reads the given text. */
    protected static void tapInDialog(String text) {
        ArrayList<View> found = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(found.size() - 1).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }
}
