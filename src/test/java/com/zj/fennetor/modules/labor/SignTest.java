/*
 * Walks the attendance screens by tapping list rows and building each next activity from the
 * intent the previous one started. Gate attendance goes from groups, to a group's members, to one
 * member's passages. It then goes back to the still-open group list to open a second group. The
 * report goes from groups, to people, to a person's detail on the sign tab. The last tests open
 * one person's detail on a fixed tab through openWangDali; the calendar test changes the month
 * through the date picker dialog by invoking its wheels' listeners directly.
 */
package com.zj.fennetor.modules.labor;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.NumberPicker;

import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.organization.CompanyLibrary;
import com.zj.fennetor.modules.labor.activity.LaborPersonDetailActivity;
import com.zj.fennetor.modules.labor.activity.SignDoorActivity;
import com.zj.fennetor.modules.labor.activity.SignDoorPersonActivity;
import com.zj.fennetor.modules.labor.activity.SignDoorRecordActivity;
import com.zj.fennetor.modules.labor.activity.SignPersonReportActivity;
import com.zj.fennetor.modules.labor.activity.SignReportActivity;
import com.zj.fennetor.modules.work.ScreenTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Gate attendance and the attendance report, from the groups down to one person's records. */
public class SignTest extends ScreenTestBase {

    @Test
    public void gateAttendanceGoesFromGroupsToAPersonsPassages() throws Exception {
        signIn();
        SignDoorActivity groups = open(SignDoorActivity.class, SignDoorActivity::launchMe);
        waitForText(groups, "班组：钢筋一班-陈队长");
        assertTrue(shown(groups).contains("入场：5/6人"));
        // The group list is requested for the signed-in user's company, c2001 in the fixtures.
        assertTrue(lastRequest("entrance/getGroupEntranceInfoByCompanyId").query.contains("companyId=c2001"));

        ((RecyclerView) groups.findViewById(R.id.rv_sign)).getChildAt(0).performClick();
        SignDoorPersonActivity people = Robolectric.buildActivity(SignDoorPersonActivity.class, nextStarted(groups))
                .setup().get();
        waitForText(people, "李小军");
        assertTrue(lastRequest("entrance/getGroupMemberEntranceInfoByGroupId").query.contains("groupId=g11"));

        ((RecyclerView) people.findViewById(R.id.rv_sign)).getChildAt(0).performClick();
        SignDoorRecordActivity record = Robolectric.buildActivity(SignDoorRecordActivity.class, nextStarted(people))
                .setup().get();
        waitForText(record, "在场：9.5小时");
        assertTrue(shown(record).contains("出场"));
        assertTrue(lastRequest("entrance/searchEntranceInfoByUserId").query.contains("u5001"));

        ((RecyclerView) groups.findViewById(R.id.rv_sign)).getChildAt(1).performClick();
        SignDoorPersonActivity carpenters = Robolectric.buildActivity(SignDoorPersonActivity.class, nextStarted(groups))
                .setup().get();
        waitForText(carpenters, "卫东升");
        assertFalse(shown(carpenters).contains("王大力") || shown(carpenters).contains("李小军"));
        assertTrue(lastRequest("entrance/getGroupMemberEntranceInfoByGroupId").query.contains("groupId=g13"));
    }

    @Test
    public void reportGoesFromGroupsToThePeopleAndTheirSignTab() throws Exception {
        signIn();
        SignReportActivity report = open(SignReportActivity.class, SignReportActivity::launchMe);
        waitForText(report, "班组：木工二班-周班长");
        assertTrue(shown(report).contains("直属劳务工：6人"));

        ((RecyclerView) report.findViewById(R.id.rv_sign)).getChildAt(0).performClick();
        SignPersonReportActivity people = Robolectric.buildActivity(SignPersonReportActivity.class, nextStarted(report))
                .setup().get();
        waitForText(people, "工作：20天");
        // The per-group report request carries the id of the first group tapped.
        assertTrue(lastRequest("getUserSignReportDetailInfoByGroup").query.contains("g11"));

        ((RecyclerView) people.findViewById(R.id.rv_sign)).getChildAt(0).performClick();
        // A person row on the report must open the detail on its sign tab. That tab shows itself
        // by requesting the sign log for that person.
        LaborPersonDetailActivity person = Robolectric.buildActivity(LaborPersonDetailActivity.class, nextStarted(people))
                .setup().get();
        waitFor(() -> requested("userSignLog/searchByLaborId"));
        assertTrue(lastRequest("userSignLog/searchByLaborId").query.contains("u5001"));
    }

