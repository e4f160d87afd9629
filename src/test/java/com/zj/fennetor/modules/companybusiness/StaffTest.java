/*
 * Covers the staff list, its filter screen and the staff detail editor. The first test follows one
 * path. The list loads three people, and the filter screen opened from its button returns the
 * chosen status list. That result is handed back to the list, which narrows to one row, and the
 * row opens the detail screen, whose save posts the person. The second test checks that an empty
 * new-staff form is refused before any request goes out.
 */
package com.zj.fennetor.modules.companybusiness;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.zj.fennetor.R;
import com.zj.fennetor.bean.ScreenCheckBean;
import com.zj.fennetor.modules.companybusiness.activity.StaffDetailActivity;
import com.zj.fennetor.modules.companybusiness.activity.StaffMangerActivity;
import com.zj.fennetor.modules.companybusiness.activity.StaffScreenActivity;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Staff and organisation screens. */
public class StaffTest extends BusinessTestBase {

    @Test
    public void staffListShowsTheProjectStaffAndTheFilterNarrowsIt() throws Exception {
        enter();
        final StaffMangerActivity screen = open(StaffMangerActivity.class, host -> StaffMangerActivity.launchMe(host));
        final ListView list = (ListView) screen.findViewById(R.id.staff_list);
        // The list fills after the network reply, so its count is polled rather than read once.
        waitFor(() -> list.getAdapter().getCount() == 3);
        assertTrue(lastRequest("userProjectRole/searchByProject").query.contains("searchType=3"));
        assertTrue(visibleText(list.getAdapter().getView(0, null, list)).contains("王小明"));

        // the filter screen, opened from the list, picks "正式员工"
        screen.findViewById(R.id.staff_btn_screen).performClick();
        Intent toFilter = Shadows.shadowOf(screen).getNextStartedActivity();
        StaffScreenActivity filter = open(StaffScreenActivity.class, toFilter);
        // Row 1 of the status grid is the choice that comes back first in the result, named 正式员工.
        clickRow((RecyclerView) filter.findViewById(R.id.screen_status), 1);
        filter.findViewById(R.id.manger_filter_commit).performClick();
        Intent picked = result(filter);
        ArrayList<ScreenCheckBean> states = (ArrayList<ScreenCheckBean>) picked.getSerializableExtra(StaffScreenActivity.RESULT_DEVICE);
        assertEquals("正式员工", states.get(0).getName());

        // Robolectric does not deliver the filter's result by itself, so it is handed to the list
        // screen with the same intent that started the filter; the count then drops from three to
        // one.
        Shadows.shadowOf(screen).receiveResult(toFilter, Activity.RESULT_OK, picked);
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(visibleText(list.getAdapter().getView(0, null, list)).contains("王小明"));

        // a row opens the person's detail, which saves the edited person
        list.performItemClick(null, 0, 0);
        StaffDetailActivity detail = open(StaffDetailActivity.class, Shadows.shadowOf(screen).getNextStartedActivity());
        RecyclerView rows = (RecyclerView) detail.findViewById(R.id.info_list);
        layout(rows);
        assertTrue(visibleText(rows).contains("王小明"));
        TextView button = rightButton(detail);
        // The right button is clicked twice, with a relayout of the rows in between, and the save
        // request is awaited only after the second click.
        button.performClick();
        layout(rows);
        button.performClick();
        waitFor(() -> requested("officeGroup/saveOfficeUser"));
        // The body must carry both the person's role id upr1 and the name shown in the list.
        assertTrue(lastRequest("officeGroup/saveOfficeUser").body.contains("\"userProjectRoleId\":\"upr1\""));
        assertTrue(lastRequest("officeGroup/saveOfficeUser").body.contains("\"name\":\"王小明\""));
    }

    @Test
    public void newStaffNeedsTheRequiredFields() throws Exception {
        enter();
        // The 0 argument opens the form for a new person, as the addOfficeUser check below shows;
        // clicking save straight away must raise a toast and send nothing.
        StaffDetailActivity detail = open(StaffDetailActivity.class, host -> StaffDetailActivity.launchMe(host, 0));
        layout((RecyclerView) detail.findViewById(R.id.info_list));
        rightButton(detail).performClick();
        assertEquals("请检查输入", ShadowToast.getTextOfLatestToast());
        assertFalse(requested("officeGroup/addOfficeUser"));
    }
}
