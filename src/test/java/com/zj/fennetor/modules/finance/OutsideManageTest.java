/*
 * Covers the outside business licence screens against the test server. Flag 0 opens the
 * applicant's list with its licence, delay and submit buttons. Flag 1 opens the finance list,
 * whose rows lead to the issuing screen, and the submit button starts a new application. Each test
 * follows a click to the activity it started and opens it from that intent. It then checks the
 * fields, the toast of a failed check, or the body of the add request.
 */
package com.zj.fennetor.modules.finance;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zj.fennetor.R;
import com.zj.fennetor.modules.finance.activity.OutsideManageActivity;
import com.zj.fennetor.modules.finance.activity.OutsideManageFinanceActivity;
import com.zj.fennetor.modules.finance.activity.OutsideManageListActivity;
import com.zj.fennetor.view.ContentView;

import org.junit.Test;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 外出经营证: the applicant's list and licence, the finance list and its issuing screen, a new application. */
public class OutsideManageTest extends FinanceTestBase {

    @Test
    public void applicantSeesTheLicenceWithDelayAndLogoutAndItsDetails() throws Exception {
        enter();
        // WorkActivity: OutsideManageListActivity.launchMe(this, 0)
        OutsideManageListActivity screen = open(OutsideManageListActivity.class, host -> OutsideManageListActivity.launchMe(host, 0));
        RecyclerView list = screen.findViewById(R.id.rv_list);
        // The buttons are checked only after the list has loaded its licence.
        waitFor(() -> count(list) == 1);
        assertRow(list, 0, "外出经营证申请");
        assertRow(list, 0, "最新有效期：2030-05-31");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.delay).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.submit).getVisibility());

        row(list, 0).performClick();
        Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
        // The details screen gets its title through an intent extra. Its date field joins the
        // start and end dates with 至.
        assertEquals("外出经营证详情", next.getStringExtra("title"));
        OutsideManageActivity detail = open(OutsideManageActivity.class, next);
        assertEquals("滨江花园一期施工总承包合同", ((ContentView) detail.findViewById(R.id.cv_contract)).getValue());
        assertEquals("2024-06-01至2030-05-31", ((ContentView) detail.findViewById(R.id.cv_date)).getValue());
    }

    @Test
    public void financeMustPickTheValidityBeforeIssuing() throws Exception {
        enter();
        // Flag 1 opens the finance list, whose row is still waiting to be issued.
        OutsideManageListActivity screen = open(OutsideManageListActivity.class, host -> OutsideManageListActivity.launchMe(host, 1));
        RecyclerView list = screen.findViewById(R.id.rv_list);
        waitFor(() -> count(list) == 1);
        assertRow(list, 0, "待开具");
        row(list, 0).performClick();
        OutsideManageFinanceActivity issue = open(OutsideManageFinanceActivity.class, Shadows.shadowOf(screen).getNextStartedActivity());
        assertEquals("王丽", ((ContentView) issue.findViewById(R.id.cv_person)).getValue());
        assertEquals("5,200,000.00", ((ContentView) issue.findViewById(R.id.cv_contract_price)).getValue());
        // The operation is granted only after the issuing screen has opened. Submitting then stops
        // at the missing validity date.
        grant(30062);
        issue.findViewById(R.id.submit).performClick();
        assertEquals("请选择最新有效期", toast());
    }

    @Test
    public void newApplicationTakesTheContractAndSendsTheHandler() throws Exception {
        enter();
        // Operation 20061 is granted before the list opens; in the first test, without it, submit
        // stayed hidden.
        grant(20061);
        OutsideManageListActivity screen = open(OutsideManageListActivity.class, host -> OutsideManageListActivity.launchMe(host, 0));
        // The first search has to be sent before submit is clicked.
        waitFor(() -> requested("outLicense/outLicenseSearch"));
        screen.findViewById(R.id.submit).performClick();
        // The application screen is not started at once by the click, so the test waits for its
        // intent.
        waitFor(() -> Shadows.shadowOf(screen).peekNextStartedActivity() != null);
        OutsideManageActivity apply = open(OutsideManageActivity.class, Shadows.shadowOf(screen).getNextStartedActivity());
        // The form opens already filled from the contract, so the other party and the address are
        // shown before anything is typed.
        assertEquals("示例开发有限公司", ((ContentView) apply.findViewById(R.id.cv_contract_other)).getValue());

        assertEquals("示例省示例市滨江区建设路1号", ((ContentView) apply.findViewById(R.id.cv_address)).getValue());
        ((ContentView) apply.findViewById(R.id.cv_address)).setValue("");
        apply.findViewById(R.id.submit).performClick();
        confirm();
        assertEquals("请输入跨区域经营地", toast());
        ((ContentView) apply.findViewById(R.id.cv_address)).setValue("示例市滨江区建设路1号");
        ((ContentView) apply.findViewById(R.id.cv_tel)).setValue("13900000000");
        apply.findViewById(R.id.submit).performClick();
        confirm();
        // Besides the typed address and phone, the body carries the handler's name and the
        // contract name, neither of them typed by the test.
        waitFor(() -> requested("outLicense/add"));
        String body = lastRequest("outLicense/add").body;
        assertTrue(body.contains("\"gestoresUserName\":\"张建国\""));
        assertTrue(body.contains("\"contractName\":\"滨江花园一期施工总承包合同\""));
        assertTrue(body.contains("\"areaAddress\":\"示例市滨江区建设路1号\""));
        assertTrue(body.contains("\"gestoresMobile\":\"13900000000\""));
    }
}
