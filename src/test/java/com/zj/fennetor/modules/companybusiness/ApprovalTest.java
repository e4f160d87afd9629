/*
 * Tests the approval detail screens, one per work flow type. waitingFlow builds a flow of a given
 * type around a JSON document fragment. Each screen is opened through its launchMe with that flow
 * and an authority, and the test checks the shown fields and then the confirm or cancel request.
 * Most tests go through confirms, which signs in, checks texts and clicks the pass button. It then
 * asserts that the confirm request names wf-1 and sends only the CONFIRM status. Other tests cover
 * rejecting with a typed reason, a screen opened with no flow, related invoice and change lists,
 * and when the approval menu is shown.
 */
package com.zj.fennetor.modules.companybusiness;

import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.materiel.DocBusinessContract;
import com.zj.fennetor.bean.ne.materiel.UserAuthority;
import com.zj.fennetor.bean.ne.materiel.WorkFlow;
import com.zj.fennetor.modules.companybusiness.activity.BWareHousePurchaseDetailActivity;
import com.zj.fennetor.modules.companybusiness.activity.BusinessContractDetailActivity;
import com.zj.fennetor.modules.companybusiness.activity.BusinessReceiveDetailActivity;
import com.zj.fennetor.modules.companybusiness.activity.BusinessSettlementAttachActivity;
import com.zj.fennetor.modules.companybusiness.activity.ContractDetailActivity;
import com.zj.fennetor.modules.companybusiness.activity.ContractSettlementDetailActivity;
import com.zj.fennetor.modules.companybusiness.activity.LabourOrderDetailActivity;
import com.zj.fennetor.modules.companybusiness.activity.MaterialOrderDetailActivity;
import com.zj.fennetor.modules.companybusiness.activity.OtherOrderDetailActivity;
import com.zj.fennetor.modules.companybusiness.activity.PurchaseSettlementAttachActivity;
import com.zj.fennetor.modules.companybusiness.activity.ReceiveInvoiceListActivity;
import com.zj.fennetor.modules.companybusiness.activity.ResWorkFlowDetailActivity;
import com.zj.fennetor.modules.companybusiness.activity.SettlementListActivity;
import com.zj.fennetor.modules.companybusiness.activity.CreatFolderDialog;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The approval detail screens that the approval list (WorkFlowEditActivity) opens for each work flow type. */
public class ApprovalTest extends BusinessTestBase {

    /**
     * A business contract document with parties, dates and prices with and without tax, plus one
     * detail line at tax rate 0.09: 1,000,000.0 without tax plus 90,000.0 tax gives the
     * 1,090,000.0 with tax.
     */
    private static final String CONTRACT = "\"docContract\":{\"name\":\"滨江花园总承包合同\",\"code\":\"HT-2023-008\",\"engineeringName\":\"滨江花园一期\","
            + "\"engineeringAddress\":\"建设路1号\",\"firstParty\":\"示例置业\",\"secondParty\":\"示例建设\",\"docTime\":1700000000000,"
            + "\"withTaxPrice\":1090000.0,\"withoutTaxPrice\":1000000.0,\"taxPrice\":90000.0,\"orderNo\":\"SN-8\",\"note\":\"按节点付款\","
            + "\"businessContractDetailList\":[{\"name\":\"建筑服务\",\"withTaxPrice\":1090000.0,\"withoutTaxPrice\":1000000.0,\"taxPrice\":90000.0,\"taxRate\":0.09}]}";

    @Test
    public void contractApprovalShowsTheContractAndConfirmsIt() throws Exception {
        enter();
        WorkFlow flow = waitingFlow("BUSINESS_CONTRACT", CONTRACT);
        BusinessContractDetailActivity detail = open(BusinessContractDetailActivity.class,
                host -> BusinessContractDetailActivity.launchMe(host, flow, 5, UserAuthority.getValue(0)));
        assertTrue(shows(detail, "滨江花园总承包合同") && shows(detail, "HT-2023-008") && shows(detail, "示例置业"));
        // Either the formatted amount or the raw number passes.
        assertTrue(shows(detail, "1,090,000.00元") || shows(detail, "1090000"));
        // A waiting flow opened with this authority must show the approval menu.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.approval_menu).getVisibility());
        // approve returns the logged request; its query must name the flow and its whole body must
        // be the CONFIRM status.
        server.BackendStandIn.LoggedRequest sent = approve(detail, R.id.btn_approval_pass);
        assertTrue(sent.query.contains("workFlowId=wf-1"));
        assertEquals("{\"status\":\"CONFIRM\"}", sent.body);
    }

