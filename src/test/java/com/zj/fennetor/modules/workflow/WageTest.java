/*
 * Robolectric tests for the wage screens: my monthly wages, the payments by month and their
 * groups, wage entry, a payment reopened from its flow, its approval and the wage report. Every
 * test calls enter() first and opens its screen through launchMe or an intent, waits for loaded
 * lists by count, and checks rows, shown totals, toasts, started activities and the recorded
 * requests.
 */
package com.zj.fennetor.modules.workflow;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.finance_other.DocWagePay;
import com.zj.fennetor.bean.ne.materiel.UserAuthority;
import com.zj.fennetor.bean.ne.materiel.WorkFlowType;
import com.zj.fennetor.modules.workflow.finance_other.FinanceWagePayMainActivity;
import com.zj.fennetor.modules.workflow.finance_other.MyWagePayActivity;
import com.zj.fennetor.modules.workflow.finance_other.WageDepartActivity;
import com.zj.fennetor.modules.workflow.finance_other.WageMonthDetailListActivity;
import com.zj.fennetor.modules.workflow.finance_other.WagePayAddActivity;
import com.zj.fennetor.modules.workflow.finance_other.WagePayDetailActivity;
import com.zj.fennetor.modules.workflow.finance_other.WagePayWorkFlowDetailActivity;
import com.zj.fennetor.modules.workflow.finance_other.WageReportActivity;

import org.junit.Test;
import org.robolectric.Shadows;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 工资: my wages, the wage payments by month, their entry and approval, the wage report. */
public class WageTest extends ScreenTestSupport {

    @Test
    public void myWagesListTheMonthsNewestFirstWithTheYearTotal() throws Exception {
        enter();
        // WorkActivity: MyWagePayActivity.launchMe(this)
        MyWagePayActivity screen = open(MyWagePayActivity.class, MyWagePayActivity::launchMe);
        RecyclerView list = screen.findViewById(R.id.wage_list);
        // Three months are listed newest first: row 0 is November and row 2 is September. The year
        // total 18,600.00 appears both as text and as an amount.
        waitFor(() -> count(list) == 3);
        assertTrue(rowText(list, 0).contains("11月工资"));
        assertTrue(rowText(list, 2).contains("9月工资"));
        assertTrue(shows(screen, "年总计: 18,600.00元"));
        assertTrue(shows(screen, "¥18,600.00"));
    }

    @Test
    public void paymentsByMonthOpenTheMonthsGroups() throws Exception {
        enter();
        // Opened with an empty intent, since the screen needs no extras.
        FinanceWagePayMainActivity screen = open(FinanceWagePayMainActivity.class, new Intent());
        RecyclerView list = screen.findViewById(R.id.wage_list);
        waitFor(() -> count(list) == 3);
        assertTrue(rowText(list, 0).contains("11月工资"));
        // Takes the wage payment at index 1 of the search data. Opened for 2024, its month screen
        // asks for month=11 and lists two groups.
        DocWagePay november = fromData("appSvc/gwn/s/wagePay/search", "wagePayList", 1, DocWagePay.class);
        WageMonthDetailListActivity month = open(WageMonthDetailListActivity.class, host -> WageMonthDetailListActivity.launchMe(host, november, 2024));
        RecyclerView groups = month.findViewById(R.id.wage_month_list);
        waitFor(() -> count(groups) == 2);
        assertTrue(lastRequest("wagePay/searchDetail").query.contains("month=11"));
        assertTrue(rowText(groups, 0).contains("钢筋班组"));
        // The payment at index 2 lists a single group.
        DocWagePay september = fromData("appSvc/gwn/s/wagePay/search", "wagePayList", 2, DocWagePay.class);
        WageMonthDetailListActivity earlier = open(WageMonthDetailListActivity.class, host -> WageMonthDetailListActivity.launchMe(host, september, 2024));
        RecyclerView earlierGroups = earlier.findViewById(R.id.wage_month_list);
        waitFor(() -> count(earlierGroups) == 1);
        assertTrue(rowText(earlierGroups, 0).contains("泥瓦班组"));
    }

