/*
 * Drives the patrol screens and checks both what they show and what they send. tasks() enters,
 * grants two permission codes and opens today's safety tasks. task(position) builds on tasks() by
 * tapping a row and waiting for that task's reports. Tests compare screen text with the body or
 * query of the last request to a named endpoint, so each check ties a UI step to the request it
 * caused. Picker dialogs are driven by finding their NumberPicker with findPicker and setting or
 * notifying a value.
 */
package com.zj.fennetor.modules.patrol;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.zj.fennetor.R;
import com.zj.fennetor.modules.patrol.activity.AddPatrolReportActivity;
import com.zj.fennetor.modules.patrol.activity.PatrolActivity;
import com.zj.fennetor.modules.patrol.activity.PatrolHistoryActivity;
import com.zj.fennetor.modules.patrol.activity.PatrolLocusActivity;
import com.zj.fennetor.modules.patrol.activity.PatrolReportActivity;
import com.zj.fennetor.modules.patrol.activity.PatrolReportDetailActivity;
import com.zj.fennetor.modules.patrol.activity.PatrolTaskActivity;
import com.zj.fennetor.modules.patrol.activity.PersonalPatrolActivity;
import com.zj.fennetor.modules.patrol.activity.ReportFilterActivity;
import com.zj.fennetor.modules.watch.MonitorTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Patrols: today's tasks, a task's reports and points, report forms, the report overview and its filter. */
public class PatrolTest extends MonitorTestBase {

    /**
     * Shared setup for the task tests: it opens the list for type "SECURITY" and returns only once
     * three rows are bound, so callers can index rows 0 to 2 without waiting again.
     */
    private PatrolActivity tasks() throws Exception {
        enter();
        grant(120071, 120073);
        final PatrolActivity screen = open(PatrolActivity.class, h -> PatrolActivity.launchMe(h, "SECURITY", "安全巡检", 0));
        final RecyclerView list = screen.findViewById(R.id.recycler_patrol);
        // the safety patrols only (the stand-in answers the type asked for)
        waitFor(() -> count(list) == 3);
        return screen;
    }

    /** Opens the task in row `position` of today's tasks. */
    private PatrolTaskActivity task(int position) throws Exception {
        PatrolActivity list = tasks();
        tap((RecyclerView) list.findViewById(R.id.recycler_patrol), position);
        // nextStarted(list) takes the intent that the tap produced, so the opened screen gets the
        // task that row held.
        final PatrolTaskActivity screen = open(PatrolTaskActivity.class, nextStarted(list));
        // Waiting on the report list makes sure the task's reports have arrived before a test taps
        // row 0 or reads row 1.
        waitFor(() -> count((RecyclerView) screen.findViewById(R.id.rv_patrol_report)) == 3);
        return screen;
    }

    @Test
    public void taskListShowsTodaysTasksAndBlocksAStartWhileOneRuns() throws Exception {
        PatrolActivity screen = tasks();
        // The search body must carry the type passed to launchMe, and that type is what limits the
        // list to safety patrols.
        assertTrue(lastRequest("inspectionTask/search").body.contains("\"type\":\"SECURITY\""));
        // the running task sorts first by its begin time; while it runs no new patrol starts
        assertTrue(shows(row((RecyclerView) screen.findViewById(R.id.recycler_patrol), 0), "巡检中"));
        assertFalse(screen.findViewById(R.id.start_patrol).isClickable());
    }

    @Test
    public void historyListsTheSameKindOfPatrol() throws Exception {
        PatrolActivity tasks = tasks();
        // The history entry is found by its label text rather than by a view id.
        clickText(tasks, "历史");
        final PatrolHistoryActivity screen = open(PatrolHistoryActivity.class, nextStarted(tasks));
        final RecyclerView list = screen.findViewById(R.id.recycler_patrol);
        waitFor(() -> count(list) == 3);
        assertTrue(shows(screen, "安全巡检"));
        // The history search sends no day field in its body, so it is not tied to a single day.
        assertFalse(lastRequest("inspectionTask/search").body.contains("\"day\""));
    }

