/*
 * Drives the site monitoring screens: cameras, electricity boxes and their lines, the tower crane
 * and its device picker, safety hats, and workers with their tracks. Each test first calls enter,
 * which signs in, marks the start data loaded and installs a default refresh header, so the
 * pull-to-refresh lists load their first page. Screens are opened by running their launchMe from a
 * plain host. Lists are awaited by count and then read through row, which lays the list out at
 * 1080 by 4000 before returning a row's view. Picker screens are followed through nextStarted and,
 * where a result is returned, receiveResult.
 */
package com.zj.fennetor.modules.watch;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.watch.Device;
import com.zj.fennetor.modules.companybusiness.activity.StaffDetailActivity;
import com.zj.fennetor.modules.watch.activity.ElectricalSafetyActivity;
import com.zj.fennetor.modules.watch.activity.ElectricalSafetyDetailActivity;
import com.zj.fennetor.modules.watch.activity.LaborListActivity;
import com.zj.fennetor.modules.watch.activity.LaborScreenActivity;
import com.zj.fennetor.modules.watch.activity.PersonActivity;
import com.zj.fennetor.modules.watch.activity.PersonLocusActivity;
import com.zj.fennetor.modules.watch.activity.SafetyHatAddActivity;
import com.zj.fennetor.modules.watch.activity.SafetyHatEquipmentActivity;
import com.zj.fennetor.modules.watch.activity.SafetyHatListActivity;
import com.zj.fennetor.modules.watch.activity.SafetyHatMainActivity;
import com.zj.fennetor.modules.watch.activity.SelectDeviceActivity;
import com.zj.fennetor.modules.watch.activity.TowerCraneActivity;
import com.zj.fennetor.modules.watch.activity.VideoActivity;
import com.zj.fennetor.modules.watch.activity.VideoListActivity;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Site devices and people: cameras, electricity boxes, the tower crane, safety hats, workers and their tracks. */
public class SiteTest extends MonitorTestBase {

