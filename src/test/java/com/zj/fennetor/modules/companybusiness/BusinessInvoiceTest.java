/*
 * Covers the contract invoice screen opened with CONTRACT_INVOICE in three separate tests. The
 * first checks the two listed invoices, then fills a new application on
 * BusinessAddInvoiceActivity. A first submit with an empty row must stop at validation, and a
 * filled one must reach workFlow/submitDoc with the expected fields. The second opens the
 * submitted records through the title bar's right button, and the third taps a row, which looks up
 * its work flows before the detail screen starts. Each test signs in afresh with enter().
 */
package com.zj.fennetor.modules.companybusiness;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.materiel.WorkFlowType;
import com.zj.fennetor.modules.companybusiness.activity.BusinessAddInvoiceActivity;
import com.zj.fennetor.modules.companybusiness.activity.BusinessInvoiceActivity;
import com.zj.fennetor.modules.companybusiness.activity.BusinessInvoiceRecordActivity;
import com.zj.fennetor.modules.workflow.Invoice_payment.BusinessInvoiceDetailActivity;
import com.zj.fennetor.view.ContentView;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 商务合约-发票: the invoices applied for, and a new invoice application against the project's contract. */
public class BusinessInvoiceTest extends BusinessTestBase {

    @Test
    public void invoicesListAndANewApplicationIsSubmitted() throws Exception {
        enter();
        BusinessInvoiceActivity invoices = open(BusinessInvoiceActivity.class, host -> BusinessInvoiceActivity.launchMe(host, WorkFlowType.CONTRACT_INVOICE));
        RecyclerView list = (RecyclerView) invoices.findViewById(R.id.single_list);
        // The list fills through pull-to-refresh after a delay, hence waitTimed instead of
        // waitFor.
        waitTimed(() -> list.getAdapter().getItemCount() == 2 && requested("businessContract/search"));
        layout(list);
        assertTrue(visibleText(list).containsAll(Arrays.asList("*建筑服务*工程款", "增值税专用发票", "含税：¥300,000.00", "提交人：王小明", "财务已开具", "财务待开具")));

        invoices.findViewById(R.id.business_add).performClick();
        BusinessAddInvoiceActivity add = open(BusinessAddInvoiceActivity.class, Shadows.shadowOf(invoices).getNextStartedActivity());
        // The application form starts with one invoice row, and its fields are read from the first
        // child of invoice_list.
        View row = ((android.view.ViewGroup) add.findViewById(R.id.invoice_list)).getChildAt(0);
        add.findViewById(R.id.payment_commit).performClick();
        // Even the failing submit goes through the confirm dialog first. Validation runs after 确定.
        pressOnDialog("确定");
        // The empty category is reported with the row's 1-based number, "第1张".
        assertEquals("请选择第1张发票种类", ShadowToast.getTextOfLatestToast());
        // A failed validation must send nothing.
        assertFalse(requested("workFlow/submitDoc"));

        ((ContentView) row.findViewById(R.id.invoice_category)).setValue("增值税专用发票");
        ((ContentView) row.findViewById(R.id.invoice_type)).setValue("建筑服务");
        ((ContentView) row.findViewById(R.id.service_name)).setValue("*建筑服务*工程款");
        ((ContentView) row.findViewById(R.id.invoice_price)).setValue("200000");
        ((EditText) add.findViewById(R.id.payment_order_notes)).setText("第二期");
        // Only category, type, service name, amount and notes are filled. The tax rate is never
        // entered, yet 9.0 must be sent.
        add.findViewById(R.id.payment_commit).performClick();
        pressOnDialog("确定");
        waitFor(() -> requested("workFlow/submitDoc"));
        String body = lastRequest("workFlow/submitDoc").body;
        // The work flow type travels in the query string, while the document goes in the body.
        assertTrue(lastRequest("workFlow/submitDoc").query.contains("type=CONTRACT_INVOICE"));
        // bc1 is the contract the screen submits against, and the amount typed as "200000" is sent
        // as 200000.0.
        assertTrue(body.contains("\"attachedObjectId\":\"bc1\"") && body.contains("\"totalTaxPrice\":200000.0")
                && body.contains("\"categoryStr\":\"建筑服务\"") && body.contains("\"taxRate\":9.0") && body.contains("第二期"));
    }

    @Test
    public void submittedInvoicesListWithTheirReviewState() throws Exception {
        enter();
        BusinessInvoiceActivity invoices = open(BusinessInvoiceActivity.class, host -> BusinessInvoiceActivity.launchMe(host, WorkFlowType.CONTRACT_INVOICE));
        // The title bar's right button is the first child of pattern_header_right (see
        // rightButton).
        rightButton(invoices).performClick();
        BusinessInvoiceRecordActivity records = open(BusinessInvoiceRecordActivity.class, Shadows.shadowOf(invoices).getNextStartedActivity());
        RecyclerView list = (RecyclerView) records.findViewById(R.id.single_list);
        // The records screen is waited on with waitTimed like the main list.
        waitTimed(() -> list.getAdapter().getItemCount() == 2);
        // Records are fetched per user, filtered by the same work flow type.
        assertTrue(lastRequest("workFlow/searchInvoiceByUser").query.contains("workFlowType=CONTRACT_INVOICE"));
        layout(list);
        assertTrue(visibleText(list).containsAll(Arrays.asList("*建筑服务*工程款", "审核中", "*设计服务*设计费", "审核不通过")));
    }

    @Test
    public void anInvoiceOpensItsDetailFromItsWorkflows() throws Exception {
        enter();
        BusinessInvoiceActivity invoices = open(BusinessInvoiceActivity.class, host -> BusinessInvoiceActivity.launchMe(host, WorkFlowType.CONTRACT_INVOICE));
        RecyclerView list = (RecyclerView) invoices.findViewById(R.id.single_list);
        waitTimed(() -> list.getAdapter().getItemCount() == 2);
        // clickRow lays the list out first, since the row's view holder exists only after layout.
        clickRow(list, 0);
        waitFor(() -> requested("workFlow/batch/search"));
        // The row's work flow id, wf-bi1, is sent to workFlow/batch/search before the detail
        // screen is started.
        assertTrue(lastRequest("workFlow/batch/search").query.contains("ids=wf-bi1"));
        BusinessInvoiceDetailActivity detail = open(BusinessInvoiceDetailActivity.class, Shadows.shadowOf(invoices).getNextStartedActivity());
        // The detail shows the tax-inclusive total with thousands separators and 元.
        assertTrue(shows(detail, "价税合计") && shows(detail, "300,000.00元") && shows(detail, "工程款"));
    }
}
