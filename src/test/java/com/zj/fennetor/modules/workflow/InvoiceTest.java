/*
 * Robolectric tests that drive the invoice, receipt, business-invoice and contract-payment screens
 * the way their callers open them. Every test calls enter() first, then opens a screen through its
 * own launchMe from a plain host activity. Each test then clicks views, confirms dialogs, picks
 * picker items or posts bus events, and checks the shown text, toasts, started activities or
 * recorded request bodies and queries. Beans come from the server data files (invoice) or from the
 * flow JSON resources (flow), and are parsed anew on every call, so no two screens share one
 * instance. Where a screen sends a request, waitFor blocks until it is recorded before lastRequest
 * is read.
 */
package com.zj.fennetor.modules.workflow;

import android.content.Intent;
import android.widget.LinearLayout;

import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.material_new.CostInvoice;
import com.zj.fennetor.modules.workflow.Invoice_payment.InvoiceAddInvoiceActivity;
import com.zj.fennetor.modules.workflow.Invoice_payment.InvoiceAddReceiptActivity;
import com.zj.fennetor.modules.workflow.Invoice_payment.BusinessInvoiceDetailActivity;
import com.zj.fennetor.modules.workflow.Invoice_payment.BusinessInvoicePicActivity;
import com.zj.fennetor.modules.workflow.Invoice_payment.BusinessInvoiceUploadActivity;
import com.zj.fennetor.modules.workflow.Invoice_payment.BusinessInvoiceWorkFlowDetailActivity;
import com.zj.fennetor.bean.ne.materiel.DocBusinessContractInvoice;
import com.zj.fennetor.modules.workflow.Invoice_payment.InvoiceInvoiceDetailActivity;
import com.zj.fennetor.modules.workflow.Invoice_payment.InvoiceInvoiceWorkFlowDetailActivity;
import com.zj.fennetor.modules.workflow.Invoice_payment.InvoiceReceiptDetailActivity;
import com.zj.fennetor.modules.workflow.Invoice_payment.InvoiceReceiptWorkFlowDetailActivity;
import com.zj.fennetor.modules.workflow.Invoice_payment.PaymentInvoiceActivity;
import com.zj.fennetor.modules.workflow.Invoice_payment.PaymentSelectInvoiceActivity;
import com.zj.fennetor.bean.ne.materiel.MaterialContractOrder;
import com.zj.fennetor.bean.ne.materiel.MaterialContractOrderInvoice;
import com.zj.fennetor.modules.companybusiness.activity.SelectContractActivity;
import com.zj.fennetor.bean.ne.materiel.UserAuthority;
import com.zj.fennetor.bean.ne.materiel.WorkFlow;
import com.zj.fennetor.bean.ne.materiel.WorkFlowType;
import com.zj.fennetor.bean.ne.resource.Resource;
import android.support.v7.widget.RecyclerView;
import java.util.ArrayList;
import java.util.List;
import com.zj.fennetor.modules.workflow.Invoice_payment.PurchaseInvoiceDetailActivity;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.view.AnnexSelectView;
import com.zj.fennetor.view.CommomDialog;
import com.zj.fennetor.view.ContentView;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 发票/收据: the cost invoice's approval and its (re)entry with the amounts it sums. */
public class InvoiceTest extends ScreenTestSupport {

    /**
     * Parses the entry at index of costInvoiceList in the documentation list data on every call,
     * so each caller gets its own copy. Index 1 is used as the invoice waiting for approval, and
     * index 0 as the invoice to re-enter.
     */
    private CostInvoice invoice(int index) throws Exception {
        return fromData("lwbaoproSvc/gwn/s/documentation/getCostInvoiceList", "costInvoiceList", index, CostInvoice.class);
    }

