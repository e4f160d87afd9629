/*
 * Drives the monitoring screens against canned server replies and checks both what they display
 * and which requests they send. Most tests call enter() first, start a screen through its launchMe
 * with open(...), then poll with await until asynchronously loaded values appear before asserting.
 * water() is the shared setup for the consumption tests: it opens the water screen and returns
 * once both the current reading and the bar chart data are present. Two tests build their data
 * straight from JSON with Gson. One sets the signed-in project's function flags before the grid
 * opens, and the other feeds the attendance bar chart without any screen.
 */
package com.zj.fennetor.modules.watch;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.LineDataSet;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zj.fennetor.R;
import com.zj.fennetor.app.AppApplication;
import com.zj.fennetor.bean.ne.project.Project;
import com.zj.fennetor.bean.ne.project.SignAnalysisData;
import com.zj.fennetor.bean.ne.statics.DataStaticsInfo;
import com.zj.fennetor.modules.watch.activity.AQIActivity;
import com.zj.fennetor.modules.watch.activity.ConsumeActivity;
import com.zj.fennetor.modules.watch.activity.ConsumeDetailActivity;
import com.zj.fennetor.modules.watch.activity.DeviceListActivity;
import com.zj.fennetor.modules.watch.activity.DeviceWatchActivity;
import com.zj.fennetor.modules.watch.activity.HumidityActivity;
import com.zj.fennetor.modules.watch.activity.InfraredAlarmActivity;
import com.zj.fennetor.modules.watch.activity.NoiseActivity;
import com.zj.fennetor.modules.watch.activity.Pm10Activity;
import com.zj.fennetor.modules.watch.activity.Pm25Activity;
import com.zj.fennetor.modules.watch.activity.PressureActivity;
import com.zj.fennetor.modules.watch.activity.SmokeSenseActivity;
import com.zj.fennetor.modules.watch.activity.TemperatureActivity;
import com.zj.fennetor.modules.watch.activity.VideoListActivity;
import com.zj.fennetor.modules.watch.activity.WatchListActivity;
import com.zj.fennetor.modules.watch.activity.WindActivity;
import com.zj.fennetor.modules.watch.adapter.ConsumeYearAdapter;
import com.zj.fennetor.modules.watch.chart.SignAnalysisDataBarChart;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Monitoring readings: the function grid, reading screens, alarm lists, water and electricity use, and the charts. */
public class WatchTest extends MonitorTestBase {

    /**
     * Reads the current text of the view with this id; the cast throws ClassCastException if the
     * id names a view that is not a TextView.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void functionGridListsTheProjectsMonitoringAndOpensOne() throws Exception {
        final Project project = enter();
        WatchListActivity screen = open(WatchListActivity.class, h -> WatchListActivity.launchMe(h, project));
        RecyclerView grid = screen.findViewById(R.id.rv_watch);
        // The project's function grid holds 18 entries. Row 1 carries the dust-monitoring label,
        // and row 0 is the video entry, so tapping it must start VideoListActivity.
        assertEquals(18, count(grid));
        assertTrue(shows(row(grid, 1), "扬尘监测"));
        row(grid, 0).performClick();
        assertEquals(VideoListActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
    }

    @Test
    public void functionsAreGatedByTheProjectAndRole() throws Exception {
        enter();
        // The project lists three functions: Spray at row 0, LadderControl at row 1, and an entry
        // with no type at row 2.
        Project project = new Gson().fromJson("{\"monitorFuncList\":[{\"type\":\"Spray\",\"name\":\"喷淋\"},"
                + "{\"type\":\"LadderControl\",\"name\":\"梯控\"},{\"name\":\"其他\"}]}", Project.class);
        // the listener reads the signed-in project's flags: this project has spray off
        AppApplication.getInstance().getCenters().getPreferenceCenter().setProjectInfo(project);
        // The screen opens after setProjectInfo, so its click listener sees this project rather
        // than the one entered above.
        WatchListActivity screen = open(WatchListActivity.class, h -> WatchListActivity.launchMe(h, project));
        RecyclerView grid = screen.findViewById(R.id.rv_watch);
        row(grid, 0).performClick();
        // The disabled function only raises the permission toast, and the entry with no type
        // raises the in-development toast. Neither tap starts a screen, which the null check below
        // confirms.
        assertEquals("您暂时没有使用该功能的权限", ShadowToast.getTextOfLatestToast());
        row(grid, 2).performClick();
        assertEquals("开发中,敬请期待", ShadowToast.getTextOfLatestToast());
        assertEquals(null, nextStarted(screen));
    }

    /** Each monitor asks for the current readings of its own type and shows its first device's, truncated, with its unit. */
    @Test
    public void readingScreensShowTheirOwnTypesFirstReading() throws Exception {
        enter();
        // Three parallel arrays: index i pairs a launcher, the activity class it opens and the
        // text expected in tv_value. For example, index 2 opens TemperatureActivity and expects
        // "2℃", the reading followed by its unit.
        Launch[] launches = {h -> Pm25Activity.launchMe(h, "PM2.5"), h -> Pm10Activity.launchMe(h, "PM10"),
                h -> TemperatureActivity.launchMe(h, "温度"), h -> HumidityActivity.launchMe(h, "湿度"),
                h -> AQIActivity.launchMe(h, "悬浮物"), h -> PressureActivity.launchMe(h, "气压"),
                h -> WindActivity.launchMe(h, "风速"), h -> NoiseActivity.launchMe(h, "噪音")};
        Class<?>[] types = {Pm25Activity.class, Pm10Activity.class, TemperatureActivity.class, HumidityActivity.class,
                AQIActivity.class, PressureActivity.class, WindActivity.class, NoiseActivity.class};
        String[] readings = {"48", "78", "2℃", "56%", "142", "1022hPa", "2m/s", "52(db)"};
        for (int i = 0; i < launches.length; i++) {
            // types holds Class<?>, so the cast to Class<Activity> is unchecked; every entry is an
            // Activity subclass.
            @SuppressWarnings("unchecked")
            final Activity screen = open((Class<Activity>) types[i], launches[i]);
            final String reading = readings[i];
            // The value arrives asynchronously, so each screen is polled until its text matches
            // before the title is checked for being non-empty.
            await(() -> reading.equals(text(screen, R.id.tv_value)));
            assertTrue(text(screen, R.id.tv_title).length() > 0);
        }
        // NoiseActivity is opened last, so the newest searchStaticInfo request is its own and must
        // name type NOISE.
        assertTrue(lastRequest("deviceData/searchStaticInfo").query.contains("type=NOISE"));
    }

