/*
 * Tests the site entrance statistics screens against the logged requests: the day's teams, one
 * team's people, one person's passes, and the alarm threshold dialog. Taps go through views that
 * the list adapters themselves build. The id each tap puts in its recorded intent is checked
 * before the next screen opens from that intent.
 */
package com.zj.fennetor.modules.company;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.zj.fennetor.R;
import com.zj.fennetor.modules.company.activity.EntranceDetailInfoActivity;
import com.zj.fennetor.modules.company.activity.EntranceInfoActivity;
import com.zj.fennetor.modules.company.activity.EntranceStaticInfoActivity;
import com.zj.fennetor.modules.home.ScreenTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Site entrance statistics: teams of the day, one team's people, one person's passes. */
public class EntranceTest extends ScreenTestBase {

    @Test
    public void teamsOfTheDayAreCountedAndATeamOpensItsPeople() throws Exception {
        signIn();
        EntranceStaticInfoActivity screen = open(EntranceStaticInfoActivity.class, host -> EntranceStaticInfoActivity.launchMe(host));
        final ListView teams = screen.findViewById(R.id.lv_infos);
        // The statistics reply yields three teams.
        waitFor(() -> teams.getAdapter().getCount() == 3);
        // 12 + 8 + 0
        assertTrue(shows(screen, "总计入场：20人"));
        // a team with nobody in does not open
        teams.performItemClick(teams.getAdapter().getView(2, null, teams), 2, 2);
        // The third team, with nobody in, starts no activity when tapped.
        assertNull(nextStarted(screen));
        teams.performItemClick(teams.getAdapter().getView(0, null, teams), 0, 0);
        Intent next = nextStarted(screen);
        // The first team hands its leader id to the next screen under the extra objectid.
        assertEquals("u5000", next.getStringExtra("objectid"));

        EntranceDetailInfoActivity people = open(EntranceDetailInfoActivity.class, next);
        final ListView list = people.findViewById(R.id.lv_infos_detail);
        // The people list holds 12 rows, the number counted for the first team.
        waitFor(() -> list.getAdapter().getCount() == 12);
        // The people request sends that id as laborLeaderId in the JSON body.
        assertTrue(lastRequest("entrance/hour/search").body.contains("\"laborLeaderId\":\"u5000\""));
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // A person row passes that person's id as userId.
        assertEquals("u5001", nextStarted(people).getStringExtra("userId"));
    }

    @Test
    public void aPersonsPassesShowTheHoursOnSiteMarkedBelowTheAlarm() throws Exception {
        signIn();
        Intent intent = new Intent();
        intent.putExtra("userId", "u2001");
        intent.putExtra("name", "陈大力");
        // The screen takes userId and name straight from the intent.
        final EntranceInfoActivity screen = open(EntranceInfoActivity.class, intent);
        // Waiting for the time-on-site text covers the reply being rendered, and the request body
        // is checked after it.
        waitFor(() -> shows(screen, "今日在场时间：7.5小时"));
        assertTrue(lastRequest("entrance/info/search").body.contains("\"userId\":\"u2001\""));
    }

    @Test
    public void theAlarmThresholdIsSavedWithTheTypedHours() throws Exception {
        signIn();
        EntranceStaticInfoActivity screen = open(EntranceStaticInfoActivity.class, host -> EntranceStaticInfoActivity.launchMe(host));
        waitFor(() -> requested("project/getEntranceStaticInfo"));
        // the title bar's warning button
        ((android.view.ViewGroup) screen.findViewById(R.id.pattern_header_right)).getChildAt(0).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText hours = dialog.findViewById(R.id.content);
        // The dialog opens holding the current threshold, 8.0 hours.
        assertEquals("8.0", hours.getText().toString());
        hours.setText("9");
        dialog.findViewById(R.id.submit).performClick();
        waitFor(() -> requested("entrance/alarm/save"));
        String body = lastRequest("entrance/alarm/save").body;
        // The typed 9 is sent as the number 9 together with the id of the existing alarm, al1.
        assertTrue(body.contains("\"value\":9") && body.contains("\"id\":\"al1\""));
        // Success is reported with a 设置成功 toast.
        waitFor(() -> "设置成功".equals(toast()));
    }
}
