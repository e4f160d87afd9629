/*
 * Covers purchase-contract payments and invoices. openPayments() opens the manager with the
 * order-payment workflow type. The tests then check order groups and their payment children, a
 * payment's detail, the yearly statistics, validation in the new-payment form, and an approver
 * confirming a payment workflow built from JSON. The invoice test grants one permission code and
 * uses the invoice workflow type. Each check pairs visible text with the query or body of the last
 * request to a named endpoint.
 */
package com.zj.fennetor.modules.reserve_fund;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.materiel.UserAuthority;
import com.zj.fennetor.bean.ne.materiel.WorkFlow;
import com.zj.fennetor.bean.ne.materiel.WorkFlowType;
import com.zj.fennetor.modules.finance.FinanceTestBase;

import org.junit.Test;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 采购合同付款 and 采购发票: orders with their payments, a payment, the statistics, a new payment; contracts and their invoices. */
public class PurchasePaymentTest extends FinanceTestBase {

    /**
     * Returns as soon as the screen is open, before any load has finished, so callers wait on the
     * list or the request themselves.
     */
    private PurchasePaymentManagerActivity openPayments() throws Exception {
        // WorkActivity: PurchasePaymentManagerActivity.launchMe(this, WorkFlowType.MATERIAL_CONTRACT_ORDER_PAYMENT)
        return open(PurchasePaymentManagerActivity.class,
                host -> PurchasePaymentManagerActivity.launchMe(host, WorkFlowType.MATERIAL_CONTRACT_ORDER_PAYMENT));
    }

    @Test
    public void ordersShowTheirPaymentsAndOpenThePayment() throws Exception {
        enter();
        PurchasePaymentManagerActivity screen = openPayments();
        ExpandableListView list = screen.findViewById(R.id.complex_list);
        // Two order groups are expected, and the search query is scoped to warehouse w1 and order
        // type 4.
        waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 2);
        assertTrue(lastRequest("materialContractOrder/searchByKeyWord").query.contains("warehouseId=w1"));
        assertTrue(lastRequest("materialContractOrder/searchByKeyWord").query.contains("orderType=4"));
        // Group and child views are built straight from the adapter, so they can be read without
        // expanding the list.
        assertTrue(visibleText(list.getExpandableListAdapter().getGroupView(0, true, null, list)).contains("DD-2024-0601"));
        // Child 1 of group 0 is the progress payment; its amount shows with a ¥ sign, thousands
        // separators and two decimals.
        View payment = list.getExpandableListAdapter().getChildView(0, 1, true, null, list);
        assertTrue(visibleText(payment).contains("进度款"));
        assertTrue(visibleText(payment).contains("¥150,000.00"));

