/*
 * Robolectric tests of the reimbursement screens: the finance list, the detail and a new
 * reimbursement. The list test clicks a row, checks that the workflow search named that row's id,
 * and opens the detail from the started Intent. The detail test builds a WorkFlow from JSON with
 * Gson and launches the detail directly with it. The last test adds and deletes detail rows and
 * follows the submit validation.
 */
package com.zj.fennetor.modules.finance;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.materiel.UserAuthority;
import com.zj.fennetor.bean.ne.materiel.WorkFlow;
import com.zj.fennetor.modules.finance.activity.AddReimbursementActivity;
import com.zj.fennetor.modules.finance.activity.ReimbursementDetailActivity;
import com.zj.fennetor.modules.finance.activity.ReimbursementRecordActivity;

import org.junit.Test;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 费用报销: the finance list, a reimbursement's details, a new reimbursement. */
public class ReimbursementTest extends FinanceTestBase {

    @Test
    public void financeListShowsReimbursementsAndOpensTheirWorkflow() throws Exception {
        enter();
        // WorkActivity: ReimbursementRecordActivity.launchMe(this, 0, 1)
        ReimbursementRecordActivity screen = open(ReimbursementRecordActivity.class,
                host -> ReimbursementRecordActivity.launchMe(host, 0, 1));
        RecyclerView list = screen.findViewById(R.id.reimbursement_recycler);
        // Rows arrive asynchronously, so the row assertions wait until both are bound.
        waitFor(() -> count(list) == 2);
        assertRow(list, 0, "申请人：张建国");
        assertRow(list, 0, "合计：¥2,360.00");
        assertRow(list, 0, "已打款");
        assertRow(list, 1, "未打款");

        row(list, 1).performClick();
        // The click first searches for the workflow and only then starts the detail, so the test
        // waits for the queued Intent.
        waitFor(() -> Shadows.shadowOf(screen).peekNextStartedActivity() != null);
        assertTrue(lastRequest("lwbaoproSvc/gwn/s/workFlow/search").body.contains("wf-re-2"));
        // peekNextStartedActivity leaves the Intent queued, so the next assertion can still
        // consume it with getNextStartedActivity and check its target class.
        assertEquals("王丽", ((TextView) open(ReimbursementDetailActivity.class, Shadows.shadowOf(screen).peekNextStartedActivity()).findViewById(R.id.reimbursement_person)).getText().toString());
        assertEquals(ReimbursementDetailActivity.class.getName(),
                Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void detailShowsTheReimbursementItOpensWith() throws Exception {
        enter();
        // The JSON describes a workflow in CONFIRM status with an EDIT authority for u1001 and one
        // TRANSFER reimbursement of 2360.0 that has a single ordinary-invoice item.
        WorkFlow workFlow = new Gson().fromJson("{\"id\":\"wf-re-1\",\"status\":\"CONFIRM\",\"authorityList\":[{\"userId\":\"u1001\",\"authority\":\"EDIT\"}],\"docInfoList\":[{\"creater\":\"张建国\","
                + "\"docInfo\":{\"creater\":\"张建国\",\"createrId\":\"u1001\",\"docWorkFlowReimbursement\":{\"type\":\"TRANSFER\",\"status\":\"PAYMENT\","
                + "\"withTaxPrice\":2360.0,\"receivingBankName\":\"示例银行\",\"receivingBankBranch\":\"滨江支行\",\"receivingAccount\":\"6222000011112222\","
                + "\"reimbursementItemList\":[{\"name\":\"差旅费\",\"invoiceType\":\"ORDINARY_INVOICE\",\"withTaxPrice\":2360.0,\"withoutTaxPrice\":2360.0}]}}}]}",
                WorkFlow.class);
        // ReimbursementRecordActivity (flag 0): ReimbursementDetailActivity.launchMe(this, 0, flag, workFlow, UserAuthority.getValue(2))
        ReimbursementDetailActivity screen = open(ReimbursementDetailActivity.class,
                host -> ReimbursementDetailActivity.launchMe(host, 0, 0, workFlow, UserAuthority.getValue(2)));
        // TRANSFER is expected to display as 转账, and 2360.0 as 2,360.00.
        assertEquals("转账", ((TextView) screen.findViewById(R.id.reimbursement_type)).getText().toString());
        assertEquals("2,360.00", ((TextView) screen.findViewById(R.id.price)).getText().toString());
        assertEquals("示例银行", ((TextView) screen.findViewById(R.id.receive_bank)).getText().toString());
        LinearLayout items = screen.findViewById(R.id.container_invoice);
        // The single entry in reimbursementItemList gives exactly one child view in the invoice
        // container.
        assertEquals(1, items.getChildCount());
        assertTrue(visibleText(items.getChildAt(0)).contains("差旅费"));
    }

    @Test
    public void newReimbursementAddsDetailRowsAndAsksForTheBank() throws Exception {
        enter();
        grant(20031);
        // WorkActivity: AddReimbursementActivity.launchMe(this, 0)
        AddReimbursementActivity screen = open(AddReimbursementActivity.class, new Intent());
        LinearLayout items = screen.findViewById(R.id.container_invoice);
        // A new reimbursement starts with one detail row, and each invoice_create click appends
        // another.
        assertEquals(1, items.getChildCount());
        screen.findViewById(R.id.invoice_create).performClick();
        assertEquals(2, items.getChildCount());
        // Rows are titled by their 1-based position, so the second row reads 报销明细（2）.
        assertEquals("报销明细（2）", ((TextView) items.getChildAt(1).findViewById(R.id.invoice_index)).getText().toString());
        items.getChildAt(1).findViewById(R.id.rl_invoice_type).performClick();
        pick(0);
        // Deleting the first row renumbers the one that remains: the former second row becomes
        // 报销明细（1）.
        items.getChildAt(0).findViewById(R.id.invoice_del).performClick();
        assertEquals("报销明细（1）", ((TextView) items.getChildAt(0).findViewById(R.id.invoice_index)).getText().toString());
        // the ordinary invoice's amount without tax follows the amount typed in the row that is left
        ((TextView) items.getChildAt(0).findViewById(R.id.with_price)).setText("100");
        // No wait is used, so the amount without tax must be filled during the setText call
        // itself.
        assertEquals("100", ((TextView) items.getChildAt(0).findViewById(R.id.without_price)).getText().toString());

        screen.findViewById(R.id.submit).performClick();
        // The bank fields are validated before the detail rows, so the empty content of row 1 is
        // reported only once the bank name, branch and card number are filled.
        assertEquals("请输入银行名称", toast());
        ((TextView) screen.findViewById(R.id.receive_bank)).setText("示例银行");
        ((TextView) screen.findViewById(R.id.receive_branch_bank)).setText("滨江支行");
        ((TextView) screen.findViewById(R.id.receive_card_num)).setText("6222000011112222");
        screen.findViewById(R.id.submit).performClick();
        assertEquals("请输入第1明细报销内容", toast());
    }
}