    @Test
    public void contractApprovalIsRejectedWithTheTypedReason() throws Exception {
        enter();
        WorkFlow flow = waitingFlow("BUSINESS_CONTRACT", CONTRACT);
        BusinessContractDetailActivity detail = open(BusinessContractDetailActivity.class,
                host -> BusinessContractDetailActivity.launchMe(host, flow, 5, UserAuthority.getValue(0)));
        // The reject button sends nothing itself; it starts CreatFolderDialog, which is opened
        // from the recorded intent.
        detail.findViewById(R.id.btn_approval_no_pass).performClick();
        CreatFolderDialog reason = open(CreatFolderDialog.class, Shadows.shadowOf(detail).getNextStartedActivity());
        // The dialog shows 拒绝原因, and the reason typed into dialog_folder_name is committed with
        // tv_btn_commit.
        assertTrue(shows(reason, "拒绝原因"));
        ((EditText) reason.findViewById(R.id.dialog_folder_name)).setText("金额有误");
        reason.findViewById(R.id.tv_btn_commit).performClick();
        waitFor(() -> requested("workFlow/cancel"));
        // The cancel body is exactly the typed reason under turnbackReason.
        assertEquals("{\"turnbackReason\":\"金额有误\"}", lastRequest("workFlow/cancel").body);
    }

    /**
     * A material contract order shared by the order, labour, other-order and purchase contract
     * tests; its one line of 200 tons at 4,250.0 gives the 850,000.0 total.
     */
    private static final String ORDER = "\"docMaterialContractOrder\":{\"id\":\"mco1\",\"name\":\"钢筋供货合同\",\"code\":\"CG-HT-01\",\"orderNo\":\"DD-01\","
            + "\"docTime\":1700000000000,\"price\":850000.0,\"totalPrice\":850000.0,\"materialType\":\"MATERIEL\",\"materialCategory\":\"钢筋\","
            + "\"unitType\":\"WEIGHT_TON\",\"note\":\"分三批供货\",\"warehouseId\":\"w1\",\"settlementCnt\":1,"
            + "\"inquiryModelList\":[{\"code\":\"HRB400\",\"materialName\":\"螺纹钢\",\"price\":4250.0,\"amount\":200.0,\"totalPrice\":850000.0,\"unitType\":\"WEIGHT_TON\"}]}";

    /** Opens a detail screen with the waiting flow and confirms it. */
    private <T extends android.app.Activity> T confirms(Class<T> type, Launch launch, String... shown) throws Exception {
        // confirms signs in itself, so callers only build their flow and pass a launcher.
        enter();
        T detail = open(type, launch);
        for (String text : shown) {
            // A missing text fails with that text as the message.
            assertTrue(text, shows(detail, text));
        }
        assertEquals(View.VISIBLE, detail.findViewById(R.id.approval_menu).getVisibility());
        // Every screen that goes through confirms must produce the same wf-1 confirm request with
        // the CONFIRM body.
        server.BackendStandIn.LoggedRequest sent = approve(detail, R.id.btn_approval_pass);
        assertTrue(sent.query.contains("workFlowId=wf-1"));
        assertEquals("{\"status\":\"CONFIRM\"}", sent.body);
        return detail;
    }

    @Test
    public void receiptApproval() throws Exception {
        // A contract income document with payer, bank details and note; the payer, bank name and
        // note must all be shown.
        WorkFlow flow = waitingFlow("CONTRACT_INCOME", "\"docContractIncome\":{\"name\":\"进度款收款\",\"paymentUnit\":\"示例置业\",\"price\":300000.0,"
                + "\"docTime\":1700000000000,\"receivingBankName\":\"示例银行\",\"bankBranch\":\"滨江支行\",\"account\":\"6222000011112222\","
                + "\"receivingUnit\":\"示例建设\",\"billType\":\"发票\",\"payTypeStr\":\"转账\",\"taxRate\":0.09,\"note\":\"第一期\"}");
        confirms(BusinessReceiveDetailActivity.class, host -> BusinessReceiveDetailActivity.launchMe(host, flow, 7, UserAuthority.getValue(0)),
                "示例置业", "示例银行", "第一期");
    }

    @Test
    public void receiptOpensFromTheLauncherWithoutAWorkFlow() throws Exception {
        enter();
        // The no-argument launchMe opens the receipt screen with no work flow, and it still shows
        // 收款详情.
        BusinessReceiveDetailActivity detail = open(BusinessReceiveDetailActivity.class, host -> BusinessReceiveDetailActivity.launchMe(host));
        assertTrue(shows(detail, "收款详情"));
    }

