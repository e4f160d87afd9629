/*
 * Checks the team attendance list, the attendance report and the day summary against canned
 * replies. The screen tests sign in first, wait for text, tap controls in the expandable rows, and
 * assert on the request each tap sends. The last test needs no screen: it calls
 * SignFragment.summary on records parsed with Gson.
 */
package com.zj.fennetor.modules.work;

import android.widget.ExpandableListView;
import android.widget.RadioButton;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.work.UserSignExtInfo;
import com.zj.fennetor.modules.work.activity.AttendReportActivity;
import com.zj.fennetor.modules.work.activity.SignListActivity;
import com.zj.fennetor.modules.work.fragment.SignFragment;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Team attendance, the attendance report, and how a day's attendance is counted. */
public class AttendanceTest extends ScreenTestBase {

    @Test
    public void teamAttendanceShowsMembersByRoleAndMarksARest() throws Exception {
        signIn();
        SignListActivity list = open(SignListActivity.class, SignListActivity::launchMe);
        // 11 attending plus 1 resting leaves 1 of the 13 members counted as neither.
        waitForText(list, "出勤11人 休息1人 共13人");
        assertTrue(shown(list).contains("班组长"));
        assertTrue(shown(list).contains("赵小海"));
        assertTrue(shown(list).contains("卫东升"));

        ExpandableListView groups = (ExpandableListView) list.findViewById(R.id.elv_sign);
        // Takes the first visible child row whose rest button exists and is unchecked; rows
        // without rb_rest give null and are skipped.
        RadioButton rest = null;
        for (int i = 0; i < groups.getChildCount(); i++) {
            RadioButton candidate = (RadioButton) groups.getChildAt(i).findViewById(R.id.rb_rest);
            if (rest == null && candidate != null && !candidate.isChecked()) {
                rest = candidate;
            }
        }
        // Marking a member as resting must send userSignLog/rest with type=REST.
        rest.performClick();
        waitFor(() -> requested("userSignLog/rest"));
        assertTrue(lastRequest("userSignLog/rest").query.contains("type=REST"));
    }

    @Test
    public void aSwitchedWorkTypeStaysCheckedWhenTheRowIsShownAgain() throws Exception {
        signIn();
        SignListActivity list = open(SignListActivity.class, SignListActivity::launchMe);
        waitForText(list, "王大力");
        ExpandableListView groups = (ExpandableListView) list.findViewById(R.id.elv_sign);
        // The rb_gong tap sends updateWorkTimeType. The row's group is then collapsed and expanded
        // so its rows are bound again, and the row is looked up afresh to show that the choice
        // survived.
        row(list, "王大力").findViewById(R.id.rb_gong).performClick();
        waitFor(() -> requested("userProjectRole/updateWorkTimeType"));
        // The row view's flat position is turned into a packed position and then into its group
        // index.
        int group = ExpandableListView.getPackedPositionGroup(
                groups.getExpandableListPosition(groups.getPositionForView(row(list, "王大力"))));
        groups.collapseGroup(group);
        groups.expandGroup(group);
        shown(list);
        assertTrue(((RadioButton) row(list, "王大力").findViewById(R.id.rb_gong)).isChecked());
    }

    @Test
    public void reportListsTheDailyCounts() throws Exception {
        signIn();
        AttendReportActivity report = open(AttendReportActivity.class, host -> AttendReportActivity.launchMe(host, 1));
        waitForText(report, "2024-05-31");
        assertTrue(shown(report).contains("90人"));
    }

    @Test
    public void restCountsBeforeASignRecord() {
        // A resting member with a sign record counts as resting, and one with a record but no rest
        // counts as attending. The member with neither counts only toward the total, giving 1
        // attending, 1 resting and 3 in all.
        List<UserSignExtInfo> list = new Gson().fromJson("[{\"isRest\":1,\"signInfo\":{\"id\":\"s\"}},"
                + "{\"isRest\":0,\"signInfo\":{\"id\":\"t\"}},{\"isRest\":0}]", new TypeToken<List<UserSignExtInfo>>() {}.getType());
        assertEquals("出勤1人 休息1人 共3人", SignFragment.summary(list));
    }
}
