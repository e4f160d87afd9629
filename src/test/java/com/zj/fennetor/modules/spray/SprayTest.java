/*
 * Drives the sprinkler list and settings screens through their launchMe methods and checks both
 * what they show and the requests they send. Each test signs in first and opens its screen from a
 * host activity. It then waits until the device list reaches two rows, because the list loads
 * asynchronously. Only then are the labels read or buttons clicked. The send checks use
 * lastRequest, which looks up the latest recorded request for an endpoint path and reads its body
 * or query.
 */
package com.zj.fennetor.modules.spray;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.zj.fennetor.R;
import com.zj.fennetor.modules.home.ScreenTestBase;
import com.zj.fennetor.modules.spray.activity.SettingActivity;
import com.zj.fennetor.modules.spray.activity.SprayActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Site sprinklers (the monitor tab's spray entry): the devices, commands, and the spray settings. */
public class SprayTest extends ScreenTestBase {

    @Test
    public void devicesAreListedAndTheOpenButtonCommandsThemAll() throws Exception {
        signIn();
        // The lambda gets a host activity and runs the screen's own launchMe on it, so the screen
        // opens with the same extras its callers use.
        SprayActivity screen = open(SprayActivity.class, host -> SprayActivity.launchMe(host));
        final RecyclerView list = screen.findViewById(R.id.rv_spray);
        // The list fills after the device search answers, so the labels below are read only once
        // both devices are there.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // The device search is asked only for sprinkler devices, sent as the SPRAY type in the
        // JSON body.
        assertTrue(lastRequest("s/device/search").body.contains("\"type\":\"SPRAY\""));
        assertEquals("自动模式", ((TextView) screen.findViewById(R.id.tv_model)).getText().toString());
        assertEquals("喷淋时间：10分钟", ((TextView) screen.findViewById(R.id.tv_time)).getText().toString());
        assertEquals("喷淋阈值：中度污染", ((TextView) screen.findViewById(R.id.tv_threshold)).getText().toString());
        click(screen.findViewById(R.id.tv_open));
        waitFor(() -> requested("deviceSpray/doCmd"));
        // The open button sends a single doCmd whose query has value=1 placed directly before the
        // deviceId parameter.
        assertTrue(lastRequest("deviceSpray/doCmd").query.contains("value=1&deviceId="));
    }

    @Test
    public void theModeRowOpensTheDevicesSettingWhichIsSaved() throws Exception {
        signIn();
        SprayActivity spray = open(SprayActivity.class, host -> SprayActivity.launchMe(host));
        final RecyclerView list = spray.findViewById(R.id.rv_spray);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        click(spray.findViewById(R.id.rl_model));
        // nextStarted returns the intent that the mode row started, and the settings screen is
        // opened from that intent.
        SettingActivity screen = open(SettingActivity.class, nextStarted(spray));
        assertTrue(shows(screen, "自动模式") && shows(screen, "10分钟"));
        // the third threshold choice
        clickRow((RecyclerView) screen.findViewById(R.id.rv_choose), 2);
        click(screen.findViewById(R.id.btn_save));
        waitFor(() -> requested("deviceSpray/saveSettings"));
        String body = lastRequest("deviceSpray/saveSettings").body;
        // The saved settings keep the mode and the ten minutes shown earlier, and upValue takes
        // the value of the picked threshold row.
        assertTrue(body.contains("\"mode\":1") && body.contains("\"upValue\":151") && body.contains("\"openTime\":10"));
        // The toast comes after the save answer, so the test polls for it instead of reading it
        // once.
        waitFor(() -> "保存成功".equals(toast()));
    }
}