    @Test
    public void receiptListsTheInvoicesOfItsContract() throws Exception {
        enter();
        WorkFlow flow = waitingFlow("CONTRACT_INCOME", "\"docContractIncome\":{\"name\":\"进度款收款\",\"price\":300000.0}");
        // The related contract is parsed with one invoice that carries its own work flow id.
        DocBusinessContract contract = new com.google.gson.Gson().fromJson(
                "{\"id\":\"bc1\",\"contractInvoiceList\":[{\"name\":\"工程款发票\",\"workFlowId\":\"wf-bi1\"}]}", DocBusinessContract.class);
        BusinessReceiveDetailActivity detail = open(BusinessReceiveDetailActivity.class,
                host -> BusinessReceiveDetailActivity.launchMe(host, flow, 7, UserAuthority.getValue(2), contract));
        // Tapping the related invoices row opens the invoice list, which must show the contract's
        // invoice by name.
        detail.findViewById(R.id.rl_purchase_related_invoice).performClick();
        ReceiveInvoiceListActivity invoices = open(ReceiveInvoiceListActivity.class, nextStarted(detail));
        assertTrue(shows(invoices, "工程款发票"));
    }

    @Test
    public void settlementApproval() throws Exception {
        // A contract settlement whose single item of 52000.0 equals the document's price.
        WorkFlow flow = waitingFlow("CONTRACT_SETTLEMENT", "\"docContractSettlement\":{\"name\":\"设计变更结算\",\"code\":\"JS-01\",\"price\":52000.0,"
                + "\"docTime\":1700000000000,\"note\":\"变更单3号\",\"settlementList\":[{\"id\":\"s1\",\"name\":\"增加车库\",\"price\":52000.0,\"contractType\":0}]}");
        confirms(BusinessSettlementAttachActivity.class, host -> BusinessSettlementAttachActivity.launchMe(host, flow, 8, UserAuthority.getValue(0), 0),
                "设计变更结算");
    }

    @Test
    public void purchaseOrderApproval() throws Exception {
        // A business purchase document; its name and code must be shown.
        WorkFlow flow = waitingFlow("BUSINESS_PURCHASE", "\"docBusinessPurchase\":{\"name\":\"商品混凝土采购\",\"code\":\"CG-9\",\"price\":120000.0,"
                + "\"docTime\":1700000000000,\"note\":\"C30\"}");
        confirms(ResWorkFlowDetailActivity.class, host -> ResWorkFlowDetailActivity.launchMe(host, flow, 9, UserAuthority.getValue(0)),
                "商品混凝土采购", "CG-9");
    }

    @Test
    public void materialOrderApproval() throws Exception {
        WorkFlow flow = waitingFlow("MATERIAL_CONTRACT_ORDER_ORIGINAL", ORDER);
        confirms(MaterialOrderDetailActivity.class, host -> MaterialOrderDetailActivity.launchMe(host, flow, UserAuthority.getValue(0)),
                "钢筋供货合同", "DD-01", "螺纹钢");
    }

    @Test
    public void orderOpensForEditingWhenItsCreatorHasNoAuthorityOrItHasNoOrderDocument() throws Exception {
        enter();
        WorkFlow flow = waitingFlow("MATERIAL_CONTRACT_ORDER_ORIGINAL", ORDER);
        // The creator id is set to u2009 before the screen opens, and with authority value 1 the
        // approval menu is still shown.
        flow.getDocInfoList().get(0).getDocInfo().setCreaterId("u2009");
        MaterialOrderDetailActivity edit = open(MaterialOrderDetailActivity.class,
                host -> MaterialOrderDetailActivity.launchMe(host, flow, UserAuthority.getValue(1)));
        assertEquals(View.VISIBLE, edit.findViewById(R.id.approval_menu).getVisibility());

        // This flow's document holds only a note, with no order document, and its status is set to
        // ARCHIVE; OrderDetailActivity then hides the approval menu.
        WorkFlow archived = waitingFlow("MATERIAL_CONTRACT_ORDER_ORIGINAL", "\"note\":\"分三批供货\"");
        archived.setStatus(com.zj.fennetor.bean.ne.materiel.WorkFlowStatus.ARCHIVE);
        com.zj.fennetor.modules.companybusiness.activity.OrderDetailActivity order = open(com.zj.fennetor.modules.companybusiness.activity.OrderDetailActivity.class,
                host -> com.zj.fennetor.modules.companybusiness.activity.OrderDetailActivity.launchMe(host, archived, UserAuthority.getValue(2)));
        assertEquals(View.GONE, order.findViewById(R.id.approval_menu).getVisibility());
    }

    @Test
    public void labourOrderApproval() throws Exception {
        WorkFlow flow = waitingFlow("MATERIAL_CONTRACT_ORDER_ORIGINAL", ORDER);
        // The labour screen reuses the order document and must show its name and order number.
        confirms(LabourOrderDetailActivity.class, host -> LabourOrderDetailActivity.launchMe(host, flow, UserAuthority.getValue(0)),
                "钢筋供货合同", "DD-01");
    }

