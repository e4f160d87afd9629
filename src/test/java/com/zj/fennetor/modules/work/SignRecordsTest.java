/*
 * Checks the group sign list and the project's attendance by group. The list asks for the
 * project's work info and opens one person's month. The attendance screen totals the groups and
 * filters them again as the search text changes.
 */
package com.zj.fennetor.modules.work;

import android.widget.EditText;

import com.zj.fennetor.R;
import com.zj.fennetor.modules.work.activity.SignDetailActivity;
import com.zj.fennetor.modules.work.activity.SignGroupListActivity;
import com.zj.fennetor.modules.work.activity.SignInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The group's sign list with one person's month, and the project's attendance by group. */
public class SignRecordsTest extends ScreenTestBase {

    @Test
    public void groupListLeadsToAPersonsMonth() throws Exception {
        signIn();
        SignGroupListActivity list = open(SignGroupListActivity.class, SignGroupListActivity::launchMe);
        waitForText(list, "工作中");
        assertTrue(shown(list).contains("张建国"));
        assertTrue(lastRequest("analysis/person/getPersonWorkInfo").query.contains("projectId=p3001"));
        row(list, "张建国").performClick();
        SignInfoActivity info = Robolectric.buildActivity(SignInfoActivity.class, nextStarted(list)).setup().get();
        // The person's month screen sends its own work-info request. Laying it out afterwards only
        // checks that drawing it does not throw.
        waitFor(() -> requested("svc/gwn/s/analysis/person/getPersonWorkInfo"));
        shown(info);
    }

    @Test
    public void groupsAreNarrowedByTheSearchAndTotalled() throws Exception {
        signIn();
        SignDetailActivity detail = open(SignDetailActivity.class, SignDetailActivity::launchMe);
        waitForText(detail, "总人工考勤：13");
        assertTrue(shown(detail).contains("班组：钢筋一班-陈队长"));
        ((EditText) detail.findViewById(R.id.et_search)).setText("木工");
        assertTrue(shown(detail).contains("总人工考勤：8"));
        assertFalse(shown(detail).contains("班组：钢筋一班-陈队长"));
    }
}
