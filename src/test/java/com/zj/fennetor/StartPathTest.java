/*
 * Checks the start path screen by screen against the server's prepared replies: the privacy prompt
 * and version check at launch, accepted and refused sign-in, project choice, a menu tile leading
 * to a module screen, and the main screen's tabs. Each test builds its activity directly with
 * Robolectric and performs the click a user would. It then uses waitFor to advance the main looper
 * until the expected intent, toast or adapter content appears. It asserts on the next intent's
 * class name, the request the server logged and what AppPreferenceCenter stored. Tests past
 * sign-in call signIn first, so they do not go through the login screen.
 */
package com.zj.fennetor;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zj.fennetor.app.AppApplication;
import com.zj.fennetor.app.AppPreferenceCenter;
import com.zj.fennetor.modules.home.MainNewActivity;
import com.zj.fennetor.modules.home.SelectCommunityActivity;
import com.zj.fennetor.modules.home.SplashActivity;
import com.zj.fennetor.modules.main.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The start: launch, sign-in (accepted and refused), project choice, main screen. */
public class StartPathTest extends AppTestBase {

    /**
     * Looked up on every call, because the application instance is reset between tests.
     */
    private static AppPreferenceCenter center() {
        return AppApplication.getInstance().getCenters().getPreferenceCenter();
    }

    @Test
    public void launchAsksForPrivacyConsentThenOpensSignIn() throws Exception {
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Waits until the latest popup exists and is showing, since it may appear only after
        // posted work has run.
        waitFor(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        PopupWindow privacy = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Both button labels are compared as exact text, so a change to the popup's strings fails
        // here.
        assertEquals("同意", ((TextView) privacy.getContentView().findViewById(R.id.confirm)).getText().toString());
        assertEquals("不同意", ((TextView) privacy.getContentView().findViewById(R.id.cancel)).getText().toString());
        privacy.getContentView().findViewById(R.id.confirm).performClick();
        // A one-element array lets the lambda hand the found intent out, because a lambda may
        // capture only effectively final locals; the assignment inside the condition both stores
        // the intent and tests it.
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted(splash)) != null);
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
        // The version check request is expected to have been sent by this point, and the latest
        // version stored from its reply is expected to be 25.
        assertTrue(requested("/lwbaoproSvc/gwn/version/check"));
        assertEquals(25, center().getLatestVersion());
    }

    /**
     * Builds a fresh login screen, fills both fields and clicks login without waiting for the
     * reply, so each caller waits for the effect it expects.
     */
    private LoginActivity signInWith(String user, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_phone)).setText(user);
        ((EditText) login.findViewById(R.id.et_login_pass)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    @Test
    public void signInWithTypedUserAndPasswordOpensProjectChoice() throws Exception {
        final LoginActivity login = signInWith("13800000000", "123456");
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted(login)) != null);
        assertEquals(SelectCommunityActivity.class.getName(), next[0].getComponent().getClassName());
        // The whole query string is compared, so parameter order and the fixed type=2 are part of
        // what is checked.
        assertEquals("userName=13800000000&password=123456&type=2",
                lastRequest("/lwbaoproSvc/gwn/user/loginByCompany").query);
        assertEquals("u1001", center().getUserInfoFromSharePre().getId());
        assertEquals("token-u1001", center().getUserTokenFromSharePre());
    }

    @Test
    public void refusedSignInSaysSoAndStays() throws Exception {
        final LoginActivity login = signInWith("13800000000", "wrong");
        // A refused sign-in shows up only as a toast; no started activity and no stored user show
        // that the screen stayed and nothing was saved.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(login));
        assertNull(center().getUserInfoFromSharePre());
    }

    @Test
    public void projectChoiceListsTheProjectsAndKeepsThePick() throws Exception {
        // signIn already stores the first project, so picking row 1 makes the final id check show
        // that the choice itself was saved.
        signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectCommunityActivity.class);
        final SelectCommunityActivity choice = Robolectric.buildActivity(SelectCommunityActivity.class, intent).setup().get();
        final ListView list = choice.findViewById(R.id.lv_sel_community);
        // The server's data is expected to give this user exactly three projects.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted(choice)) != null);
        assertEquals(MainNewActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("p3002", center().getProjectInfo().getId());
    }

    @Test
    public void aMenuTileListsItsModulesAndAFunctionOpensItsScreen() throws Exception {
        signIn();
        MainNewActivity main = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        final android.support.v7.widget.RecyclerView menus = main.findViewById(R.id.project_recycler);
        waitFor(() -> menus.getAdapter() != null && menus.getAdapter().getItemCount() > 0);
        // Keeps the index of the tile whose bundle title equals the label; tiles without a bundle
        // compare as null and never match, and with several matches the last one wins.
        int business = -1;
        for (int i = 0; i < menus.getAdapter().getItemCount(); i++) {
            if ("经营管理".equals(((com.zj.fennetor.modules.home.adapter.ProjectAdapter) menus.getAdapter()).getItem(i).getBundle() == null
                    ? null : ((com.zj.fennetor.modules.home.adapter.ProjectAdapter) menus.getAdapter()).getItem(i).getBundle().getString("title"))) {
                business = i;
            }
        }
        // A RecyclerView makes no row views before layout, so the window is laid out first or
        // findViewByPosition would return null.
        layOut(main.getWindow().getDecorView());
        menus.getLayoutManager().findViewByPosition(business).performClick();
        Intent tiles = nextStarted(main);
        // The tile starts the module screen straight from its click, so nextStarted is read at
        // once without waiting.
        assertEquals("com.zj.fennetor.modules.labor.activity.ProjectManageActivity", tiles.getComponent().getClassName());
        android.app.Activity manage = Robolectric.buildActivity(
                com.zj.fennetor.modules.labor.activity.ProjectManageActivity.class, tiles).setup().get();
        android.support.v7.widget.RecyclerView modules = manage.findViewById(R.id.rv_project_manage);
        layOut(manage.getWindow().getDecorView());
        assertTrue(visibleText(modules).contains("付款"));
        // The label's index among the visible texts is used as the adapter position, which matches
        // only while each row shows exactly one visible text and nothing else in the grid does.
        modules.getLayoutManager().findViewByPosition(visibleText(modules).indexOf("付款")).performClick();
        assertEquals("com.zj.fennetor.modules.finance.activity.PayApplyActivity",
                nextStarted(manage).getComponent().getClassName());
    }

    @Test
    public void mainScreenOpensWithItsTabs() throws Exception {
        signIn();
        MainNewActivity main = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        // Waits until the main screen has added at least one fragment, then checks for the bottom
        // bar and for a text from the server's data.
        waitFor(() -> !main.getSupportFragmentManager().getFragments().isEmpty());
        assertNotNull(main.findViewById(R.id.bottom_bar));
        assertTrue(visibleText(main.getWindow().getDecorView()).contains("滨江花园一期工程"));
    }
}