    /**
     * Reads a view's text by id; it casts to TextView, so it is only for ids of text views.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void cameraListPlaysACameraFullScreen() throws Exception {
        enter();
        // A method reference fits Launch here because launchMe takes only the host activity.
        VideoListActivity screen = open(VideoListActivity.class, VideoListActivity::launchMe);
        final RecyclerView list = screen.findViewById(R.id.rv_video);
        // Only two cameras load, and the first is checked by its name.
        await(() -> count(list) == 2);
        assertTrue(shows(row(list, 0), "大门口"));
        // The full-screen icon of the second camera opens the video screen, and its title is that
        // camera's name.
        row(list, 1).findViewById(R.id.iv_full_screen).performClick();
        VideoActivity video = open(VideoActivity.class, nextStarted(screen));
        assertEquals("塔吊区域", text(video, R.id.tv_title));
    }

    @Test
    public void electricityBoxShowsItsLinesAndSwitchesOneOff() throws Exception {
        enter();
        ElectricalSafetyActivity screen = open(ElectricalSafetyActivity.class, ElectricalSafetyActivity::launchMe);
        final RecyclerView boxes = screen.findViewById(R.id.rv_electrical);
        await(() -> count(boxes) == 2);
        // The second box is in alarm, and its row says so.
        assertTrue(shows(row(boxes, 1), "报警异常"));
        row(boxes, 0).performClick();
        ElectricalSafetyDetailActivity detail = open(ElectricalSafetyDetailActivity.class, nextStarted(screen));
        final RecyclerView lines = detail.findViewById(R.id.rv_outline);
        // Three lines load: the incoming line l1 first, then the outgoing lines.
        await(() -> count(lines) == 3);
        assertTrue(shows(detail, "1号配电箱") && shows(detail, "电源进线") && shows(row(lines, 1), "塔吊出线"));
        // Switching the second line sends onOrOffElectric for box1 and line l2 with lineStatus 0.
        row(lines, 1).findViewById(R.id.btn).performClick();
        await(() -> requested("deviceSafeElectricityBox/onOrOffElectric"));
        // lastRequest matches on a path fragment, so the shorter name finds the same request as
        // the wait above.
        String query = lastRequest("onOrOffElectric").query;
        // The query is the assertion message, so a failure prints what was sent.
        assertTrue(query, query.contains("safeBoxId=box1") && query.contains("lineId=l2") && query.contains("lineStatus=0"));
    }

    @Test
    public void cuttingTheIncomingLineDisablesTheOutgoingLinesWhichStillAnswer() throws Exception {
        enter();
        ElectricalSafetyActivity screen = open(ElectricalSafetyActivity.class, ElectricalSafetyActivity::launchMe);
        final RecyclerView boxes = screen.findViewById(R.id.rv_electrical);
        await(() -> count(boxes) == 2);
        row(boxes, 0).performClick();
        ElectricalSafetyDetailActivity detail = open(ElectricalSafetyDetailActivity.class, nextStarted(screen));
        final RecyclerView lines = detail.findViewById(R.id.rv_outline);
        await(() -> count(lines) == 3);
        // The first row is the incoming line, and cutting it uses its own endpoint,
        // inLineOnOrOffElectric.
        row(lines, 0).findViewById(R.id.btn).performClick();
        await(() -> shows(row(lines, 0), "已断开"));
        assertTrue(lastRequest("inLineOnOrOffElectric").query.contains("lineId=l1"));
        // Once the incoming line is cut, the outgoing line's button is disabled.
        assertFalse(row(lines, 1).findViewById(R.id.btn).isEnabled());
        // performClick runs the listener even on a disabled view, so this checks that the line
        // still sends its request and shows it as cut.
        row(lines, 1).findViewById(R.id.btn).performClick();
        await(() -> shows(row(lines, 1), "已断开"));
        assertTrue(lastRequest("onOrOffElectric").query.contains("lineId=l2"));
    }

    @Test
    public void towerCraneShowsTheLiveDataAndTheMonthsAlarms() throws Exception {
        enter();
        final TowerCraneActivity screen = open(TowerCraneActivity.class, h -> TowerCraneActivity.launchMe(h, "塔吊监测", 0));
        // The wait covers both the live moment value and the month's alarm count, since they
        // arrive from separate answers; the count text ends in a full-width colon followed by 18.
        await(() -> "45%".equals(text(screen, R.id.moment_value)) && text(screen, R.id.alarm_count).endsWith("：18"));
        assertEquals("3.2m/s", text(screen, R.id.wind_value));
        // The crane screen asks for HOIST devices, and its picker below is started with the same
        // type.
        assertTrue(lastRequest("device/search").body.contains("\"type\":\"HOIST\""));
        screen.findViewById(R.id.tv_title_select_equipment).performClick();
        Intent pick = nextStarted(screen);
        assertEquals("HOIST", pick.getStringExtra("type"));
        // the second crane, d5, draws its own month's alarms
        Device d5 = new Gson().fromJson("{\"id\":\"d5\",\"deviceCode\":\"TC-002\"}", Device.class);
        // The picked device comes back as a Device under RESULT_DEVICE, as the picker returns it.
        Shadows.shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra(SelectDeviceActivity.RESULT_DEVICE, d5));
        // After the result, both values change to those of d5: 32% and 6 alarms.
        await(() -> "32%".equals(text(screen, R.id.moment_value)) && text(screen, R.id.alarm_count).endsWith("：6"));
    }

    @Test
    public void devicePickerReturnsTheTappedDevice() throws Exception {
        enter();
        SelectDeviceActivity screen = open(SelectDeviceActivity.class, h -> SelectDeviceActivity.launchMe(h, "HOIST"));
        final RecyclerView rows = screen.findViewById(R.id.rv_devices);
        await(() -> count(rows) == 2);
        // Tapping the second device sets the result and needs no other step.
        row(rows, 1).performClick();
        Device device = (Device) Shadows.shadowOf(screen).getResultIntent().getSerializableExtra(SelectDeviceActivity.RESULT_DEVICE);
        // The second device is TC-002, the same code the crane test returns as d5.
        assertEquals("TC-002", device.getDeviceCode());
    }

    @Test
    public void safetyHatMapLoadsWorkersAndOpensTheHats() throws Exception {
        enter();
        SafetyHatMainActivity screen = open(SafetyHatMainActivity.class, h -> SafetyHatMainActivity.launchMe(h, "智能安全帽"));
        await(() -> requested("deviceUserGps/queryByCompany"));
        // Worker positions are queried by company id in the query string.
        assertTrue(lastRequest("deviceUserGps/queryByCompany").query.contains("companyId=c2001"));
        assertEquals("智能安全帽", text(screen, R.id.tv_title));
        screen.findViewById(R.id.btn_safety_hat).performClick();
        // The hat button opens the hat list.
        assertEquals(SafetyHatEquipmentActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        screen.findViewById(R.id.safety_hat).performClick();
        // The safety_hat view opens the worker list instead.
        assertEquals(LaborListActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
    }

    @Test
    public void hatListShowsBoundAndUnboundHats() throws Exception {
        enter();
        SafetyHatEquipmentActivity screen = open(SafetyHatEquipmentActivity.class, h -> SafetyHatEquipmentActivity.launchMe(h, 0));
        final RecyclerView rows = screen.findViewById(R.id.recycler_safety_hat);
        await(() -> count(rows) == 2);
        // A bound hat shows its code and its worker.
        assertTrue(shows(row(rows, 0), "编码：SC-0001") && shows(row(rows, 0), "陈大勇"));
        // A hat with no worker shows as unbound.
        assertTrue(shows(row(rows, 1), "未绑定"));
        screen.findViewById(R.id.add_safety_hat).performClick();
        // The add screen gets typefrom 0, the same value this list was launched with.
        assertEquals(0, nextStarted(screen).getIntExtra("typefrom", -1));
    }

    @Test
    public void newHatNeedsACodeAndIsSavedWithThePickedWorker() throws Exception {
        enter();
        SafetyHatAddActivity screen = open(SafetyHatAddActivity.class, h -> SafetyHatAddActivity.launchMe(h, 0));
        // Save is a title bar text, so it is found and clicked by its text.
        clickText(screen, "保存");
        // The hat code is checked before anything else.
        assertEquals("设备编码不可为空", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.et_hat_code_scraned)).setText("SC-0003");
        // The person row opens the person picker.
        screen.findViewById(R.id.rl_person_view).performClick();
        PersonActivity people = open(PersonActivity.class, nextStarted(screen));
        ((EditText) people.findViewById(R.id.et_search)).setText("陈");
        people.findViewById(R.id.tv_search).performClick();
        final RecyclerView rows = people.findViewById(R.id.rv_person);
        await(() -> count(rows) == 2);
        // The search keyword is sent URL-encoded.
        assertTrue(lastRequest("userProjectRole/searchAllByKeyword").query.contains("keyword=%E9%99%88"));
        // The test hands no result back, yet the add screen shows the picked worker's name right
        // away.
        row(rows, 0).performClick();
        assertEquals("陈大勇", text(screen, R.id.tv_person_name));
        clickText(screen, "保存");
        await(() -> requested("deviceSafeCap/bindUpdate"));
        String body = lastRequest("deviceSafeCap/bindUpdate").body;
        // The body carries the typed code, the picked worker's id and bindType 1.
        assertTrue(body, body.contains("\"safeCapCode\":\"SC-0003\"") && body.contains("\"userId\":\"u3001\"") && body.contains("\"bindType\":1"));
    }

    @Test
    public void hatGuideOpens() throws Exception {
        enter();
        SafetyHatListActivity screen = open(SafetyHatListActivity.class, SafetyHatListActivity::launchMe);
        // The guide screen opens on its own, with no request to wait for.
        assertTrue(shows(screen, "安全帽"));
    }

    @Test
    public void workerListNarrowsToTheScreenedKindAndOpensATrack() throws Exception {
        enter();
        LaborListActivity screen = open(LaborListActivity.class, h -> LaborListActivity.launchMe(h, null));
        final RecyclerView rows = screen.findViewById(R.id.labor_list);
        // Three workers load before the filter is applied.
        await(() -> count(rows) == 3);
        clickText(screen, "筛选");
        LaborScreenActivity filter = open(LaborScreenActivity.class, nextStarted(screen));
        // The filter choice narrows the list on the worker screen at once, with no result handed
        // back and no wait.
        filter.findViewById(R.id.screen_company_user).performClick();
        assertEquals(1, count(rows));
        assertTrue(shows(row(rows, 0), "王小明"));
        row(rows, 0).performClick();
        final PersonLocusActivity track = open(PersonLocusActivity.class, nextStarted(screen));
        final RecyclerView points = track.findViewById(R.id.recycler_location);
        // The track screen loads three points, requested for the tapped worker's user id.
        await(() -> count(points) == 3);
        assertTrue(lastRequest("deviceData/getUserGpsRouteInfo").query.contains("userId=u2001"));
        assertEquals("王小明", text(track, R.id.tv_title));
    }

    @Test
    public void aCompanyUsersTrackOpensTheStaffDetail() throws Exception {
        enter();
        LaborListActivity screen = open(LaborListActivity.class, h -> LaborListActivity.launchMe(h, null));
        final RecyclerView rows = screen.findViewById(R.id.labor_list);
        await(() -> count(rows) == 3);
        // The first row is the same company user who is narrowed to in the test above.
        row(rows, 0).performClick();
        PersonLocusActivity track = open(PersonLocusActivity.class, nextStarted(screen));
        // Tapping the person area of the track opens that user's staff detail.
        track.findViewById(R.id.person_container).performClick();
        StaffDetailActivity staff = open(StaffDetailActivity.class, nextStarted(track));
        // The whole window is measured and laid out at 1080 by 4000 before its text is read.
        layout(staff.getWindow().getDecorView());
        assertTrue(shows(staff, "王小明") && shows(staff, "安全员"));
    }
}