        // onChildClick is called directly with group 0 and child 1 because the built child view is
        // not attached to the list. The started activity is awaited before its intent is taken.
        screen.onChildClick(list, payment, 0, 1, 0);
        waitFor(() -> Shadows.shadowOf(screen).peekNextStartedActivity() != null);
        ContractOrderPaymentDetailActivity detail = open(ContractOrderPaymentDetailActivity.class, Shadows.shadowOf(screen).getNextStartedActivity());
        assertEquals("进度款", ((TextView) detail.findViewById(R.id.payment_name)).getText().toString());
        assertEquals("¥150,000.00", ((TextView) detail.findViewById(R.id.payment_amount)).getText().toString());
    }

    @Test
    public void statisticsShowTheYearTotalAndEachTypesShare() throws Exception {
        enter();
        PurchasePaymentManagerActivity screen = openPayments();
        screen.findViewById(R.id.rl_accumulated_amount).performClick();
        ContractOrderPayStatisticActivity stats = open(ContractOrderPayStatisticActivity.class, Shadows.shadowOf(screen).getNextStartedActivity());
        // The total is awaited as a plain two-decimal number with the 元 suffix, unlike the ¥
        // format on payment rows, and the statistics query carries type=1.
        waitFor(() -> "250000.00元".equals(((TextView) stats.findViewById(R.id.statistic_amount)).getText().toString()));
        assertTrue(lastRequest("materialContractOrder/statistics").query.contains("type=1"));
        RecyclerView shares = stats.findViewById(R.id.statistic_list);
        assertEquals(3, shares.getAdapter().getItemCount());
        // Each share is its amount over the year total: 150000.00 of 250000.00 gives the 60% of
        // other expenses, and each 20% share stands for 50000.00.
        assertRow(shares, 0, "劳务支出: 20%");
        assertRow(shares, 1, "措施支出: 20%");
        assertRow(shares, 2, "其他支出: 60%");
        assertRow(shares, 2, "金额: 150000.00元");
    }

    @Test
    public void newPaymentNeedsTheOrderAndAmounts() throws Exception {
        enter();
        PurchasePaymentManagerActivity screen = openPayments();
        // Waiting for the first order search lets the screen learn warehouse w1 before the add
        // button passes it on as mWarehouseId.
        waitFor(() -> requested("materialContractOrder/searchByKeyWord"));
        screen.findViewById(R.id.business_add).performClick();
        Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals("w1", next.getStringExtra("mWarehouseId"));
        ContractOrderPaymentAddActivity add = open(ContractOrderPaymentAddActivity.class, next);
        // An empty form is rejected with the generic check-input toast. Choosing the order before
        // a purchase type asks for the type first.
        add.findViewById(R.id.payment_commit).performClick();
        assertEquals("请检查输入", toast());
        add.findViewById(R.id.rl_payment_order).performClick();
        assertEquals("请选择采购类型", toast());
    }

    @Test
    public void invoiceContractsListAndOpenTheirInvoices() throws Exception {
        enter();
        grant(50051);
        // WorkActivity: PurchaseInvoiceManagerActivity.launchMe(this, WorkFlowType.MATERIAL_CONTRACT_ORDER_INVOICE)
        PurchaseInvoiceManagerActivity screen = open(PurchaseInvoiceManagerActivity.class,
                host -> PurchaseInvoiceManagerActivity.launchMe(host, WorkFlowType.MATERIAL_CONTRACT_ORDER_INVOICE));
        RecyclerView list = screen.findViewById(R.id.contract_recycler);
        waitFor(() -> count(list) == 2);
        assertRow(list, 0, "CG-2024-001");
        // Contract rows show the received invoice/receipt amount with thousands separators and the
        // 元 suffix.
        assertRow(list, 0, "已收发票/收据：226,000.00元");

        row(list, 0).performClick();
        ContractInvoiceActivity invoices = open(ContractInvoiceActivity.class, Shadows.shadowOf(screen).getNextStartedActivity());
        RecyclerView rows = invoices.findViewById(R.id.contract_invoice);
        waitFor(() -> count(rows) == 2);
        assertRow(rows, 0, "113,000.00");
        assertRow(rows, 0, "财务已确认");
        // Invoice rows show whether finance has confirmed them: the first is confirmed and the
        // second still waits.
        assertRow(rows, 1, "财务待确认");
    }

    @Test
    public void approverConfirmsAPaymentWorkflow() throws Exception {
        enter();
        // The workflow is submitted, has u1001 waiting to confirm and holds one payment document
        // of 50000.0. Opened with CONFIRM authority, this is the case that shows the pass button.
        WorkFlow workFlow = new Gson().fromJson("{\"id\":\"wf-mcp-3\",\"status\":\"SUBMIT\","
                + "\"authorityList\":[{\"userId\":\"u1002\",\"authority\":\"EDIT\"}],"
                + "\"confirmInfoList\":[{\"id\":\"c1\",\"confirmerId\":\"u1001\",\"confirmer\":\"张建国\",\"status\":\"WAIT\"}],"
                + "\"docInfoList\":[{\"creater\":\"王丽\",\"docInfo\":{\"createrId\":\"u1002\",\"docMaterialContractOrderPayment\":"
                + "{\"name\":\"尾款\",\"price\":50000.0,\"payType\":0,\"attachedObjectName\":\"钢筋订单（六月）\",\"receivingUnit\":\"示例钢材有限公司\"}}}]}",
                WorkFlow.class);
        // WorkFlowEditActivity: ContractOrderPaymentWorkFlowDetailActivity.launchMe(this, wf, UserAuthority.getValue(type), mType)
        ContractOrderPaymentWorkFlowDetailActivity screen = open(ContractOrderPaymentWorkFlowDetailActivity.class,
                host -> ContractOrderPaymentWorkFlowDetailActivity.launchMe(host, workFlow, UserAuthority.CONFIRM, WorkFlowType.MATERIAL_CONTRACT_ORDER_PAYMENT));
        // These fields come from the workflow's document, so they are read without waiting for any
        // request.
        assertEquals("尾款", ((TextView) screen.findViewById(R.id.payment_name)).getText().toString());
        assertEquals("¥50,000.00", ((TextView) screen.findViewById(R.id.payment_amount)).getText().toString());
        assertEquals("示例钢材有限公司", ((TextView) screen.findViewById(R.id.order_depart)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_approval_pass).getVisibility());
        // The confirm request goes out only after confirm() answers the dialog, and it carries the
        // workflow id in its query.
        screen.findViewById(R.id.btn_approval_pass).performClick();
        confirm();
        waitFor(() -> requested("workFlow/confirm"));
        assertTrue(lastRequest("workFlow/confirm").query.contains("workFlowId=wf-mcp-3"));
    }
}
