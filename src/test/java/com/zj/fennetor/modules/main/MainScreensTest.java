/*
 * Opens main screens through their launchers and checks them by toasts, recorded requests and view
 * state. Sign-up and password change each run twice: first with input the screen must refuse by
 * toast, then with valid input whose request query or body is checked. The web page and photo
 * viewer tests check only what their launch arguments lead to on screen.
 */
package com.zj.fennetor.modules.main;

import android.webkit.WebView;
import android.widget.EditText;

import com.zj.fennetor.R;
import com.zj.fennetor.modules.home.ScreenTestBase;

import org.junit.Test;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Sign-up, password change, the web page and the photo viewer. */
public class MainScreensTest extends ScreenTestBase {

    /**
     * Sets the text of the EditText with the given id on the screen. The view must be an EditText
     * for the cast to succeed.
     */
    private static void type(android.app.Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void signUpChecksThePasswordsAndRegistersTheNumber() throws Exception {
        // Unlike the other tests, sign-up is opened without signing in first.
        RegActivity screen = open(RegActivity.class, host -> RegActivity.launchMe(host, null));
        type(screen, R.id.et_reg_phone, "13900000001");
        type(screen, R.id.et_getcode, "6688");
        type(screen, R.id.et_reg_pass, "abc123");
        type(screen, R.id.et_reg_passagain, "abc124");
        screen.findViewById(R.id.btn_reg).performClick();
        // A mismatched repeat password must be refused before the code is checked, so no
        // verifycode/valid request is recorded.
        assertEquals(screen.getString(R.string.text_reg_not_same), toast());
        assertFalse(requested("verifycode/valid"));

        type(screen, R.id.et_reg_passagain, "abc123");
        screen.findViewById(R.id.btn_reg).performClick();
        waitFor(() -> requested("user/reg"));
        // On the second try the code goes through verifycode/valid, then user/reg carries the
        // phone number and password in its query.
        assertTrue(lastRequest("verifycode/valid").query.contains("code=6688"));
        assertTrue(lastRequest("user/reg").query.contains("userName=13900000001&password=abc123"));
        waitFor(() -> screen.getString(R.string.text_reg_register_success).equals(toast()));
    }

    @Test
    public void changingThePasswordSendsTheOldAndTheNewOne() throws Exception {
        signIn();
        ValidAccountActivity screen = open(ValidAccountActivity.class,
                host -> ValidAccountActivity.launchMe(host, ValidAccountActivity.TYPE_CHANGE_PWD));
        type(screen, R.id.et_pass_original, "123456");
        type(screen, R.id.et_pass, "12345");
        type(screen, R.id.et_passagain, "12345");
        screen.findViewById(R.id.btn_enter).performClick();
        // A five-character new password is refused with the length message from resources.
        assertEquals(screen.getString(R.string.text_login_must_length), toast());

        type(screen, R.id.et_pass, "654321");
        type(screen, R.id.et_passagain, "654321");
        screen.findViewById(R.id.btn_enter).performClick();
        waitFor(() -> requested("s/user/changepwd"));
        String body = lastRequest("s/user/changepwd").body;
        // The change request sends both the old and the new password in its JSON body.
        assertTrue(body.contains("\"oldPassword\":\"123456\"") && body.contains("\"newPassword\":\"654321\""));
        waitFor(() -> "修改成功".equals(toast()));
    }

    @Test
    public void webPageLoadsTheLinkItWasGiven() throws Exception {
        signIn();
        WebViewActivity screen = open(WebViewActivity.class, host -> WebViewActivity.launchMe(host, 0, null,
                "https://release.example/web/v2/admin/leaflets/index.html", -1, "悦建会"));
        // The title given as the last launch argument must be shown on the page.
        assertTrue(shows(screen, "悦建会"));
        WebView web = screen.findViewById(R.id.webview);
        // The link passed in must be the one the WebView last loaded, as its shadow records it.
        assertEquals("https://release.example/web/v2/admin/leaflets/index.html", Shadows.shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void photoViewerStepsThroughThePicturesItWasGiven() throws Exception {
        signIn();
        PhotoActivity screen = open(PhotoActivity.class, host -> PhotoActivity.launchMe(host, 0, "file:///b.jpg",
                new String[]{"file:///a.jpg", "file:///b.jpg"}));
        // With two pictures and the second one as current, the stepping control is shown, and back
        // finishes the viewer.
        assertTrue(screen.findViewById(R.id.phone_action).isShown());
        screen.findViewById(R.id.picview_iv_back).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aSinglePhotoOffersNoStepping() throws Exception {
        signIn();
        PhotoActivity screen = open(PhotoActivity.class, host -> PhotoActivity.launchMe(host, 0, "file:///a.jpg"));
        // With only the current picture and no list, the stepping control stays hidden.
        assertFalse(screen.findViewById(R.id.phone_action).isShown());
    }
}
