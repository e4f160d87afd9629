/*
 * Checks the attendance screen in three ways. Pressing sign sends a START_WORK sign-in and moves
 * the screen on to the sign-out step. A sign type given at launch is sent by itself once a
 * location fix exists, and a fix shows on both maps. The location comes from two system properties
 * that each test sets and clears in finally, so later tests don't see them.
 */
package com.zj.fennetor.modules.work;

import com.amap.api.maps.MapView;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.work.UserSignType;
import com.zj.fennetor.modules.work.activity.SignActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The day's own attendance: who signs, and the sign-in sent. */
public class SignInTest extends ScreenTestBase {

    @Test
    public void startOfWorkIsSigned() throws Exception {
        signIn();
        SignActivity sign = open(SignActivity.class, host -> SignActivity.launchMe(host, null, 102, null));
        waitForText(sign, "张建国");
        sign.findViewById(R.id.sign_btn_sign).performClick();
        waitFor(() -> requested("proSvc/gwn/s/userSign"));
        assertTrue(lastRequest("proSvc/gwn/s/userSign").query.contains("type=START_WORK"));
        waitForText(sign, "滨江花园一期工地");
        // After a successful start-of-work sign, the button is expected to read as the sign-out
        // label.
        assertTrue(shown(sign).contains("下班"));
    }

    @Test
    public void aSignAskedForAtLaunchWaitsForTheFix() throws Exception {
        System.setProperty("fennetor.location.lat", "30.25");
        System.setProperty("fennetor.location.lng", "120.16");
        try {
            signIn();
            open(SignActivity.class, host -> SignActivity.launchMe(host, null, 102, null, UserSignType.START_WORK));
            waitFor(() -> requested("proSvc/gwn/s/userSign"));
            String query = lastRequest("proSvc/gwn/s/userSign").query;
            // The latitude is sent with six decimals, so 30.25 appears as 30.250000. The query is
            // passed as the assertion message so a failure shows what was sent.
            assertTrue(query, query.contains("type=START_WORK") && query.contains("latitude=30.250000"));
        } finally {
            System.clearProperty("fennetor.location.lat");
            System.clearProperty("fennetor.location.lng");
        }
    }

    @Test
    public void theFixShowsOnTheSignOutMapToo() throws Exception {
        System.setProperty("fennetor.location.lat", "30.25");
        System.setProperty("fennetor.location.lng", "120.16");
        try {
            signIn();
            SignActivity sign = open(SignActivity.class, host -> SignActivity.launchMe(host, null, 102, null));
            MapView in = sign.findViewById(R.id.map_sign_in), out = sign.findViewById(R.id.map_sign_out);
            waitFor(() -> in.getMap().getCameraPosition().target != null);
            // Once the sign-in map has a camera target, the sign-out map must center on the same
            // fix, to within 1e-6 degrees.
            assertEquals(30.25, out.getMap().getCameraPosition().target.latitude, 1e-6);
        } finally {
            System.clearProperty("fennetor.location.lat");
            System.clearProperty("fennetor.location.lng");
        }
    }
}