    @Test
    public void costInvoiceApprovalConfirmsOrRejectsWithTheReason() throws Exception {
        // Signs in and marks the start data loaded, so the detail screen can open as it would
        // after the splash screen.
        enter();
        // InvoiceListActivity: PurchaseInvoiceDetailActivity.launchMe(this, item, 2) (an invoice waiting for approval)
        CostInvoice waiting = invoice(1);
        // Mode 2 is passed as the invoice list passes it for a waiting invoice. The assertions
        // that follow read the contract name, invoice kind and formatted total from that invoice's
        // data.
        PurchaseInvoiceDetailActivity screen = open(PurchaseInvoiceDetailActivity.class,
                host -> PurchaseInvoiceDetailActivity.launchMe(host, waiting, 2));
        assertTrue(shows(screen, "钢筋采购合同"));
        assertTrue(shows(screen, "增值税普通发票"));
        assertTrue(shows(screen, "113,000.00"));
        // Confirming has to go through the dialog, so the request is only awaited after confirm()
        // clicks its 确定 button.
        screen.findViewById(R.id.payment_confirm).performClick();
        confirm();
        waitFor(() -> requested("documentation/saveCostInvoice"));
        // After a confirm the saved invoice carries dataStaus 1.
        assertTrue(lastRequest("documentation/saveCostInvoice").body.contains("\"dataStaus\":1"));

        // Opens a second screen on a freshly parsed copy of the same invoice, so the reject does
        // not start from the bean the confirm may have changed.
        PurchaseInvoiceDetailActivity again = open(PurchaseInvoiceDetailActivity.class,
                host -> PurchaseInvoiceDetailActivity.launchMe(host, invoice(1), 2));
        again.findViewById(R.id.payment_back).performClick();
        // The reject click alone sends nothing. Posting an EventManager of type 32 that carries
        // the refuse reason delivers the reason to the screen registered on the bus, which then
        // saves with dataStaus 2 and the reason as turnDownDescription.
        EventManager reason = new EventManager(32);
        reason.setRefuseReason("金额 有误");
        EventBus.getDefault().post(reason);
        waitFor(() -> lastRequest("documentation/saveCostInvoice").body.contains("\"dataStaus\":2"));
        assertTrue(lastRequest("documentation/saveCostInvoice").body.contains("\"turnDownDescription\":\"金额 有误\""));
    }

    @Test
    public void invoiceEntrySplitsTaxAndSumsTheRows() throws Exception {
        // The re-entry screen is opened with the first cost invoice, as the detail screen's
        // resubmit does.
        enter();
        // PurchaseInvoiceDetailActivity (重新提交): InvoiceAddInvoiceActivity.launchMe(this, data)
        InvoiceAddInvoiceActivity screen = open(InvoiceAddInvoiceActivity.class,
                host -> InvoiceAddInvoiceActivity.launchMe(host, invoice(0)));
        // The invoice kind appears only after the contract lookup returns, so the test waits for
        // the text rather than asserting it at once.
        waitFor(() -> shows(screen, "增值税专用发票"));
        // The contract is fetched by the invoice's contract id, here cb1.
        assertTrue(lastRequest("documentation/getCostContractByConId").body.contains("\"contractId\":\"cb1\""));
        // Two clicks add two empty invoice rows to the invoice_list layout. The count check below
        // confirms that each click adds exactly one row.
        screen.findViewById(R.id.invoice_create).performClick();
        screen.findViewById(R.id.invoice_create).performClick();
        LinearLayout rows = screen.findViewById(R.id.invoice_list);
        assertEquals(2, rows.getChildCount());

        // Opens the name picker of the first row, and pick(0) chooses its first entry.
        rows.getChildAt(0).findViewById(R.id.special_bill_name).performClick();
        pick(0);
        // A with-tax price of 113 at the 13% rate splits into 113 / 1.13 = 100.00 without tax and
        // 113 - 100 = 13.00 tax.
        type(rows.getChildAt(0).findViewById(R.id.special_with_tax_price), "113");
        assertEquals("13%", ((ContentView) rows.getChildAt(0).findViewById(R.id.special_tax_rate)).getValue());
        assertEquals("13.00", ((ContentView) rows.getChildAt(0).findViewById(R.id.special_tax_price)).getValue());
        assertEquals("100.00", ((ContentView) rows.getChildAt(0).findViewById(R.id.special_without_tax_price)).getValue());
        // The summary adds up the with-tax prices of all rows: 113 + 56.5 = 169.50.
        type(rows.getChildAt(1).findViewById(R.id.special_with_tax_price), "56.5");
        assertEquals("169.50", ((ContentView) screen.findViewById(R.id.cv_contract_not_invoice_price)).getValue());
        // Deleting the second row takes its 56.5 back out of the sum, which leaves 113.00.
        rows.getChildAt(1).findViewById(R.id.delete).performClick();
        assertEquals("113.00", ((ContentView) screen.findViewById(R.id.cv_contract_not_invoice_price)).getValue());

        // The rows are filled but nothing is attached, so after the confirm dialog the commit
        // stops with the toast asking for an invoice or receipt upload.
        screen.findViewById(R.id.payment_commit).performClick();
        confirm();
        assertEquals("请上传发票或收据", toast());
    }

