/*
 * Opens the shared detail screen in several modes: a worker, a wage check and a company entry
 * request. It also opens the wage and education screens, each started through the caller's
 * launchMe from a host activity. Each test signs in, opens a screen and waits for response text to
 * be drawn. It then checks the query or body of the requests the screen sent, which depend on the
 * titles, contract type and flags given to launchMe.
 */
package com.zj.fennetor.modules.work;

import com.google.gson.Gson;
import com.zj.fennetor.BaseFragment;
import com.zj.fennetor.Constants;
import com.zj.fennetor.R;
import com.zj.fennetor.app.AppApplication;
import com.zj.fennetor.bean.ne.organization.Organization;
import com.zj.fennetor.bean.ne.project.ProjectContractType;
import com.zj.fennetor.bean.ne.user.CourseSign;
import com.zj.fennetor.bean.ne.user.CoursewareSubCategory;
import com.zj.fennetor.bean.ne.user.UserProjectRole;
import com.zj.fennetor.bean.ne.work.WorkData;
import com.zj.fennetor.modules.work.activity.EduDetailActivity;
import com.zj.fennetor.modules.work.activity.WageActivity;
import com.zj.fennetor.modules.work.detail.DetailActivity;
import com.zj.fennetor.view.ContentView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** One person's detail tabs, the entry request of a company, wages and site education. */
public class PersonDetailTest extends ScreenTestBase {

    @Test
    public void workerDetailShowsThePersonAndAsksForTheirRecords() throws Exception {
        signIn();
        // The role is built from JSON, so only the fields the screen reads need setting; every
        // other field keeps its default.
        UserProjectRole role = new Gson().fromJson("{\"userId\":\"u5001\",\"userName\":\"王大力\",\"userType\":\"LABOR\"}",
                UserProjectRole.class);
        WorkData data = new WorkData();
        data.setUserProjectRole(role);
        // The contract type is passed as its enum name, and the later projectContract search body
        // must carry it back as the type LABORLEADER_LABOR.
        DetailActivity detail = open(DetailActivity.class, host -> DetailActivity.launchMe(host, null, 0, "u5001", false, data,
                Constants.TITLES_FOR_MANAGE, ProjectContractType.LABORLEADER_LABOR.toString(), true, "人员信息"));
        waitForText(detail, "330100199001011234");
        assertTrue(lastRequest("project/getProjectLaborInfoByLaborId").query.contains("laborId=u5001"));
        // The contract and education requests can go out after the labor info is drawn, so the
        // test waits for both before reading them.
        waitFor(() -> requested("projectContract/search") && requested("userEducationThreeLevel/searchByUser"));
        assertTrue(lastRequest("projectContract/search").body.contains("\"userId\":\"u5001\""));
        assertTrue(lastRequest("projectContract/search").body.contains("\"type\":\"LABORLEADER_LABOR\""));
        assertTrue(lastRequest("userEducationThreeLevel/searchByUser").query.contains("userId=u5001"));
    }

    @Test
    public void anotherWorkerOpensAsThemselves() throws Exception {
        signIn();
        // This WorkData carries no role, so the screen has only the id u5002 to go on. The name
        // checked below therefore comes from what the screen loads, not from anything passed in.
        WorkData data = new WorkData();
        DetailActivity detail = open(DetailActivity.class, host -> DetailActivity.launchMe(host, null, 0, "u5002", false, data,
                Constants.TITLES_FOR_MANAGE, ProjectContractType.LABORLEADER_LABOR.toString(), true, "人员信息"));
        waitForText(detail, "330100199202021234");
        assertEquals("李小军", ((ContentView) detail.findViewById(R.id.name)).getValue());
    }

    @Test
    public void wageCheckAsksForTheMonth() throws Exception {
        signIn();
        WorkData data = new WorkData();
        data.setUserProjectRole(AppApplication.getInstance().getCenters().getPreferenceCenter().getUserRole());
        // This launchMe overload also takes a year and a month, 2024 and 5. Both must reach the
        // userSignMonth search body as year 2024 and month 5, and the drawn total line must read
        // that month.
        DetailActivity detail = open(DetailActivity.class, host -> DetailActivity.launchMe(host, null, 0, "u1001", true, data,
                2024, 5, Constants.TITLES_FOR_MONEY, null, false, "工资核对"));
        waitForText(detail, "2024年5月应发合计：¥15,200.50");
        assertTrue(lastRequest("userSignMonth/search").body.contains("\"year\":2024,\"month\":5"));
        assertTrue(requested("tempSalary/search"));
    }

    @Test
    public void companyEntryRequestIsSent() throws Exception {
        signIn();
        Organization org = new Gson().fromJson("{\"id\":\"c6001\",\"name\":\"示例劳务有限公司\",\"address\":\"示例路8号\"}",
                Organization.class);
        WorkData data = new WorkData();
        data.setOrganization(org);
        // For a company, the id passed is the organization's own id, c6001. It must appear as
        // companyId both in the contract search body and in the apply query.
        DetailActivity detail = open(DetailActivity.class, host -> DetailActivity.launchMe(host, null, 0, org.getId(), true,
                data, BaseFragment.TITLES_LABOR, ProjectContractType.LABORCOMPANY.toString(), false, "进场申请"));
        waitForText(detail, "示例劳务有限公司");
        waitFor(() -> requested("projectContract/search"));
        assertTrue(lastRequest("projectContract/search").body.contains("\"companyId\":\"c6001\""));
        detail.findViewById(R.id.btn_apply).performClick();
        waitFor(() -> requested("/enter/companyApply"));
        assertTrue(lastRequest("/enter/companyApply").query.contains("companyId=c6001"));
    }

    @Test
    public void ownWagesAskForTheUser() throws Exception {
        signIn();
        WageActivity wage = open(WageActivity.class, host -> WageActivity.launchMe(host, null, false));
        waitForText(wage, "王大力 2024年5月");
        assertTrue(lastRequest("userSignMonth/search").body.contains("\"userId\":\"u1001\""));
    }

    @Test
    public void educationLevelIsSignedByThePerson() throws Exception {
        signIn();
        EduDetailActivity edu = open(EduDetailActivity.class, host -> EduDetailActivity.launchMe(host, null,
                CoursewareSubCategory.EDUCATION_THREE_FIRST.toString(), "u1001"));
        waitForText(edu, "高处作业安全");
        edu.findViewById(R.id.btn_sign).performClick();
        waitFor(() -> requested("/courseSign"));
        assertTrue(lastRequest("/courseSign").query.contains("subCategory=EDUCATION_THREE_FIRST"));
        // After a successful sign, the screen is expected to show a toast and then finish.
        waitFor(() -> ShadowToast.showedToast("签到成功"));
        assertTrue(edu.isFinishing());
    }

    @Test
    public void signedLevelShowsItsRecord() throws Exception {
        signIn();
        CourseSign sign = new Gson().fromJson("{\"courseName\":\"公司级安全教育\",\"signTime\":1704067200000}", CourseSign.class);
        // Passing an existing CourseSign instead of a level name opens a level that is already
        // signed. The screen then shows that course and hides the sign button.
        EduDetailActivity edu = open(EduDetailActivity.class, host -> EduDetailActivity.launchMe(host, null, sign, "u5001"));
        assertTrue(shown(edu).stream().anyMatch(t -> t.contains("课程：公司级安全教育")));
        assertEquals(android.view.View.GONE, edu.findViewById(R.id.btn_sign).getVisibility());
    }
}