    /** 52.4 dB lies in the third noise band, (40, 60]. */
    @Test
    public void noiseBandNamesTheReading() throws Exception {
        enter();
        final NoiseActivity screen = open(NoiseActivity.class, h -> NoiseActivity.launchMe(h, "噪音"));
        // Matching only the leading "52" leaves the decimals open; the band text is then compared
        // with the level-3 string resource.
        await(() -> text(screen, R.id.tv_value).startsWith("52"));
        assertEquals(screen.getString(R.string.text_noise_lv3), text(screen, R.id.tv_value_detail));
    }

    /** The smoke screen counts its two smoke monitors only: one normal, one alarming. */
    @Test
    public void smokeAlarmsCountDevicesAndListTheAlarmingOnes() throws Exception {
        enter();
        final SmokeSenseActivity screen = open(SmokeSenseActivity.class, h -> SmokeSenseActivity.launchMe(h, "智慧烟感"));
        // The alarm count is the value awaited. Once it shows, the total of 2 equals 1 normal plus
        // 1 alarming.
        await(() -> "1".equals(text(screen, R.id.count_alarm_device)));
        assertEquals("2", text(screen, R.id.tv_value));
        assertEquals("1", text(screen, R.id.count_normal_device));
        // Tapping the alarm panel starts DeviceWatchActivity, whose list holds only the alarming
        // monitor; its row shows the location and the alarm state.
        screen.findViewById(R.id.rl_alarm_device).performClick();
        final DeviceWatchActivity list = open(DeviceWatchActivity.class, nextStarted(screen));
        RecyclerView rows = list.findViewById(R.id.devoce_list);
        assertEquals(1, count(rows));
        assertTrue(shows(row(rows, 0), "2号楼监测点") && shows(row(rows, 0), "报警"));
    }

    /** The infrared screen counts the zones of its infrared monitor only: one normal, one alarming, one withdrawn. */
    @Test
    public void infraredAlarmsListTheZonesOfAState() throws Exception {
        enter();
        final InfraredAlarmActivity screen = open(InfraredAlarmActivity.class, h -> InfraredAlarmActivity.launchMe(h, "红外报警"));
        // Waits for the current-data request and a filled normal count together, so the counts
        // read below come from that reply.
        await(() -> requested("device/searchCurrentData") && text(screen, R.id.count_normal_device).length() > 0);
        // Three zones in total: 1 normal, 1 counted in count_disconnect_device (the withdrawn
        // one), and 3 - 1 - 1 = 1 alarming.
        assertEquals("3", text(screen, R.id.tv_value));
        assertEquals("1", text(screen, R.id.count_normal_device));
        assertEquals("1", text(screen, R.id.count_disconnect_device));
        // The normal panel opens DeviceWatchActivity, whose second list, devoce_list1, holds the
        // one normal zone.
        screen.findViewById(R.id.rl_nomal_device).performClick();
        DeviceWatchActivity list = open(DeviceWatchActivity.class, nextStarted(screen));
        RecyclerView rows = list.findViewById(R.id.devoce_list1);
        assertEquals(1, count(rows));
        assertTrue(shows(row(rows, 0), "防区1"));
    }

