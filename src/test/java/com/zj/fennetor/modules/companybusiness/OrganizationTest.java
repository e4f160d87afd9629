/*
 * Tests the company-structure screens: the roles and staff of a level, the staff search and its
 * status filter, the person detail, and the department chooser that feeds the staff filter. A
 * child screen is opened from the shadow's next started intent. Its result is handed back with
 * receiveResult on that same intent, and the parent then acts on it.
 */
package com.zj.fennetor.modules.companybusiness;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.RadioButton;

import com.zj.fennetor.R;
import com.zj.fennetor.modules.companybusiness.activity.DepartChooseActivity;
import com.zj.fennetor.modules.companybusiness.activity.DepartManagerNewActivity;
import com.zj.fennetor.modules.companybusiness.activity.PersonDetailNewActivity;
import com.zj.fennetor.modules.companybusiness.activity.PersonFilterActivity;
import com.zj.fennetor.modules.companybusiness.activity.SearchPersonActivity;
import com.zj.fennetor.modules.companybusiness.activity.StaffScreenActivity;

import org.junit.Test;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The company structure: roles and their staff, staff search, person detail, department choice. */
public class OrganizationTest extends BusinessTestBase {

    @Test
    public void structureShowsRolesStaffAndOpensAPerson() throws Exception {
        enter();
        DepartManagerNewActivity screen = open(DepartManagerNewActivity.class, host -> DepartManagerNewActivity.launchMe(host));
        RecyclerView roles = (RecyclerView) screen.findViewById(R.id.rv_roles);
        // The wait covers the unassigned-staff request as well as the four role rows, because
        // 待分配员工 and its 1人 count are asserted below.
        waitFor(() -> requested("userProjectRole/getNoRoleUserByProject") && roles.getAdapter().getItemCount() == 4);
        layout(roles);
        // the header holds the staff of the level, then the roles and the unassigned staff entry
        assertTrue(visibleText(roles).containsAll(java.util.Arrays.asList("王小明", "工程部", "2人", "待分配员工", "1人")));

        RecyclerView staff = (RecyclerView) screen.findViewById(R.id.rv_person);
        // The first staff row opens the person detail, which loads the person by userId u2001; the
        // long number appearing on screen marks the load as done.
        clickRow(staff, 0);
        PersonDetailNewActivity person = open(PersonDetailNewActivity.class, Shadows.shadowOf(screen).getNextStartedActivity());
        waitFor(() -> shows(person, "330100199001010011"));
        assertTrue(lastRequest("officeGroup/getOfficeUserByUserId").query.contains("userId=u2001"));
        assertTrue(shows(person, "在职") && shows(person, "安全员") && shows(person, "安全员证"));
    }

    @Test
    public void searchFiltersByTheWorkerStatusPicked() throws Exception {
        enter();
        SearchPersonActivity search = open(SearchPersonActivity.class, host -> SearchPersonActivity.launchMe(host, 0));
        RecyclerView list = (RecyclerView) search.findViewById(R.id.recycler_person);
        // workerStatus 0 is 全部 (PersonFilterActivity's default): the staff of every status
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertTrue(lastRequest("officeGroup/getAllOfficeUser").query.contains("workerStatus=0"));

        rightButton(search).performClick();
        Intent toFilter = Shadows.shadowOf(search).getNextStartedActivity();
        PersonFilterActivity filter = open(PersonFilterActivity.class, toFilter);
        assertTrue(shows(filter, "员工搜索"));
        ((RadioButton) filter.findViewById(R.id.type_off)).setChecked(true);
        filter.findViewById(R.id.tv_submit).performClick();
        // Checking type_off makes the filter return status 3 in its result; -1 stands for an
        // absent extra.
        assertEquals(3, result(filter).getIntExtra("status", -1));

        // The request count is captured before the result is handed back, so the wait demands a
        // new search rather than the earlier workerStatus=0 one.
        int before = server.requests().size();
        Shadows.shadowOf(search).receiveResult(toFilter, Activity.RESULT_OK, result(filter));
        // The new search sends workerStatus=3 and returns a single person.
        waitFor(() -> server.requests().size() > before && list.getAdapter().getItemCount() == 1);
        assertTrue(lastRequest("officeGroup/getAllOfficeUser").query.contains("workerStatus=3"));
        layout(list);
        assertTrue(visibleText(list).contains("陈晓东"));
    }

    @Test
    public void departmentChoiceReturnsThePickedDepartment() throws Exception {
        enter();
        StaffScreenActivity filter = open(StaffScreenActivity.class, host -> StaffScreenActivity.launchMe(host, 0, null, null));
        filter.findViewById(R.id.ll_btn_depart).performClick();
        Intent toChoose = Shadows.shadowOf(filter).getNextStartedActivity();
        DepartChooseActivity choose = open(DepartChooseActivity.class, toChoose);
        RecyclerView groups = (RecyclerView) choose.findViewById(R.id.list_depart_depart);
        waitFor(() -> groups.getAdapter().getItemCount() == 3);
        layout(groups);
        assertTrue(visibleText(groups).containsAll(java.util.Arrays.asList("公司直属", "工程部", "财务部")));
        // Clicking the head of row 1 selects 工程部, and the right button returns it as checkName.
        groups.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rl_head).performClick();
        rightButton(choose).performClick();
        assertEquals("工程部", result(choose).getStringExtra("checkName"));

        // Once the choice is handed back to the staff filter, its commit returns that department's
        // group id, g1, as screen_groupid.
        Shadows.shadowOf(filter).receiveResult(toChoose, Activity.RESULT_OK, result(choose));
        filter.findViewById(R.id.manger_filter_commit).performClick();
        assertEquals("g1", result(filter).getStringExtra("screen_groupid"));
    }
}
