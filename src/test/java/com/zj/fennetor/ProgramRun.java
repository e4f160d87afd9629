/*
 * Drives the app through Robolectric as a runnable program rather than as assertions: run picks a
 * starting intent, and follow opens that activity and then whichever activity it starts next, up
 * to ten screens. For each screen the main looper is advanced, act performs the one scripted user
 * step known for that screen, the looper is advanced again, and show writes a PNG of the window
 * and prints its visible texts. The stored sign-in and permission list are set up only when a
 * specific screen is asked for, because the launcher path signs in through its own screens.
 */
package com.zj.fennetor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.zj.fennetor.modules.home.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command (see README): starts the launcher and follows the program, or opens the screen
 * named by -Dscreen, saving a PNG of each screen under target/screens/ and printing its visible text.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProgramRun extends AppTestBase {

    @Test
    public void run() throws Exception {
        String screen = System.getProperty("screen");
        // With no -Dscreen, or an empty one, the run starts at SplashActivity and reaches later
        // screens only through the clicks act makes.
        if (screen == null || screen.isEmpty()) {
            follow(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SplashActivity.class));
            return;
        }
        // A directly opened screen skips login and project choice, so the stored user, project and
        // permission list are filled in first.
        signIn();
        keepPermissions();
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), Class.forName(screen));
        // -Dextras is a comma-separated list of key=value string extras; "id=7,q=a=b" gives id "7"
        // and q "a=b", since only the first '=' splits. A pair with no '=' or a leading '=' (eq <=
        // 0) is skipped, as is the single empty piece that an unset property gives.
        String extras = System.getProperty("extras", "");
        for (String pair : extras.split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        follow(intent);
    }

    /** Opens the intent's activity, and each activity that the shown one starts, up to ten. */
    private void follow(Intent intent) throws Exception {
        // Stops after ten screens, when nothing was started, or when the started intent has no
        // explicit component, because only a component can be turned into an activity class here.
        for (int step = 0; step < 10 && intent != null && intent.getComponent() != null; step++) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
            // setup takes the activity through create, start and resume and makes it visible, so
            // its views exist before act touches them.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            Activity activity = controller.get();
            // The first settle lets the screen's startup work finish before act; the second lets
            // the click's effects, such as a request or a started activity, happen before the
            // screenshot.
            settle(activity);
            act(activity);
            settle(activity);
            show(activity);
            // Looks for the next screen on the activity first, then on the application, which also
            // records activities started through the application context.
            intent = Shadows.shadowOf(activity).getNextStartedActivity();
            if (intent == null) {
                intent = Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
        }
    }

    /** What a person does on the start path: signs in, picks the first project. */
    private void act(Activity activity) {
        // Matched by simple class name, so only these three screens get a scripted step; any other
        // screen is only shown.
        String name = activity.getClass().getSimpleName();
        PopupWindow popup = Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (name.equals("SplashActivity") && popup != null && popup.isShowing()) {
            popup.getContentView().findViewById(R.id.confirm).performClick();
        } else if (name.equals("LoginActivity")) {
            EditText phone = activity.findViewById(R.id.et_login_phone);
            EditText pass = activity.findViewById(R.id.et_login_pass);
            // Credentials come from -Duser and -Dpassword, with defaults equal to the pair the
            // accepted sign-in test uses.
            phone.setText(System.getProperty("user", "13800000000"));
            pass.setText(System.getProperty("password", "123456"));
            activity.findViewById(R.id.btn_login).performClick();
        } else if (name.equals("SelectCommunityActivity")) {
            AdapterView<?> list = activity.findViewById(R.id.lv_sel_community);
            // Clicks row 0 only when the list has an adapter with at least one row; otherwise
            // nothing is clicked.
            if (list != null && list.getAdapter() != null && list.getAdapter().getCount() > 0) {
                list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
            }
        }
    }

    /** Lets requests answer and delayed work run for a few seconds of the program's time. */
    private void settle(Activity activity) throws Exception {
        // Forty turns of 100 ms move the program's clock on 4 seconds, with 25 ms of real sleep
        // each turn, about one second in all, so answers from network threads can reach the
        // looper.
        for (int i = 0; i < 40; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(25);
        }
    }

    private void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        File dir = new File("target/screens");
        dir.mkdirs();
        // A window that was never laid out has a width or height of 0, which createBitmap rejects,
        // so each side is at least 1 pixel.
        int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Named by the activity's simple class name, so a second visit to the same screen
        // overwrites its earlier PNG.
        File png = new File(dir, activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + activity.getClass().getName() + " (" + png + ")");
        for (String text : visibleText(root)) {
            System.out.println("   " + text);
        }
    }
}
