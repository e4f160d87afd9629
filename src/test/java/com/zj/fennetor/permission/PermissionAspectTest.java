/*
 * Checks that LaborPersonManageActivity and SignReportActivity are refused with operation 90012
 * granted and start with 90011 granted. grant stores a one-entry permission list in the JSON shape
 * the server sends. Under 90012 both launches must leave nothing started and show the 暂无权限 toast.
 * Under 90011 each launch must start its own screen.
 */
package com.zj.fennetor.permission;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zj.fennetor.AppTestBase;
import com.zj.fennetor.bean.Permission;
import com.zj.fennetor.modules.labor.activity.LaborPersonManageActivity;
import com.zj.fennetor.modules.labor.activity.SignReportActivity;
import com.zj.util.PermissionUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** @Authority checks: woven by the build (LaborPersonManageActivity) and woven by hand (SignReportActivity). */
public class PermissionAspectTest extends AppTestBase {

    /** Stores the user's permissions as the main screen does with the server's list. */
    private static void grant(int operation) {
        // The list holds one entry: module type 9, function 9001 and a single operation code,
        // which is the only part that changes between calls.
        String json = "[{\"moduleList\":[{\"moduleType\":9,\"funcList\":[{\"funcType\":9001,\"operationList\":["
                + operation + "]}]}]}]";
        PermissionUtil.setPermissionList(new Gson().<List<Permission>>fromJson(json,
                new TypeToken<List<Permission>>() {}.getType()));
    }

    @Test
    public void screensOpenOnlyWithTheirPermission() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        grant(90012);
        LaborPersonManageActivity.launchMe(from);
        SignReportActivity.launchMe(from);
        // Both launches ran under 90012, so no activity may have started and the latest toast must
        // be the refusal text.
        assertNull(nextStarted(from));
        assertEquals("暂无权限", ShadowToast.getTextOfLatestToast());

        grant(90011);
        LaborPersonManageActivity.launchMe(from);
        // Each launch is checked right after it with its own nextStarted, so each started activity
        // is matched to the launch that made it.
        assertEquals(LaborPersonManageActivity.class.getName(), nextStarted(from).getComponent().getClassName());
        SignReportActivity.launchMe(from);
        assertEquals(SignReportActivity.class.getName(), nextStarted(from).getComponent().getClassName());
    }
}
