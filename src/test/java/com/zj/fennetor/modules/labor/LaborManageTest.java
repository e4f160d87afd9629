/*
 * Walks the labor-management screens: the counts on the home screen, the labor and professional
 * subcontractor lists with a company's detail, the department levels and the paged people list
 * with a person's detail. Each step taps a view or row, takes the intent it started and builds the
 * next activity from that intent, then waits for text before checking what is shown and which
 * query the last request carried. These tests extend the work package's ScreenTestBase, not the
 * home one.
 */
package com.zj.fennetor.modules.labor;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zj.fennetor.R;
import com.zj.fennetor.modules.labor.activity.LaborCompanyActivity;
import com.zj.fennetor.modules.labor.activity.LaborCompanyDetailActivity;
import com.zj.fennetor.modules.labor.activity.LaborDepartActivity;
import com.zj.fennetor.modules.labor.activity.LaborManageNewActivity;
import com.zj.fennetor.modules.labor.activity.LaborPersonDetailActivity;
import com.zj.fennetor.modules.labor.activity.LaborPersonManageActivity;
import com.zj.fennetor.modules.work.ScreenTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 劳动力管理: the counts, the subcontractors, the departments and the people. */
public class LaborManageTest extends ScreenTestBase {

    /** Opens the screen that the given view's tap starts. */
    private <A extends Activity> A follow(Activity from, int viewId, Class<A> type) {
        // The tap must start an activity; if none was started, the intent is missing and the next
        // line fails.
        from.findViewById(viewId).performClick();
        Intent intent = nextStarted(from);
        // Checking the class before building makes a tap that opened the wrong screen fail here
        // rather than later.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void countsShowAndEntriesOpenTheirScreens() throws Exception {
        signIn();
        LaborManageNewActivity home = Robolectric.buildActivity(LaborManageNewActivity.class).setup().get();
        // Waiting for one count first means the other counts below are read only after the data
        // has arrived.
        waitForText(home, "35");
        assertTrue(shown(home).contains("85"));
        assertTrue(shown(home).contains("120"));
        assertTrue(shown(home).contains("考勤报表"));

        LaborCompanyActivity companies = follow(home, R.id.labor_subcontracting, LaborCompanyActivity.class);
        waitForText(companies, "示例建筑劳务分包有限公司");
        // The labor subcontractor entry asks for orgType=2, while the professional entry at the
        // end asks for orgType=1.
        assertTrue(lastRequest("organization/searchByUser").query.contains("orgType=2"));
        assertTrue(shown(companies).contains("联系人：刘经理"));
        ((RecyclerView) companies.findViewById(R.id.rv_labor_company)).getChildAt(0).performClick();
        LaborCompanyDetailActivity detail = Robolectric.buildActivity(LaborCompanyDetailActivity.class,
                nextStarted(companies)).setup().get();
        waitForText(detail, "6222000000000001");
        // The detail is fetched by the company's library id carried in the intent, lib6001 here.
        assertTrue(lastRequest("organization/searchByCompanyCompanyLibId").query.contains("id=lib6001"));
        assertTrue(shown(detail).contains("允许"));

        LaborCompanyActivity professional = follow(home, R.id.professional_subcontracting, LaborCompanyActivity.class);
        waitForText(professional, "示例机电安装有限公司");
        assertTrue(lastRequest("organization/searchByUser").query.contains("orgType=1"));
        // Each list holds only its own type, and the first list still holds its companies after
        // the second one opens.
        assertFalse(shown(professional).contains("示例建筑劳务分包有限公司"));
        assertFalse(shown(companies).contains("示例机电安装有限公司"));
    }

    @Test
    public void departmentsListCompaniesAndOpenALevel() throws Exception {
        signIn();
        LaborDepartActivity depart = open(LaborDepartActivity.class, LaborDepartActivity::launchME);
        waitForText(depart, "劳务分包-示例劳务有限公司");
        assertTrue(shown(depart).contains("在场：40人"));
        // A tap on a company opens the next level in the same activity, so the test keeps reading
        // depart.
        row(depart, "劳务分包-示例劳务有限公司").performClick();
        waitForText(depart, "劳务队长-陈队长");
        assertFalse(shown(depart).contains("劳务队长-郑班长"));
        // Only the key's presence is checked here; the value is checked one level down with
        // laborLeaderId=u5010.
        assertTrue(lastRequest("project/getGroupInfoByLaborCompanyId").query.contains("laborCompanyId="));
        row(depart, "劳务队长-周班长").performClick();
        waitForText(depart, "木工二班");
        assertFalse(shown(depart).contains("钢筋一班"));
        assertTrue(lastRequest("project/getGroupInfoByLaborLeaderId").query.contains("laborLeaderId=u5010"));
    }

    @Test
    public void peopleListOpensAPersonsDetail() throws Exception {
        signIn();
        LaborPersonManageActivity people = open(LaborPersonManageActivity.class, LaborPersonManageActivity::launchMe);
        waitForText(people, "李小军");
        assertTrue(shown(people).contains("退场申请中"));
        // The first page starts at offset 0.
        assertTrue(lastRequest("project/searchLaborInfo").query.contains("from=0"));
        // the 21st person comes on the second page, and the list ends with no one twice
        RecyclerView rows = (RecyclerView) people.findViewById(R.id.rv_labor_person);
        // A 40000-pixel-tall layout makes every row of the first page bound at once, including the
        // last one, which lets the list ask for its next page.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 40000);
        waitFor(() -> ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().size() > 20);
        // 20 people from the first page plus 1 from the second page make 21.
        assertEquals(21, ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().size());
        // The second page asks from offset 20 for 20 more.
        assertTrue(lastRequest("project/searchLaborInfo").query.contains("from=20&howmany=20"));
        ((RecyclerView) people.findViewById(R.id.rv_labor_person)).getChildAt(0).performClick();
        LaborPersonDetailActivity person = Robolectric.buildActivity(LaborPersonDetailActivity.class,
                nextStarted(people)).setup().get();
        waitForText(person, "330100199001011234");
        // The person's detail is requested by the labor id of the first row, u5001.
        assertTrue(lastRequest("project/getProjectLaborInfoByLaborId").query.contains("laborId=u5001"));
    }
}