    @Test
    public void otherOrderApproval() throws Exception {
        WorkFlow flow = waitingFlow("MATERIAL_CONTRACT_ORDER_ORIGINAL", ORDER);
        // The other-order screen uses the same document and checks.
        confirms(OtherOrderDetailActivity.class, host -> OtherOrderDetailActivity.launchMe(host, flow, UserAuthority.getValue(0)),
                "钢筋供货合同", "DD-01");
    }

    @Test
    public void purchaseContractApproval() throws Exception {
        WorkFlow flow = waitingFlow("MATERIAL_CONTRACT_ORDER_ORIGINAL", ORDER);
        // The first part confirms the contract; the same flow object is then given id wf-c1 and
        // opened again to reach its change list.
        confirms(ContractDetailActivity.class,
                host -> ContractDetailActivity.launchMe(host, flow, UserAuthority.getValue(0)), "钢筋供货合同", "螺纹钢");
        // the changes (合同变更) list of 钢筋供货合同 (wf-c1), and one of them
        flow.setId("wf-c1");
        ContractDetailActivity detail = open(ContractDetailActivity.class, host -> ContractDetailActivity.launchMe(host, flow, UserAuthority.getValue(0)));
        // Tapping the settlement count starts SettlementListActivity, whose request searches
        // settlement flows by that flow id.
        detail.findViewById(R.id.contract_settlement_num).performClick();
        SettlementListActivity changes = open(SettlementListActivity.class, Shadows.shadowOf(detail).getNextStartedActivity());
        android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) changes.findViewById(R.id.settlement_recycler);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(lastRequest("workFlow/searchSettlementWorkFlowByContract").query.contains("workFlowId=wf-c1"));
        // Row 0 opens the change detail, which must show the change's name and code.
        clickRow(list, 0);
        ContractSettlementDetailActivity change = open(ContractSettlementDetailActivity.class, Shadows.shadowOf(changes).getNextStartedActivity());
        assertTrue(shows(change, "钢筋量差") && shows(change, "BG-01"));
    }

    /**
     * A contract order settlement shared by the change and purchase settlement tests: 20 tons at
     * 1,000.0 gives the 20,000.0 total, attached to the supply contract by name.
     */
    private static final String ORDER_SETTLEMENT = "\"docMaterialContractOrderSettlement\":{\"name\":\"钢筋量差\",\"code\":\"BG-01\","
            + "\"attachedObjectName\":\"钢筋供货合同\",\"docTime\":1700000000000,\"createTime\":1700000000000,\"totalPrice\":20000.0,"
            + "\"materialType\":\"MATERIEL\",\"materialCategory\":\"钢筋\",\"note\":\"增加20吨\","
            + "\"inquiryModelList\":[{\"code\":\"HRB400\",\"materialName\":\"螺纹钢\",\"price\":1000.0,\"amount\":20.0,\"totalPrice\":20000.0,\"unitType\":\"WEIGHT_TON\"}]}";

    @Test
    public void purchaseContractChangeApproval() throws Exception {
        WorkFlow flow = waitingFlow("MATERIAL_CONTRACT_ORDER_SETTLEMENT", ORDER_SETTLEMENT);
        // The change detail also shows the name of the contract it is attached to.
        confirms(ContractSettlementDetailActivity.class, host -> ContractSettlementDetailActivity.launchMe(host, flow, UserAuthority.getValue(0)),
                "钢筋量差", "BG-01", "钢筋供货合同");
    }

    @Test
    public void purchaseSettlementApproval() throws Exception {
        WorkFlow flow = waitingFlow("MATERIAL_CONTRACT_ORDER_SETTLEMENT", ORDER_SETTLEMENT);
        // The purchase settlement screen confirms the same settlement document.
        confirms(PurchaseSettlementAttachActivity.class, host -> PurchaseSettlementAttachActivity.launchMe(host, flow, 14, UserAuthority.getValue(0), 0),
                "钢筋量差");
    }

    @Test
    public void warehouseApproval() throws Exception {
        // A warehouse material purchase document; the material name and note must be shown.
        WorkFlow flow = waitingFlow("MATERIAL_ORDER", "\"docMaterialPerchase\":{\"materialName\":\"螺纹钢\",\"materialCategory\":\"钢筋\","
                + "\"materialType\":\"MATERIEL\",\"amount\":20.0,\"unitType\":\"WEIGHT_TON\",\"note\":\"急用\",\"warehouseId\":\"w1\"}");
        confirms(BWareHousePurchaseDetailActivity.class, host -> BWareHousePurchaseDetailActivity.launchMe(host, flow, 1, UserAuthority.getValue(0)),
                "螺纹钢", "急用");
    }
}
