package com.zj.fennetor.modules.spray;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.watch.DeviceSpraySetting;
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
        SprayActivity screen = open(SprayActivity.class, host -> SprayActivity.launchMe(host));
        final RecyclerView list = screen.findViewById(R.id.rv_spray);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertTrue(lastRequest("s/device/search").body.contains("\"type\":\"SPRAY\""));
        assertEquals("手动模式", ((TextView) screen.findViewById(R.id.tv_model)).getText().toString());
        click(screen.findViewById(R.id.tv_open));
        waitFor(() -> requested("deviceSpray/doCmd"));
        assertTrue(lastRequest("deviceSpray/doCmd").query.contains("value=1&deviceId="));
    }

    @Test
    public void settingsSwitchToAutomaticWithAThresholdAndAreSaved() throws Exception {
        signIn();
        final DeviceSpraySetting setting = new Gson().fromJson("{\"mode\":0,\"upValue\":76,\"openTime\":5}", DeviceSpraySetting.class);
        SettingActivity screen = open(SettingActivity.class, host -> SettingActivity.launchMe(host, setting));
        assertTrue(shows(screen, "手动模式"));
        click(screen.findViewById(R.id.btn_spray_model_change));
        assertTrue(shows(screen, "自动模式"));
        // the third threshold choice
        clickRow((RecyclerView) screen.findViewById(R.id.rv_choose), 2);
        click(screen.findViewById(R.id.btn_save));
        waitFor(() -> requested("deviceSpray/saveSettings"));
        String body = lastRequest("deviceSpray/saveSettings").body;
        assertTrue(body.contains("\"mode\":1") && body.contains("\"upValue\":151") && body.contains("\"openTime\":5"));
        waitFor(() -> "保存成功".equals(toast()));
    }
}