    @Test
    public void finishedTaskShowsItsReportsAndPoints() throws Exception {
        // Row 1 holds a finished task, so its finish button is gone, and report row 1 carries the
        // warning status.
        PatrolTaskActivity screen = task(1);
        assertEquals(View.GONE, screen.findViewById(R.id.tv_finish_patrol).getVisibility());
        assertTrue(shows(row((RecyclerView) screen.findViewById(R.id.rv_patrol_report), 1), "警告"));
        // Switching to the points tab starts a separate load, hence the wait for its three rows.
        screen.findViewById(R.id.rb_patrol_point).performClick();
        final RecyclerView points = screen.findViewById(R.id.recycler_patrol_point);
        waitFor(() -> count(points) == 3);
        assertTrue(shows(row(points, 2), "未巡检"));
        // its own scans: it3 signed 1号楼塔吊 ten minutes after its start
        assertTrue(shows(row(points, 0), new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(1765775700000L))));
        // The points query is scoped by the id of the finished task, it3, which sits in row 1.
        assertTrue(lastRequest("inspectionLabelRoutingMessage/search").body.contains("\"inspectionTaskId\":\"it3\""));
    }

    @Test
    public void runningTaskIsFinishedAfterConfirming() throws Exception {
        // Row 0 holds the running task. The finish request is sent only after confirm() answers
        // the dialog, and it carries the task id it4 in its query.
        PatrolTaskActivity screen = task(0);
        screen.findViewById(R.id.tv_finish_patrol).performClick();
        confirm();
        waitFor(() -> requested("inspectionTask/finish"));
        assertTrue(lastRequest("inspectionTask/finish").query.contains("id=it4"));
    }

    @Test
    public void reportDetailShowsTheReport() throws Exception {
        PatrolTaskActivity task = task(0);
        // Tapping the first report opens its detail screen, which loads the report by id rr1
        // before showing its text, hence the wait.
        tap((RecyclerView) task.findViewById(R.id.rv_patrol_report), 0);
        final PatrolReportDetailActivity screen = open(PatrolReportDetailActivity.class, nextStarted(task));
        waitFor(() -> shows(screen, "脚手架扣件松动"));
        assertTrue(lastRequest("inspectionReportRouting/searchById").query.contains("id=rr1"));
        assertTrue(shows(screen, "张建国") && shows(screen, "安全巡检") && shows(screen, "警告"));
    }

    @Test
    public void writtenReportIsSentWithItsStatusAndNote() throws Exception {
        // The form opens from the running task, so the saved report must carry that task's id,
        // it4.
        PatrolTaskActivity task = task(0);
        task.findViewById(R.id.patrol_task_write_report).performClick();
        AddPatrolReportActivity screen = open(AddPatrolReportActivity.class, nextStarted(task));
        // Validation runs in a fixed order: an empty status is reported first, then an empty
        // description, and nothing is sent until both are filled.
        clickText(screen, "提交");
        assertEquals("巡检状态不能为空", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.add_patrol_status_value).performClick();
        // The status picker lives in a dialog, so its decor view is searched both for the
        // NumberPicker and for the confirm button.
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Picker value 1 is the entry that goes out as "WARNING" in the saved body.
        findPicker(picker).setValue(1);
        clickText(picker, "确定");
        clickText(screen, "提交");
        assertEquals("巡检描述不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.add_patrol_description_value)).setText("围挡破损");
        clickText(screen, "提交");
        waitFor(() -> requested("inspectionReportRouting/save"));
        String body = lastRequest("inspectionReportRouting/save").body;
        assertTrue(body, body.contains("\"status\":\"WARNING\"") && body.contains("围挡破损") && body.contains("\"inspectionTaskId\":\"it4\""));
    }

    @Test
    public void reportOverviewSplitsFinishedTasksByKind() throws Exception {
        enter();
        // The overview loads finished tasks; once both rows are in, the times counter reads 2.
        final PatrolReportActivity screen = open(PatrolReportActivity.class, PatrolReportActivity::launchMe);
        final RecyclerView list = screen.findViewById(R.id.patrol_report_list);
        waitFor(() -> count(list) == 2);
        assertEquals("2", ((TextView) screen.findViewById(R.id.patrol_times)).getText().toString());
        // The second radio button narrows the list that is already loaded, so the count of 1 is
        // checked without waiting.
        screen.findViewById(R.id.rb_2).performClick();
        assertEquals(1, count(list));
        assertTrue(shows(row(list, 0), "王小明(质量巡检)"));
    }

    @Test
    public void reportOverviewReloadsForThePickedDate() throws Exception {
        enter();
        PatrolReportActivity screen = open(PatrolReportActivity.class, PatrolReportActivity::launchMe);
        final RecyclerView list = screen.findViewById(R.id.patrol_report_list);
        waitFor(() -> count(list) == 2);
        screen.findViewById(R.id.rl_patrol_report).performClick();
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The first NumberPicker in the date dialog holds the year, and the test picks one year
        // earlier.
        NumberPicker years = findPicker(picker);
        final int year = years.getValue() - 1;
        // setValue does not fire a NumberPicker's listener, so the dialog's own listener is called
        // through the Robolectric shadow to record the change.
        org.robolectric.Shadows.shadowOf(years).getOnValueChangeListener().onValueChange(years, 0, year);
        picker.findViewById(R.id.tv_finish).performClick();
        // The reload is detected by the new year appearing in the search body.
        waitFor(() -> lastRequest("inspectionTask/search").body.contains("\"year\":" + year));
        // the day's tasks replace the shown ones
        assertEquals(2, count(list));
    }

    @Test
    public void filterSendsTheChosenStatus() throws Exception {
        enter();
        PatrolReportActivity overview = open(PatrolReportActivity.class, PatrolReportActivity::launchMe);
        // The wait looks only for the reportStatus key, so that a wrong value fails the following
        // assert instead of timing the wait out.
        clickText(overview, "筛选");
        ReportFilterActivity filter = open(ReportFilterActivity.class, nextStarted(overview));
        filter.findViewById(R.id.state_error).performClick();
        filter.findViewById(R.id.tv_submit).performClick();
        waitFor(() -> lastRequest("inspectionTask/search").body.contains("reportStatus"));
        assertTrue(lastRequest("inspectionTask/search").body.contains("\"reportStatus\":\"ERROR\""));
    }

    @Test
    public void personalRecordCountsTheReportsAndOpensTheTrack() throws Exception {
        enter();
        PatrolReportActivity overview = open(PatrolReportActivity.class, PatrolReportActivity::launchMe);
        final RecyclerView list = overview.findViewById(R.id.patrol_report_list);
        waitFor(() -> count(list) == 2);
        // Row 1 of the overview opens that person's record, whose counter shows 3 once loaded.
        tap(list, 1);
        final PersonalPatrolActivity screen = open(PersonalPatrolActivity.class, nextStarted(overview));
        waitFor(() -> "3".contentEquals(((TextView) screen.findViewById(R.id.patrol_times)).getText()));
        // The track link opens the locus screen, whose query must name user u1001.
        screen.findViewById(R.id.tv_patrol_line).performClick();
        PatrolLocusActivity locus = open(PatrolLocusActivity.class, nextStarted(screen));
        waitFor(() -> requested("deviceUserLocus/query"));
        assertTrue(lastRequest("deviceUserLocus/query").body.contains("\"userId\":\"u1001\""));
    }

    /**
     * Searches depth-first for the first NumberPicker under root and returns null when there is
     * none. A root that is itself a picker is returned at once, and children are tried in index
     * order, so the earliest picker wins.
     */
    private static NumberPicker findPicker(View root) {
        if (root instanceof NumberPicker) {
            return (NumberPicker) root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                NumberPicker p = findPicker(((android.view.ViewGroup) root).getChildAt(i));
                if (p != null) {
                    return p;
                }
            }
        }
        return null;
    }
}