    private ConsumeActivity water() throws Exception {
        enter();
        final ConsumeActivity screen = open(ConsumeActivity.class, h -> ConsumeActivity.launchMe(h, ConsumeActivity.TYPE_WATER, "用水监测"));
        // Awaiting both the current value and the bar chart's data lets callers read either chart
        // and every total without polling again.
        await(() -> "3612.5".equals(text(screen, R.id.tv_current_value))
                && ((BarChart) screen.findViewById(R.id.bar_chart)).getData() != null);
        return screen;
    }

    @Test
    public void waterUseShowsTotalsAndBothCharts() throws Exception {
        ConsumeActivity screen = water();
        // The month total shares its TextView with the suffix label, so only its start and end are
        // checked.
        assertTrue(text(screen, R.id.tv_month_all).startsWith("126.4") && text(screen, R.id.tv_month_all).endsWith("本月累计"));
        assertTrue(text(screen, R.id.tv_project_all).startsWith("3580.3"));
        // The line chart carries 15 points and the bar chart 12. With no device picked, the single
        // bar series is labelled "全部".
        assertEquals(15, ((LineChart) screen.findViewById(R.id.line_chart)).getData().getEntryCount());
        assertEquals(12, ((BarChart) screen.findViewById(R.id.bar_chart)).getData().getEntryCount());
        assertEquals("全部", ((BarDataSet) ((BarChart) screen.findViewById(R.id.bar_chart)).getData().getDataSetByIndex(0)).getLabel());
    }