    @Test
    public void wageEntryAddsRowsAndSumsThem() throws Exception {
        enter();
        // FinanceWagePayMainActivity: WagePayAddActivity.launchMe(this, WorkFlowType.WAGE_PAY, mWarehouseId)
        WagePayAddActivity screen = open(WagePayAddActivity.class, host -> WagePayAddActivity.launchMe(host, WorkFlowType.WAGE_PAY, "w1"));
        // Committing with no rows fails the input check.
        screen.findViewById(R.id.payment_commit).performClick();
        assertEquals("请检查输入", toast());
        // Clicking add a second time while the entry fields are empty shows the toast asking to
        // finish the previous row first.
        screen.findViewById(R.id.invoice_create).performClick();
        screen.findViewById(R.id.invoice_create).performClick();
        assertEquals("请先完成上一条", toast());
        ((EditText) screen.findViewById(R.id.wage_add_name)).setText("钢筋班组");
        ((EditText) screen.findViewById(R.id.wage_add_price)).setText("4200");
        // Each add with a name and a price makes one row. The total is 4200 + 2000.5 = 6,200.50.
        screen.findViewById(R.id.invoice_create).performClick();
        ((EditText) screen.findViewById(R.id.wage_add_name)).setText("木工班组");
        ((EditText) screen.findViewById(R.id.wage_add_price)).setText("2000.5");
        screen.findViewById(R.id.invoice_create).performClick();
        assertEquals(2, count(screen.findViewById(R.id.wage_list)));
        assertTrue(shows(screen, "共计:6,200.50元"));
        ((EditText) screen.findViewById(R.id.wage_add_name)).setText("杂工");
        ((EditText) screen.findViewById(R.id.wage_add_price)).setText(".");
        // A price of "." is rejected, but 0 is accepted, so a third row is added at zero.
        screen.findViewById(R.id.invoice_create).performClick();
        assertEquals("请检查输入", toast());
        ((EditText) screen.findViewById(R.id.wage_add_price)).setText("0");
        screen.findViewById(R.id.invoice_create).performClick();
        RecyclerView rows = screen.findViewById(R.id.wage_list);
        // Deleting row 0 leaves the carpentry row and then the zero row, so row 1 reads only 杂工.
        row(rows, 0).findViewById(R.id.wage_add_del).performClick();
        assertEquals(Arrays.asList("杂工"), rowText(rows, 1));
    }

    @Test
    public void wagePaymentOpenedAgainSendsItsMonth() throws Exception {
        enter();
        // WagePayWorkFlowDetailActivity: WagePayAddActivity.launchMe(this, type, workFlow)
        WagePayAddActivity screen = open(WagePayAddActivity.class, host -> WagePayAddActivity.launchMe(host,
                WorkFlowType.WAGE_PAY, flow("wage_pay")));
        // Resubmitting the flow sends its month and year, 11 and 2024, side by side.
        screen.findViewById(R.id.payment_commit).performClick();
        confirm();
        waitFor(() -> requested("workFlow/submitDoc"));
        assertTrue(lastRequest("workFlow/submitDoc").body.contains("\"docTimeMonth\":11,\"docTimeYear\":2024"));
    }

    @Test
    public void wagePaymentApprovalShowsTheRowsTotalAndPasses() throws Exception {
        enter();
        // WorkFlowEditActivity (type 20): WagePayWorkFlowDetailActivity.launchMe(this, wf, UserAuthority.getValue(type), mType)
        WagePayWorkFlowDetailActivity screen = open(WagePayWorkFlowDetailActivity.class, host -> WagePayWorkFlowDetailActivity.launchMe(host,
                flow("wage_pay"), UserAuthority.CONFIRM, WorkFlowType.WAGE_PAY));
        // The approval lists two rows with month 2024-11, total 6,200.50 and title.
        RecyclerView rows = screen.findViewById(R.id.invoice_list);
        assertEquals(2, count(rows));
        assertTrue(shows(screen, "2024-11"));
        assertTrue(shows(screen, "6,200.50元"));
        assertTrue(shows(screen, "十一月工资"));
        // Clicking a row's item container starts WagePayDetailActivity, which lists two rows of
        // its own.
        row(rows, 1).findViewById(R.id.list_ll_car_item).performClick();
        Intent detail = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(WagePayDetailActivity.class.getName(), detail.getComponent().getClassName());
        WagePayDetailActivity wage = open(WagePayDetailActivity.class, detail);
        assertEquals(2, count(wage.findViewById(R.id.invoice_list)));

        // Passing goes through the confirm dialog before workFlow/confirm is sent with wf9601.
        screen.findViewById(R.id.btn_approval_pass).performClick();
        confirm();
        waitFor(() -> requested("workFlow/confirm"));
        assertTrue(lastRequest("workFlow/confirm").query.contains("workFlowId=wf9601"));
    }

    @Test
    public void wageReportShowsItsGroupsAndOpensAGroup() throws Exception {
        enter();
        // WorkFlowEditActivity: WageReportActivity.launchMe(this, "工资报表申请详情", wf, UserAuthority.getValue(type))
        WageReportActivity screen = open(WageReportActivity.class, host -> WageReportActivity.launchMe(host, "工资报表申请详情",
                flow("wage_report"), UserAuthority.CONFIRM));
        // The report shows its title and total, and lays out two groups in depart_container.
        assertTrue(shows(screen, "11月工资报表"));
        assertTrue(shows(screen, "62,000.00元"));
        LinearLayout groups = screen.findViewById(R.id.depart_container);
        assertEquals(2, groups.getChildCount());
        // Clicking the first group starts the group screen, which shows its leader and the
        // 9,000.00 amount.
        groups.getChildAt(0).performClick();
        WageDepartActivity depart = open(WageDepartActivity.class, Shadows.shadowOf(screen).getNextStartedActivity());
        assertTrue(shows(depart, "班组长:吴班长"));
        assertTrue(shows(depart, "9,000.00元"));

        // Passing goes through the confirm dialog before workFlow/confirm is sent with wf9701.
        screen.findViewById(R.id.btn_approval_pass).performClick();
        confirm();
        waitFor(() -> requested("workFlow/confirm"));
        assertTrue(lastRequest("workFlow/confirm").query.contains("workFlowId=wf9701"));
    }
}