    /** Opens 王大力's detail on the given tab. */
    private LaborPersonDetailActivity openWangDali(int tab) throws Exception {
        // The helper signs in itself, so each calendar or history test needs only this call before
        // using the screen.
        signIn();
        CompanyLibrary person = new CompanyLibrary();
        person.setUserId("u5001");
        person.setName("王大力");
        person.setStatus("ENTER");
        return open(LaborPersonDetailActivity.class, host -> LaborPersonDetailActivity.launchMe(host, person, tab));
    }

    @Test
    public void personDetailShowsEntryHistory() throws Exception {
        // Tab 2 is entry history. For a person with status ENTER, it shows the affiliation line
        // and a visible exit button.
        LaborPersonDetailActivity detail = openWangDali(2);
        waitForText(detail, "所属：../示例劳务有限公司");
        assertEquals(android.view.View.VISIBLE, detail.findViewById(R.id.apply_exit).getVisibility());
    }

    @Test
    public void signCalendarShowsAWorkDaysHoursAndARestDay() throws Exception {
        LaborPersonDetailActivity detail = openWangDali(3);
        waitFor(() -> requested("userSignLog/searchByLaborId"));
        // June 2024: 王大力 works on the 1st (8 hours, 9.5 at the gate) and rests on the 2nd
        RecyclerView calendar = detail.findViewById(R.id.rv_calendar);
        // The date control is not inside the calendar, so the loop climbs parents from the
        // calendar to the nearest ancestor that contains a view with id date.
        View tab = calendar;
        while (tab.findViewById(R.id.date) == null) {
            tab = (View) tab.getParent();
        }
        tab.findViewById(R.id.date).performClick();
        View picker = null;
        // Among all dialogs shown so far, the last one still showing that has a finish button is
        // taken as the picker. Dismissed dialogs are skipped by isShowing.
        for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown.isShowing() && shown.getWindow().getDecorView().findViewById(R.id.tv_finish) != null) {
                picker = shown.getWindow().getDecorView();
            }
        }
        // Index 0 and 1 follow the depth-first order in which collect finds the picker's wheels.
        turn(picker, 0, 2024);
        turn(picker, 1, 6);
        picker.findViewById(R.id.tv_finish).performClick();
        // The month change is confirmed by the new year and month in the sign-log query.
        waitFor(() -> lastRequest("userSignLog/searchByLaborId").query.contains("year=2024&month=6"));
        waitForText(detail, "人：8.0H");
        // visibleText gives the calendar's texts in order, so a work day's number sits two entries
        // before its worker hours and one before its gate hours. For example, in [..., "1",
        // "闸：9.5H", "人：8.0H", ...] the index of 人：8.0H minus 2 gives "1". A rest day has its
        // number just before 休息.
        List<String> days = visibleText(calendar);
        assertEquals("1", days.get(days.indexOf("人：8.0H") - 2));
        assertEquals("闸：9.5H", days.get(days.indexOf("人：8.0H") - 1));
        assertEquals("2", days.get(days.indexOf("休息") - 1));
    }

    /** Turns the picker's wheel at index (0 the year, 1 the month) to the value, as a swipe does. */
    private static void turn(View picker, int index, int value) {
        List<NumberPicker> wheels = new ArrayList<>();
        collect(picker, wheels);
        NumberPicker wheel = wheels.get(index);
        // NumberPicker.setValue does not notify the change listener. So the listener is called
        // directly with the wheel's current value as the old value and the target as the new one,
        // as a swipe would report.
        Shadows.shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, wheel.getValue(), value);
    }

    /**
     * Searches depth-first with children in index order, so wheels are collected in layout order.
     * A NumberPicker's own children are not searched.
     */
    private static void collect(View view, List<NumberPicker> wheels) {
        if (view instanceof NumberPicker) {
            wheels.add((NumberPicker) view);
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), wheels);
            }
        }
    }
}