    @Test
    public void pickedDevicesGetTheirOwnSeries() throws Exception {
        final ConsumeActivity screen = water();
        // The filter button starts DeviceListActivity; pick is kept so the result can be delivered
        // back against that same request.
        screen.findViewById(R.id.manger_filter).performClick();
        Intent pick = nextStarted(screen);
        DeviceListActivity picker = open(DeviceListActivity.class, pick);
        final RecyclerView rows = picker.findViewById(R.id.rv_devices);
        // Once the three devices load, row 1 is picked and confirmed, and the result intent
        // carries a list of exactly that one device.
        await(() -> count(rows) == 3);
        row(rows, 1).performClick();
        picker.findViewById(R.id.manger_filter_commit).performClick();
        Intent result = Shadows.shadowOf(picker).getResultIntent();
        assertEquals(1, ((List<?>) result.getSerializableExtra(DeviceListActivity.RESULT_DEVICE)).size());
        // Delivering the result reloads the water screen for the picked device. The line chart
        // then has one series named after that meter, the request carries deviceId=d1, and the
        // bars are relabelled.
        Shadows.shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, result);
        final LineChart line = screen.findViewById(R.id.line_chart);
        await(() -> line.getData() != null && line.getData().getDataSetCount() == 1
                && "1号水表".equals(((LineDataSet) line.getData().getDataSetByIndex(0)).getLabel()));
        assertTrue(lastRequest("appSvc/gwn/s/deviceData/searchStaticInfo").query.contains("deviceId=d1"));
        final BarChart bars = screen.findViewById(R.id.bar_chart);
        await(() -> "1号水表".equals(((BarDataSet) bars.getData().getDataSetByIndex(0)).getLabel()));
        // The year detail opened afterwards keeps the device choice: its current value is 2166.7
        // instead of the all-device 3612.5, cell 6 holds 240.8, and the first line point is 5.7.
        screen.findViewById(R.id.rl_year).performClick();
        final ConsumeDetailActivity detail = open(ConsumeDetailActivity.class, nextStarted(screen));
        await(() -> "2166.7".equals(text(detail, R.id.tv_current_value)));
        List<DataStaticsInfo> cells = ((ConsumeYearAdapter) ((RecyclerView) detail.findViewById(R.id.rv_year)).getAdapter()).getData();
        assertEquals(240.8f, cells.get(6).getValue(), 0.01f);
        assertEquals(5.7f, ((LineDataSet) ((LineChart) detail.findViewById(R.id.line_chart)).getData().getDataSetByIndex(0)).getValues().get(0).getY(), 0.01f);
    }

    @Test
    public void yearDetailMarksTheHighestAndLowestMonth() throws Exception {
        ConsumeActivity water = water();
        water.findViewById(R.id.rl_year).performClick();
        final ConsumeDetailActivity screen = open(ConsumeDetailActivity.class, nextStarted(water));
        // The headers name the yearly water use and, with no device picked, the all-devices label.
        assertTrue(shows(screen, "本年用水量") && shows(screen, "全部"));
        RecyclerView months = screen.findViewById(R.id.rv_year);
        await(() -> "3612.5".equals(text(screen, R.id.tv_current_value)));
        List<DataStaticsInfo> cells = ((ConsumeYearAdapter) months.getAdapter()).getData();
        // There are twelve month cells. Cell 6 is flagged highest and cell 1 lowest, while cell 0
        // is neither and carries no flag.
        assertEquals(12, cells.size());
        assertTrue(cells.get(6).isMax() && cells.get(1).isMin());
        assertFalse(cells.get(0).isMax() || cells.get(0).isMin());
    }

    @Test
    public void monthDetailShowsTheDaysAndReading() throws Exception {
        ConsumeActivity water = water();
        water.findViewById(R.id.rl_month).performClick();
        final ConsumeDetailActivity screen = open(ConsumeDetailActivity.class, nextStarted(water));
        assertTrue(shows(screen, "本月用水量"));
        await(() -> "3612.5".equals(text(screen, R.id.tv_current_value)));
        // At least 28 day rows, the length of the shortest month, so the check holds whatever
        // month the test runs in.
        assertTrue(count((RecyclerView) screen.findViewById(R.id.rv_month)) >= 28);
    }

    @Test
    public void attendanceChartDrawsEachDayAsAPairOfBars() {
        // Four records over two days, each day with a planned (应到) and an actual (实到) count: 03-01
        // has 10 and 8, and 03-02 has 12 and 11.
        List<SignAnalysisData> data = new Gson().fromJson("[{\"name\":\"应到\",\"date\":\"03-01\",\"count\":10},"
                + "{\"name\":\"实到\",\"date\":\"03-01\",\"count\":8},{\"name\":\"应到\",\"date\":\"03-02\",\"count\":12},"
                + "{\"name\":\"实到\",\"date\":\"03-02\",\"count\":11}]", new TypeToken<List<SignAnalysisData>>() {}.getType());
        // The chart is built on the application context, so no screen has to be opened.
        BarChart chart = new BarChart(RuntimeEnvironment.getApplication());
        SignAnalysisDataBarChart bars = new SignAnalysisDataBarChart(chart);
        bars.initBarChart(data);
        bars.initBarChartData(data);
        // Dataset 0 holds the planned counts and dataset 1 the actual ones. Planned value 1 is 12,
        // from 03-02, and actual value 0 is 8, from 03-01.
        BarDataSet planned = (BarDataSet) chart.getData().getDataSetByIndex(0);
        BarDataSet present = (BarDataSet) chart.getData().getDataSetByIndex(1);
        assertEquals("应到", planned.getLabel());
        assertEquals(12f, planned.getValues().get(1).getY(), 0f);
        assertEquals(8f, present.getValues().get(0).getY(), 0f);
        // The actual bar for 03-01 lies left of the planned bar for 03-02, so the days run in date
        // order along x.
        assertTrue(present.getValues().get(0).getX() < planned.getValues().get(1).getX());
    }

    /** The month chart's x axis runs from day 1 to the month's last day with one label on each day. */
    @Test
    public void monthChartLabelsEachDayOnce() throws Exception {
        enter();
        NoiseActivity screen = open(NoiseActivity.class, h -> NoiseActivity.launchMe(h, "噪音"));
        com.github.mikephil.charting.components.XAxis x = ((LineChart) screen.findViewById(R.id.line_chart)).getXAxis();
        // For a 31-day month the axis runs from 1 to 31, so 31 - 1 + 1 = 31 labels are expected.
        assertEquals(axis(x, "mAxisMaximum") - axis(x, "mAxisMinimum") + 1, axis(x, "mLabelCount"), 0f);
    }

    /**
     * getDeclaredField finds only fields declared in the named class, so it must name AxisBase
     * rather than XAxis. setAccessible lets non-public fields be read, and going through Number
     * lets one helper return both the int label count and the float bounds.
     */
    private static float axis(Object axis, String field) throws Exception {
        java.lang.reflect.Field f = com.github.mikephil.charting.components.AxisBase.class.getDeclaredField(field);
        f.setAccessible(true);
        return ((Number) f.get(axis)).floatValue();
    }
}
