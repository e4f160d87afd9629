/*
 * Checks two screens for a signed-in user. The account screen must show the user's name and
 * company, and its profile, password and customer-service entries must each start the expected
 * activity. The profile screen must show the stored user's name, phone and qualification. Both
 * tests sign in first because both screens read the stored user.
 */
package com.zj.fennetor.modules.mine;

import com.qiyukf.unicorn.api.CustomerServiceActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.modules.home.ScreenTestBase;
import com.zj.fennetor.modules.main.ValidAccountActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The account screen (from the Me tab's header) and the profile it opens. */
public class MineTest extends ScreenTestBase {

    @Test
    public void accountScreenShowsTheUserAndOpensProfilePasswordAndHelp() throws Exception {
        signIn();
        // The screen opens through its own launchMe with a second argument of 0, so the test uses
        // the screen's real entry point rather than a hand-built intent.
        MineActivity screen = open(MineActivity.class, host -> MineActivity.launchMe(host, 0));
        assertTrue(shows(screen, "张建国"));
        assertTrue(shows(screen, "示例建设集团有限公司"));
        // Each click is asserted right after it, so every assertion names the activity started by
        // that click alone.
        screen.findViewById(R.id.person_info).performClick();
        assertEquals(MinePersonActivity.class.getName(), started(screen));
        screen.findViewById(R.id.tv_pwd).performClick();
        assertEquals(ValidAccountActivity.class.getName(), started(screen));
        screen.findViewById(R.id.customer_service).performClick();
        assertEquals(CustomerServiceActivity.class.getName(), started(screen));
    }

    @Test
    public void profileShowsTheStoredUser() throws Exception {
        signIn();
        MinePersonActivity screen = open(MinePersonActivity.class, host -> MinePersonActivity.launchMe(host, 0));
        assertTrue(shows(screen, "张建国"));
        assertTrue(shows(screen, "13800000000"));
        assertTrue(shows(screen, "一级建造师"));
    }
}