    /**
     * Copies the invoice list of the first doc info of the flow into a new list. It throws if the
     * flow has no doc info.
     */
    private static List<MaterialContractOrderInvoice> invoices(WorkFlow wf) {
        return new ArrayList<>(wf.getDocInfoList().get(0).getDocInfo().getDocMaterialContractOrderInvoice().getInvoiceList());
    }

    @Test
    public void invoiceDetailShowsTheInvoiceOfTheFlow() throws Exception {
        // The same invoice flow JSON feeds both the detail screen here and the approval screens in
        // later tests.
        enter();
        // PurchasePaymentManagerActivity: InvoiceInvoiceDetailActivity.launchMe(this, workFlow, UserAuthority.getValue(2), type, order, position)
        InvoiceInvoiceDetailActivity screen = open(InvoiceInvoiceDetailActivity.class, host -> InvoiceInvoiceDetailActivity.launchMe(host,
                flow("invoice"), UserAuthority.getValue(2), WorkFlowType.MATERIAL_CONTRACT_ORDER_INVOICE, null, 0));
        // The assertions check the purchase type, order name, invoice kind, item name, amount and
        // invoice number from flow("invoice"). The tax amount is read from its own view, because
        // the other texts are only searched as substrings.
        assertTrue(shows(screen, "物资采购"));
        assertTrue(shows(screen, "钢筋采购订单"));
        assertTrue(shows(screen, "增值税专用发票"));
        assertTrue(shows(screen, "原材料"));
        assertTrue(shows(screen, "113,000.00元"));
        assertEquals("13,000.00元", ((android.widget.TextView) screen.findViewById(R.id.tax_amount)).getText().toString());
        assertTrue(shows(screen, "08812345"));

        // The receipt screen takes the same launch arguments, but is given the receipt flow.
        InvoiceReceiptDetailActivity receipt = open(InvoiceReceiptDetailActivity.class, host -> InvoiceReceiptDetailActivity.launchMe(host,
                flow("receipt"), UserAuthority.getValue(2), WorkFlowType.MATERIAL_CONTRACT_ORDER_INVOICE, null, 0));
        assertTrue(shows(receipt, "劳务采购"));
        assertTrue(shows(receipt, "劳务费收据"));
        assertTrue(shows(receipt, "¥20,000.00"));
    }

    @Test
    public void invoiceApprovalListsTheInvoicesAndPasses() throws Exception {
        // This approval screen lists the invoices of the flow and passes it with the CONFIRM
        // authority.
        enter();
        // WorkFlowEditActivity (type 19, first invoice of type 0): InvoiceInvoiceWorkFlowDetailActivity.launchMe(this, wf, authority, mType)
        InvoiceInvoiceWorkFlowDetailActivity screen = open(InvoiceInvoiceWorkFlowDetailActivity.class, host -> InvoiceInvoiceWorkFlowDetailActivity.launchMe(host,
                flow("invoice"), UserAuthority.CONFIRM, WorkFlowType.MATERIAL_CONTRACT_ORDER_INVOICE));
        RecyclerView list = screen.findViewById(R.id.invoice_list);
        // The flow holds two invoices. The second row names the steel item.
        assertEquals(2, count(list));
        assertTrue(rowText(list, 1).contains("螺纹钢"));
        assertTrue(shows(screen, "首批钢筋发票"));
        // Passing asks for confirmation first. Only after confirm() does it request
        // workFlow/confirm with the flow's id in the query.
        screen.findViewById(R.id.btn_approval_pass).performClick();
        confirm();
        waitFor(() -> requested("workFlow/confirm"));
        assertTrue(lastRequest("workFlow/confirm").query.contains("workFlowId=wf9401"));
    }

