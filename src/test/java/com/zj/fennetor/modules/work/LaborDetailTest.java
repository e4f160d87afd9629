/*
 * Walks the construction company's labour screens: the company list, a company's groups, and a
 * group's tabbed records. Each test checks both the text shown and the filters sent in the
 * requests. Tests sign in first, then open a screen through launchMe or build the next one from
 * the intent its tap started, so an id chosen on one screen travels into the next screen's
 * request. openGroup builds WorkData holding only a leader id, which then shows up in the group's
 * contract and monthly sign requests.
 */
package com.zj.fennetor.modules.work;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.zj.fennetor.Constants;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.project.ProjectLaborCompany;
import com.zj.fennetor.bean.ne.work.WorkData;
import com.zj.fennetor.modules.main.PhotoActivity;
import com.zj.fennetor.modules.work.detail.ConsCompanyDetailActivity;
import com.zj.fennetor.modules.work.detail.LaborDetailActivity;
import com.zj.fennetor.modules.work.detail.LaborLeaderDetailActivity;
import com.zj.fennetor.modules.work.detail.ProjectLaborCompanyActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 劳动力管理 for the construction company: companies, their groups, and a group's tabs. */
public class LaborDetailTest extends ScreenTestBase {

    @Test
    public void companiesLeadToGroupsAndToAGroupsMembers() throws Exception {
        signIn();
        ConsCompanyDetailActivity companies = open(ConsCompanyDetailActivity.class,
                host -> ConsCompanyDetailActivity.launchMe(host, null, 0, Constants.TITLES_FOR_MANAGE, "劳动力管理"));
        // The person figures come from a searchStatic request of type person; the listed company
        // shows 38 of 42 on site.
        waitForText(companies, "示例机电安装有限公司");
        assertTrue(shown(companies).contains("在场人数:38/42人"));
        assertTrue(shown(companies).contains("专业分包公司"));
        assertTrue(lastRequest("projectCompany/searchStatic").query.contains("type=person"));

        ((TabLayout) companies.findViewById(R.id.tab_layout)).getTabAt(3).select();
        waitForText(companies, "考勤人员：100人(工作：94人,休息：6人)");
        assertTrue(shown(companies).contains("未确认：10人"));

        ListView list = (ListView) companies.findViewById(R.id.lv_company);
        // The click at position 1 starts the groups screen, built here from the started intent.
        // Its request filters by that company's id, pc7001, and its title is the company's name.
        list.performItemClick(list.getChildAt(1), 1, 0);
        Intent intent = nextStarted(companies);
        ProjectLaborCompanyActivity groups = Robolectric.buildActivity(ProjectLaborCompanyActivity.class, intent).setup().get();
        waitForText(groups, "周班长");
        assertTrue(lastRequest("projectLaborLeader/search").query.contains("projectCompanyId=pc7001"));
        assertEquals("示例机电安装有限公司", groups.getDynTitle());

        ((RecyclerView) groups.findViewById(R.id.rv_list)).getChildAt(0).performClick();
        LaborDetailActivity group = Robolectric.buildActivity(LaborDetailActivity.class, nextStarted(groups)).setup().get();
        waitForText(group, "李小军");
        assertTrue(lastRequest("userProjectRole/searchByProject").body.contains("u5000"));
        assertTrue(shown(group).contains("共13人"));
    }

    @Test
    public void laborCompanyListsItsOwnGroups() throws Exception {
        signIn();
        // Only the labour company id is set, and the group search must filter by exactly that id.
        WorkData data = new WorkData();
        ProjectLaborCompany company = new ProjectLaborCompany();
        company.setLaborCompanyId("c6001");
        data.setProjectLaborCompany(company);
        LaborLeaderDetailActivity groups = open(LaborLeaderDetailActivity.class, host -> LaborLeaderDetailActivity
                .launchMe(host, null, 0, data, true, Constants.TITLES_FOR_MANAGE, "劳动力管理"));
        waitForText(groups, "陈队长");
        assertTrue(lastRequest("projectLaborLeader/search").query.contains("laborCompanyId=c6001"));
    }

    /** A group's tabs: contracts, education, attendance, allowances and wages of its members. */
    @Test
    public void groupTabsShowTheirRecords() throws Exception {
        signIn();
        LaborDetailActivity group = openGroup(1);
        // The tabs fill separately, so each expected text is awaited in turn before a single
        // snapshot of the screen is taken.
        for (String expected : new String[]{"累计发放：¥1,500.00  累计领取：¥1,000.00", "钢筋工", "已完成3级进场教育",
                "应发合计：¥15,200.50"}) {
            waitForText(group, expected);
        }
        List<String> text = shown(group);
        assertTrue(text.contains("钢筋工"));
        assertTrue(text.contains("用工方式：计件"));
        assertTrue(text.contains("已完成3级进场教育"));
        assertTrue(text.contains("已完成1级进场教育"));
        // Only the end of the attendance line is matched, on a fresh snapshot polled until it
        // shows 2 attending and 1 resting of 4.
        waitFor(() -> shown(group).stream().anyMatch(t -> t.endsWith("出勤2人 休息1人 共4人")));
        assertTrue(text.contains("应发合计：¥15,200.50"));
        assertTrue(text.contains("¥500.00 未领取"));
        // Both requests carry the leader id u5000 that openGroup sets.
        assertTrue(lastRequest("projectContract/search").body.contains("\"laborLeaderId\":\"u5000\""));
        assertTrue(lastRequest("userSignMonth/search").body.contains("\"laborLeaderId\":\"u5000\""));
    }

    @Test
    public void contractTapShowsTheAgreement() throws Exception {
        signIn();
        LaborDetailActivity group = openGroup(1);
        waitForText(group, "钢筋工");
        // Tapping a contract row starts PhotoActivity to show the agreement.
        row(group, "钢筋工").performClick();
        Intent photo = nextStarted(group);
        assertEquals(PhotoActivity.class.getName(), photo.getComponent().getClassName());
    }

    @Test
    public void ownPublishedWageIsConfirmed() throws Exception {
        signIn();
        LaborDetailActivity group = openGroup(5);
        // Opened at position 5, the group lists a wage awaiting confirmation, and tapping it
        // brings up a dialog.
        waitForText(group, "¥8,800.50 待确认");
        row(group, "¥8,800.50 待确认").performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work posted by the positive button before the confirm
        // request is awaited; that request must name record m1.
        shadowOf(getMainLooper()).idle();
        waitFor(() -> requested("userSignMonth/confirm"));
        assertTrue(lastRequest("userSignMonth/confirm").query.contains("id=m1"));
    }

    /**
     * position is passed to launchMe unchanged, and the leader id u5000 is what the group's
     * requests filter on.
     */
    private LaborDetailActivity openGroup(int position) {
        WorkData data = new WorkData();
        com.zj.fennetor.bean.ne.project.ProjectLaborLeader leader = new com.zj.fennetor.bean.ne.project.ProjectLaborLeader();
        leader.setLaborLeaderId("u5000");
        data.setProjectLaborLeader(leader);
        return open(LaborDetailActivity.class, host -> LaborDetailActivity.launchMe(host, null, position, data, true,
                Constants.TITLES_FOR_MANAGE, "劳动力管理"));
    }
}
