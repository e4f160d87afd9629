/*
 * Exercises the labor people screens and checks each by the requests it records. The filter screen
 * and the search screen are judged by the query string or JSON body of their last
 * "project/searchLaborInfo" request. The group-selection screen is walked level by level, with a
 * wait for each level's text before the tap on it, and confirmed through a dialog. A regular
 * person is walked down to a group and ends in "project/laborChangeGroup". A person flagged as
 * leader stops at the company level and ends in "project/laborLeaderChangeGroup".
 */
package com.zj.fennetor.modules.labor;

import android.widget.EditText;
import android.widget.RadioButton;

import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.organization.CompanyLibrary;
import com.zj.fennetor.modules.labor.activity.LaborDepartFilterActivity;
import com.zj.fennetor.modules.labor.activity.LaborDepartPersonActivity;
import com.zj.fennetor.modules.labor.activity.LaborPersonManageActivity;
import com.zj.fennetor.modules.labor.activity.SelectDepartActivity;
import com.zj.fennetor.modules.work.ScreenTestBase;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

/** Looking people up, narrowing the list, and moving a person to another group. */
public class PersonFlowTest extends ScreenTestBase {

    @Test
    public void filterNarrowsThePeopleList() throws Exception {
        signIn();
        LaborPersonManageActivity people = open(LaborPersonManageActivity.class, LaborPersonManageActivity::launchMe);
        // Waiting for a known name from the fixtures makes sure the list has loaded before the
        // filter screen is opened over it.
        waitForText(people, "王大力");
        LaborDepartFilterActivity filter = open(LaborDepartFilterActivity.class,
                host -> LaborDepartFilterActivity.launchMe(host, 0, "劳务工管理", 1));
        ((EditText) filter.findViewById(R.id.et_search)).setText("王");
        ((RadioButton) filter.findViewById(R.id.state_leave)).setChecked(true);
        filter.findViewById(R.id.tv_submit).performClick();
        // The leave radio is expected to show up as status=3 in the query string, while the
        // keyword goes in the JSON body checked next. The wait polls until such a request has been
        // sent.
        waitFor(() -> lastRequest("project/searchLaborInfo").query.contains("status=3"));
        assertTrue(lastRequest("project/searchLaborInfo").body.contains("\"keywords\":\"王\""));
        // Submitting also closes the filter screen, which isFinishing confirms.
        assertTrue(filter.isFinishing());
    }

    @Test
    public void searchSendsTheKeyword() throws Exception {
        signIn();
        LaborDepartPersonActivity search = open(LaborDepartPersonActivity.class, LaborDepartPersonActivity::launchMe);
        ((EditText) search.findViewById(R.id.et_search)).setText("李小军");
        search.findViewById(R.id.tv_search).performClick();
        // The ID number only appears once the search response is rendered, so the request body is
        // checked after that wait.
        waitForText(search, "330100199202021234");
        assertTrue(lastRequest("project/searchLaborInfo").body.contains("李小军"));
    }

    @Test
    public void personMovesToTheChosenGroup() throws Exception {
        signIn();
        CompanyLibrary person = new CompanyLibrary();
        person.setUserId("u5001");
        person.setName("王大力");
        // The person carries only an id and a name, with the leader flag left unset, so the full
        // three-level walk is needed.
        SelectDepartActivity select = open(SelectDepartActivity.class, host -> SelectDepartActivity.launchME(host, person, 0));
        waitForText(select, "劳务分包-示例劳务有限公司");
        row(select, "劳务分包-示例劳务有限公司").performClick();
        waitForText(select, "劳务队长-陈队长");
        row(select, "劳务队长-陈队长").performClick();
        waitForText(select, "钢筋一班");
        row(select, "钢筋一班").performClick();
        // Confirm asks again in a dialog, and the move request is awaited only after that second
        // tap. The query must then carry the moved person's id.
        select.findViewById(R.id.confirm).performClick();
        tapInDialog("确定");
        waitFor(() -> requested("project/laborChangeGroup"));
        assertTrue(lastRequest("project/laborChangeGroup").query.contains("u5001"));
    }

    @Test
    public void leaderMovesToTheChosenLaborCompany() throws Exception {
        signIn();
        CompanyLibrary leader = new CompanyLibrary();
        leader.setUserId("u5002");
        // With the leader flag set, only the company level is picked before confirming. The
        // request must name that company by the id c6001 the fixtures give it.
        leader.setLeader(true);
        SelectDepartActivity select = open(SelectDepartActivity.class, host -> SelectDepartActivity.launchME(host, leader, 0));
        waitForText(select, "劳务分包-示例劳务有限公司");
        row(select, "劳务分包-示例劳务有限公司").performClick();
        select.findViewById(R.id.confirm).performClick();
        tapInDialog("确定");
        waitFor(() -> requested("project/laborLeaderChangeGroup"));
        assertTrue(lastRequest("project/laborLeaderChangeGroup").query.contains("laborCompanyId=c6001"));
    }
}
