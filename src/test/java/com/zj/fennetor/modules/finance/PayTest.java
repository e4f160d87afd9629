/*
 * Robolectric tests of the payment-application screens. Each test calls enter() and then opens one
 * activity, either from a bare Intent, from a launch lambda that copies the real caller, or from
 * the Intent an earlier screen started. The records test clicks a row, checks that the batch
 * workflow lookup carried that row's id, and opens the detail from the captured Intent. The
 * application test walks the submit checks one empty field at a time and then inspects the
 * submitted JSON. The last test checks the search request before the rows.
 */
package com.zj.fennetor.modules.finance;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.materiel.UserAuthority;
import com.zj.fennetor.modules.finance.activity.PayApplyActivity;
import com.zj.fennetor.modules.finance.activity.PayHistoryListActivity;
import com.zj.fennetor.modules.finance.activity.PayListActivity;

import org.junit.Test;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 付款申请: the payment records, a payment's details, the application. */
public class PayTest extends FinanceTestBase {

    @Test
    public void recordsListPaymentsAndOpenTheirWorkflow() throws Exception {
        enter();
        // WorkActivity: PayHistoryListActivity.launchMe(this)
        PayHistoryListActivity screen = open(PayHistoryListActivity.class, new Intent());
        RecyclerView list = screen.findViewById(R.id.rv_list);
        // The list fills asynchronously, so the row assertions wait until both rows are bound;
        // asserting earlier would see an empty list.
        waitFor(() -> count(list) == 2);
        assertRow(list, 0, "办公桌椅采购");
        assertRow(list, 0, "财务已打款");
        assertRow(list, 1, "现金");

        row(list, 0).performClick();
        // The click makes a lookup request before the next screen starts, so the test waits for a
        // queued Intent instead of reading it at once.
        waitFor(() -> Shadows.shadowOf(screen).peekNextStartedActivity() != null);
        assertTrue(lastRequest("workFlow/batch/search").query.contains("ids=wf-pay-1"));
        // getNextStartedActivity removes the queued Intent, so the detail is built from exactly
        // what the list started.
        PayApplyActivity detail = open(PayApplyActivity.class, Shadows.shadowOf(screen).getNextStartedActivity());
        assertEquals("办公桌椅采购", ((TextView) detail.findViewById(R.id.et_pay_content)).getText().toString());
        assertEquals("增值税专票", ((TextView) detail.findViewById(R.id.tv_invoice_type)).getText().toString());
        // Amounts are compared as display text with a grouping comma and two decimals.
        assertEquals("11,300.00", ((TextView) detail.findViewById(R.id.et_with_price)).getText().toString());
        assertEquals("示例家具有限公司", ((TextView) detail.findViewById(R.id.et_receive_unit)).getText().toString());
    }

    @Test
    public void applicationAsksForEachFieldThenSubmitsACashPayment() throws Exception {
        enter();
        // grant runs before open, so the screen already sees it when it is created.
        grant(20041);
        // WorkActivity: PayApplyActivity.launchMe(this, true, null, false, UserAuthority.getValue(2))
        PayApplyActivity screen = open(PayApplyActivity.class,
                host -> PayApplyActivity.launchMe(host, true, null, false, UserAuthority.getValue(2)));
        // Each submit with a field still empty must stop at a toast; the order of the toasts
        // checked here follows the order in which the screen validates.
        screen.findViewById(R.id.btn_submit).performClick();
        assertEquals("\u8bf7\u8f93\u5165\u4ed8\u6b3e\u5185\u5bb9", toast());
        ((TextView) screen.findViewById(R.id.et_pay_content)).setText("现场零星材料");
        screen.findViewById(R.id.btn_submit).performClick();
        assertEquals("\u8bf7\u9009\u62e9\u4ed8\u6b3e\u65b9\u5f0f", toast());
        screen.findViewById(R.id.rl_pay_type).performClick();
        // pick(0) chooses the first entry of the dialog the row click opened, which the next line
        // expects to read as cash.
        pick(0);
        assertEquals("现金", ((TextView) screen.findViewById(R.id.tv_pay_type)).getText().toString());
        screen.findViewById(R.id.rl_has_invoice).performClick();
        pick(1);
        screen.findViewById(R.id.btn_submit).performClick();
        assertEquals("\u8bf7\u8f93\u5165\u6210\u672c\u91d1\u989d", toast());
        ((TextView) screen.findViewById(R.id.et_without_price)).setText("860");
        screen.findViewById(R.id.btn_submit).performClick();
        // Submitting first asks for confirmation, so no request is made until confirm() accepts
        // the dialog.
        confirm();
        waitFor(() -> requested("workFlow/submitDoc"));
        String body = lastRequest("workFlow/submitDoc").body;
        assertTrue(body.contains("\"name\":\"现场零星材料\""));
        assertTrue(body.contains("\"paymentType\":\"CASH\""));
        // The typed 860 is expected in the body as the double 860.0.
        assertTrue(body.contains("\"withoutTaxPrice\":860.0"));
        assertTrue(lastRequest("workFlow/submitDoc").query.contains("type=PAYMENT_APPLY"));
    }

    @Test
    public void applicationRecordsAskForTheUsersPaymentWorkflows() throws Exception {
        enter();
        // PayApplyActivity's 申请记录: PayListActivity.launchMe(getActivity())
        PayListActivity screen = open(PayListActivity.class, host -> PayListActivity.launchMe(host));
        // The search goes out on launch, so its body can be checked before any rows are awaited.
        waitFor(() -> requested("lwbaoproSvc/gwn/s/workFlow/search"));
        String body = lastRequest("lwbaoproSvc/gwn/s/workFlow/search").body;
        assertTrue(body.contains("\"type\":\"PAYMENT_APPLY\""));
        assertTrue(body.contains("\"createrId\":\"u1001\""));
        RecyclerView list = screen.findViewById(R.id.rv_list);
        waitFor(() -> count(list) == 2);
        assertRow(list, 0, "付款申请-财务已打款");
        assertRow(list, 1, "付款申请-审核中");
        // Here the click goes to the row's root view, not to the row itself.
        row(list, 1).findViewById(R.id.root).performClick();
        PayApplyActivity detail = open(PayApplyActivity.class, Shadows.shadowOf(screen).getNextStartedActivity());
        assertEquals("现场零星材料", ((TextView) detail.findViewById(R.id.et_pay_content)).getText().toString());
    }
}