    @Test
    public void receiptApprovalRejectsWithTheReason() throws Exception {
        enter();
        // WorkFlowEditActivity (type 19, first invoice of type 1): InvoiceReceiptWorkFlowDetailActivity.launchMe(this, wf, authority, mType)
        InvoiceReceiptWorkFlowDetailActivity screen = open(InvoiceReceiptWorkFlowDetailActivity.class, host -> InvoiceReceiptWorkFlowDetailActivity.launchMe(host,
                flow("receipt"), UserAuthority.CONFIRM, WorkFlowType.MATERIAL_CONTRACT_ORDER_INVOICE));
        assertTrue(shows(screen, "劳务费收据"));
        // Rejecting opens the reason screen (CreatFolderDialog). It is checked by class name, and
        // the reason it would return is posted on the bus as an event of type 32.
        screen.findViewById(R.id.btn_approval_no_pass).performClick();
        assertEquals("com.zj.fennetor.modules.companybusiness.activity.CreatFolderDialog",
                Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        EventManager reason = new EventManager(32);
        reason.setRefuseReason("金额不符");
        EventBus.getDefault().post(reason);
        // The cancel request carries the flow id in its query and the reason in its body.
        waitFor(() -> requested("workFlow/cancel"));
        assertTrue(lastRequest("workFlow/cancel").query.contains("workFlowId=wf9402"));
        assertTrue(lastRequest("workFlow/cancel").body.contains("金额不符"));
    }

    @Test
    public void linkedInvoicesOpenTheirFlowAndTheChoiceSendsTheChecked() throws Exception {
        // The linked-invoice list and the selection list are both given a fresh copy of the
        // invoice flow's two invoices.
        enter();
        // ContractOrderPaymentDetailActivity: PaymentInvoiceActivity.launchMe(getActivity(), invoiceList)
        PaymentInvoiceActivity linked = open(PaymentInvoiceActivity.class, host -> PaymentInvoiceActivity.launchMe(host, invoices(flow("invoice"))));
        RecyclerView list = linked.findViewById(R.id.list_invoice);
        assertEquals(2, count(list));
        assertTrue(rowText(list, 0).contains("HRB400钢筋"));
        // Clicking a linked invoice searches for its workflow. The request body names wf9401, the
        // flow the invoice belongs to.
        row(list, 0).performClick();
        waitFor(() -> requested("workFlow/search"));
        assertTrue(lastRequest("workFlow/search").body.contains("wf9401"));

        // ContractOrderPaymentAddActivity: PaymentSelectInvoiceActivity.launchMe(this, list)
        PaymentSelectInvoiceActivity choose = open(PaymentSelectInvoiceActivity.class, host -> PaymentSelectInvoiceActivity.launchMe(host, invoices(flow("invoice"))));
        RecyclerView options = choose.findViewById(R.id.list_invoice);
        // Clicking row 1 checks the second invoice.
        row(options, 1).performClick();
        // The listener has to be registered before the submit click, because the screen posts its
        // result when the click is handled. A listener registered later would record nothing.
        Events events = new Events();
        EventBus.getDefault().register(events);
        clickText(choose.getWindow().getDecorView(), "提交");
        // The result arrives as an EventManager of type 56 that holds only the checked invoice,
        // inv2.
        assertEquals(56, events.got.get(0).getType());
        assertEquals(1, events.got.get(0).getInvoiceList().size());
        assertEquals("inv2", events.got.get(0).getInvoiceList().get(0).getId());
    }

    @Test
    public void businessInvoiceFlowListsItsInvoicesAndPasses() throws Exception {
        // Contract-invoice approval: the business invoice flow with the CONTRACT_INVOICE type.
        enter();
        // WorkFlowEditActivity (type 6): BusinessInvoiceWorkFlowDetailActivity.launchMe(this, wf, authority, mType)
        BusinessInvoiceWorkFlowDetailActivity screen = open(BusinessInvoiceWorkFlowDetailActivity.class, host -> BusinessInvoiceWorkFlowDetailActivity.launchMe(host,
                flow("business_invoice"), UserAuthority.CONFIRM, WorkFlowType.CONTRACT_INVOICE));
        RecyclerView list = screen.findViewById(R.id.invoice_list);
        // The flow holds one invoice. Its row shows the payment name and the formatted amount with
        // the unit.
        assertEquals(1, count(list));
        assertTrue(rowText(list, 0).contains("工程进度款"));
        assertTrue(rowText(list, 0).contains("109,000.00元"));
        assertTrue(shows(screen, "工程进度款开票"));
        // As in the other approvals, the pass goes through the confirm dialog before
        // workFlow/confirm is sent with this flow's id.
        screen.findViewById(R.id.btn_approval_pass).performClick();
        confirm();
        waitFor(() -> requested("workFlow/confirm"));
        assertTrue(lastRequest("workFlow/confirm").query.contains("workFlowId=wf9501"));
    }

    @Test
    public void businessInvoiceDetailShowsTheInvoiceAndItsPictures() throws Exception {
        // Opened with VIEW authority, so the test only reads the screen and sends nothing.
        enter();
        // WorkFlowEditActivity (type 24): BusinessInvoiceDetailActivity.launchMe(getActivity(), wf, UserAuthority.getValue(type))
        BusinessInvoiceDetailActivity screen = open(BusinessInvoiceDetailActivity.class, host -> BusinessInvoiceDetailActivity.launchMe(host,
                flow("business_invoice"), UserAuthority.VIEW));
        assertTrue(shows(screen, "增值税专用发票"));
        assertTrue(shows(screen, "工程进度款"));
        assertTrue(shows(screen, "9%"));
        // The picture count shows as 发票(2张). Clicking it starts the picture screen, which is
        // opened from that intent and lists the same two pictures.
        assertTrue(shows(screen, "发票(2张)"));
        screen.findViewById(R.id.ll_num).performClick();
        BusinessInvoicePicActivity pictures = open(BusinessInvoicePicActivity.class, Shadows.shadowOf(screen).getNextStartedActivity());
        assertEquals(2, count(pictures.findViewById(R.id.rv_pic)));
    }

    @Test
    public void invoiceUploadNeedsDateAndNumber() throws Exception {
        enter();
        // Takes the first contract invoice of the first doc info of the business invoice flow.
        DocBusinessContractInvoice invoice = flow("business_invoice").getDocInfoList().get(0).getDocInfo().getDocContractInvoice().getInvoiceList().get(0);
        // BusinessInvoiceActivity: BusinessInvoiceUploadActivity.launchMe(getActivity(), item, templist)
        BusinessInvoiceUploadActivity screen = open(BusinessInvoiceUploadActivity.class, host -> BusinessInvoiceUploadActivity.launchMe(host, invoice, new ArrayList<>()));
        assertTrue(shows(screen, "工程进度款"));
        // With no invoice date picked, the upload stops at the date check first, so the date toast
        // is the one shown.
        screen.findViewById(R.id.invoice_upload).performClick();
        assertEquals("请选择开票日期", toast());
    }

    @Test
    public void receiptEntryLoadsItsApproversAndChecksTheInput() throws Exception {
        // The new-receipt screen loads its approvers from the workflow template search for this
        // type, and the test waits until one approver is listed.
        enter();
        // PurchasePaymentManagerActivity: InvoiceAddReceiptActivity.launchMe(this, type, mWarehouseId)
        InvoiceAddReceiptActivity screen = open(InvoiceAddReceiptActivity.class, host -> InvoiceAddReceiptActivity.launchMe(host,
                WorkFlowType.MATERIAL_CONTRACT_ORDER_INVOICE, "w1"));
        RecyclerView approvers = screen.findViewById(R.id.list_authority_confirm);
        waitFor(() -> count(approvers) == 1);
        assertTrue(lastRequest("appSvc/gwn/s/workFlowTemplate/search").body.contains("MATERIAL_CONTRACT_ORDER_INVOICE"));
        // Picking an order before the purchase type only gives a toast.
        screen.findViewById(R.id.rl_payment_order).performClick();
        assertEquals("请先选择采购类型", toast());
        // An empty form fails the input check.
        screen.findViewById(R.id.payment_commit).performClick();
        assertEquals("请检查输入", toast());
        // Choosing the first purchase type fills the type text.
        screen.findViewById(R.id.rl_payment_order_type).performClick();
        pick(0);
        assertTrue(((android.widget.TextView) screen.findViewById(R.id.payment_order_type)).getText().length() > 0);
    }

    @Test
    public void receiptEditedAgainKeepsItsPurchaseTypeAndPictures() throws Exception {
        enter();
        // Adds one picture to the receipt flow before launching, so the edit screen starts with
        // that attachment.
        WorkFlow wf = flow("receipt");
        Resource pic = new Resource();
        pic.setQiniuUrl("http://files.example/bi1-1.jpg");
        wf.getDocInfoList().get(0).getDocInfo().setPicAttachmentList(new ArrayList<>(java.util.Collections.singletonList(pic)));
        // InvoiceReceiptWorkFlowDetailActivity (重新编辑): InvoiceAddReceiptActivity.launchMe(this, type, workFlow)
        InvoiceAddReceiptActivity screen = open(InvoiceAddReceiptActivity.class, host -> InvoiceAddReceiptActivity.launchMe(host,
                WorkFlowType.MATERIAL_CONTRACT_ORDER_INVOICE, wf));
        // Fills the amount, the only field the edit screen needs typed again before commit.
        type(screen.findViewById(R.id.receipt_amount), "20000");
        screen.findViewById(R.id.payment_commit).performClick();
        confirm();
        waitFor(() -> requested("workFlow/submitDoc"));
        // The resubmitted doc keeps the flow's purchase type instead of -1, and still carries the
        // picture URL.
        assertFalse(lastRequest("workFlow/submitDoc").body.contains("\"orderType\":-1"));
        assertTrue(lastRequest("workFlow/submitDoc").body.contains("bi1-1.jpg"));
    }

    @Test
    public void contractPaymentFormSubmitsThePickedContractAndTakesAChosenFile() throws Exception {
        enter();
        // The contract-payment form on the generic add-template screen.
        WorkFlowAddTemplateActivity screen = open(WorkFlowAddTemplateActivity.class,
                host -> WorkFlowAddTemplateActivity.launchMe(host, WorkFlowType.MATERIAL_CONTRACT_ORDER_PAYMENT, "w1"));
        screen.findViewById(R.id.rl_payment_order).performClick();
        // Clicking the order row starts the contract selector. Its result is fed back with the
        // chosen contract under the data extra.
        Intent select = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(SelectContractActivity.class.getName(), select.getComponent().getClassName());
        MaterialContractOrder contract = new com.google.gson.Gson().fromJson("{\"id\":\"mco9\",\"name\":\"钢筋采购合同\"}", MaterialContractOrder.class);
        Shadows.shadowOf(screen).receiveResult(select, android.app.Activity.RESULT_OK, new Intent().putExtra("data", contract));
        // Commit shows a CommomDialog. After it is confirmed, the submitted doc is attached to the
        // picked contract id mco9.
        screen.findViewById(R.id.payment_commit).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof CommomDialog);
        confirm();
        waitFor(() -> requested("workFlow/submitDoc"));
        assertTrue(lastRequest("workFlow/submitDoc").body.contains("\"attachedObjectId\":\"mco9\""));

        // the file chooser's pick joins the attachments
        java.io.File file = java.io.File.createTempFile("invoice", ".pdf");
        // A temporary file with a PDF header is written so that the chooser's result points at an
        // existing file.
        java.nio.file.Files.write(file.toPath(), "%PDF-1.4".getBytes());
        // The annex view holds a GridView. getView(0, null, annexes) builds the first cell, and
        // clicking its image starts the file chooser for a result.
        android.widget.GridView annexes = find(screen.findViewById(R.id.annex_annex), android.widget.GridView.class);
        annexes.getAdapter().getView(0, null, annexes).findViewById(R.id.iv_gridview_item).performClick();
        Intent chooser = Shadows.shadowOf(screen).getNextStartedActivityForResult().intent;
        // Returning the file's Uri adds its path as the view's only annex path.
        Shadows.shadowOf(screen).receiveResult(chooser, android.app.Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(file)));
        assertEquals(java.util.Collections.singletonList(file.getPath()), ((AnnexSelectView) screen.findViewById(R.id.annex_annex)).getAnnexPaths());
    }
}
