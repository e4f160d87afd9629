/*
 * Drives the purchase-management screens through Robolectric and checks two things: what each
 * screen asks the server for, found by request path, and what it renders. Each test calls enter(),
 * opens a list or form screen, waits on an adapter count or a recorded request, then asserts on
 * the last request to a path and on visible text. A new contract or order is reached in three
 * steps: list, then choice screen, then add form. The choice screen's result is handed back to the
 * list by hand through receiveResult, so the list starts the form itself. The order forms are
 * checked for their validation toasts, for saving a draft, and for exporting a document whose
 * bytes must match a file under stubs/server/data/order.
 */
package com.zj.fennetor.modules.companybusiness;

import android.widget.ExpandableListView;

import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.materiel.WorkFlowType;
import com.zj.fennetor.modules.companybusiness.activity.AddLabourOrderActivity;
import com.zj.fennetor.modules.companybusiness.activity.AddMaterialOrderActivity;
import com.zj.fennetor.modules.companybusiness.activity.AddOtherOrderActivity;
import com.zj.fennetor.modules.companybusiness.activity.AddPurchaseContractLabourActivity;
import com.zj.fennetor.modules.companybusiness.activity.AddPurchaseContractActivity;
import com.zj.fennetor.modules.companybusiness.activity.ContractDetailActivity;
import com.zj.fennetor.modules.companybusiness.activity.DraftListActivity;
import com.zj.fennetor.modules.companybusiness.activity.SelectAddOrderActivity;
import com.zj.fennetor.modules.companybusiness.activity.ContractOrderActivity;
import com.zj.fennetor.modules.companybusiness.activity.PurchaseContractActivity;
import com.zj.fennetor.modules.companybusiness.activity.SelectAddActivity;
import com.zj.fennetor.modules.companybusiness.activity.ContractSettlementActivity;
import com.zj.fennetor.modules.companybusiness.activity.ContractSettlementDetailNewActivity;
import com.zj.util.FileDownloadUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 采购管理 (采购合同-订单): contracts of the project's warehouse with their orders, by purchase kind. */
public class ContractOrderTest extends BusinessTestBase {

    /**
     * Opens the contract-order list for original material orders. The grouped list must show two
     * contracts, requested for warehouse w1 with orderType 4, before the test clicks an order and
     * walks the other kind tabs.
     */
    @Test
    public void contractsListWithTheirOrdersAnOrderOpensItsWorkFlowAndEachKindTabShowsItsOwn() throws Exception {
        enter();
        ContractOrderActivity orders = open(ContractOrderActivity.class,
                host -> ContractOrderActivity.launchMe(host, WorkFlowType.MATERIAL_CONTRACT_ORDER_ORIGINAL));
        // multify_list is the grouped list of contracts with their orders, used by the 物资 and 劳务
        // tabs; single_list, found below, is the flat list the other tabs switch to.
        ExpandableListView list = (ExpandableListView) orders.findViewById(R.id.multify_list);
        waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 2);
        assertTrue(lastRequest("materialContractOrder/search2").query.contains("warehouseId=w1"));
        assertTrue(lastRequest("materialContractOrder/search2").body.contains("\"orderType\":4"));
        // Only group 0 is expanded, so its orders sit between its own header and the second
        // contract's header in flat positions; the list is laid out before visibleText reads the
        // new rows.
        list.expandGroup(0);
        layout(list);
        assertTrue(visibleText(list).containsAll(Arrays.asList("钢筋供货合同", "CG-HT-01", "钢筋第一批订单", "钢筋第二批订单", "水泥供货合同")));
        // Flat position 0 is the first contract's header and positions 1 and 2 are its two orders,
        // so position 2 is 钢筋第二批订单, whose workflow id wf-mco2 must appear in the workflow search
        // body.
        list.performItemClick(null, 2, 0);
        waitFor(() -> requested("appSvc/gwn/s/workFlow/search"));
        assertTrue(lastRequest("appSvc/gwn/s/workFlow/search").body.contains("wf-mco2"));

        // each kind's tab shows its own contracts or orders
        android.support.v7.widget.RecyclerView flat = (android.support.v7.widget.RecyclerView) orders.findViewById(R.id.single_list);
        // The tab indices the clicks below rely on are 0 for 物资, 1 for 劳务, and 2 to 4 for 办公, 措施
        // and 其他.
        com.flyco.tablayout.CommonTabLayout tabs = (com.flyco.tablayout.CommonTabLayout) orders.findViewById(R.id.budget_tab_layout);

        // 劳务: the labour contracts (orderType 0) in place of 物资's
        tabs.getTitleView(1).performClick();
        // The grouped list drops from two groups to one once the labour contracts replace the
        // material ones.
        waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 1);
        assertTrue(lastRequest("materialContractOrder/search2").body.contains("\"orderType\":0"));
        // The whole window is laid out so that shows() sees the refreshed rows of whichever list
        // is now visible.
        layout(orders.getWindow().getDecorView());
        assertTrue(shows(orders, "主体结构劳务合同") && !shows(orders, "钢筋供货合同"));

        // 办公, 措施, 其他: their orders (orderType 2, 1, 3) in the flat list, the grouped one hidden
        String[][] rows = {{"2", "办公用品：项目部办公桌椅订单", "办公用品：打印机与耗材订单"}, {"1", "措施：基坑围护安全网订单"},
                {"3", "其他订单：现场临时用水订单"}};
        // before holds a title from the tab just left, which must be gone once the next tab has
        // loaded; it starts as the labour tab's contract.
        String before = "主体结构劳务合同";
        // Tabs 2, 3 and 4 map to rows 0, 1 and 2. For tab 2 the row is {"2", two titles}, so the
        // wait needs two items and the keyword search must carry orderType=2. Tab 3 needs one item
        // with orderType=1, and tab 4 needs one item with orderType=3.
        for (int tab = 2; tab <= 4; tab++) {
            String[] kind = rows[tab - 2];
            tabs.getTitleView(tab).performClick();
            // Layout runs inside the condition so that each check sees the rows of the newest
            // response, not what was laid out for the previous tab.
            waitFor(() -> {
                layout(orders.getWindow().getDecorView());
                return flat.getAdapter().getItemCount() == kind.length - 1 && shows(orders, kind[1]);
            });
            assertTrue(lastRequest("materialContractOrder/searchByKeyWord").query.contains("orderType=" + kind[0]));
            for (int i = 1; i < kind.length; i++) {
                assertTrue(kind[i], shows(orders, kind[i]));
            }
            assertTrue(before, !shows(orders, before));
            // This tab's first title becomes the one the next tab must hide, so each step checks
            // the switch away from the tab just left.
            before = kind[1];
        }
    }

    /**
     * Opens the settlement list, expects one order group requested with an orderType field, and
     * opens the first change under it.
     */
    @Test
    public void contractChangesListUnderTheirOrderAndOpenTheirDetail() throws Exception {
        enter();
        ContractSettlementActivity changes = open(ContractSettlementActivity.class,
                host -> ContractSettlementActivity.launchMe(host, WorkFlowType.MATERIAL_CONTRACT_ORDER_SETTLEMENT));
        ExpandableListView list = (ExpandableListView) changes.findViewById(R.id.single_list);
        waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 1);
        assertTrue(lastRequest("materialContractOrderSettlement/search2").body.contains("\"orderType\""));
        list.expandGroup(0);
        layout(list);
        assertTrue(visibleText(list).containsAll(Arrays.asList("合同：钢筋供货合同", "钢筋量差", "BG-01")));
        // With group 0 expanded, flat position 1 is the group's first child, the 钢筋量差 change. The
        // detail screen it starts is taken from the shadow's next started activity.
        list.performItemClick(null, 1, 0);
        ContractSettlementDetailNewActivity detail = open(ContractSettlementDetailNewActivity.class,
                org.robolectric.Shadows.shadowOf(changes).getNextStartedActivity());
        // The detail must show the change's name, its 合同内 kind, the amount formatted as ¥22000.0,
        // and the text 增加20吨.
        assertTrue(shows(detail, "钢筋量差") && shows(detail, "合同内") && shows(detail, "¥22000.0") && shows(detail, "增加20吨"));
    }

    /**
     * Checks the purchase-contract list, one row's workflow detail, the 劳务 tab's type-2 search,
     * and the first two checks of the new-contract form.
     */
    @Test
    public void purchaseContractsListOpensARowsOwnWorkFlowAndANewContractNeedsItsNameTypeAndKind() throws Exception {
        enter();
        PurchaseContractActivity contracts = open(PurchaseContractActivity.class,
                host -> PurchaseContractActivity.launchMe(host, WorkFlowType.MATERIAL_CONTRACT));
        android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) contracts.findViewById(R.id.single_list);
        // once the warehouse arrives, its keyword search lists the warehouse's contracts; the first tab's list is asked
        // for at the same time and may land after it, so a saved contract's refresh runs that search again
        waitFor(() -> requested("materialContractOrder/searchByKeyWord"));
        assertTrue(lastRequest("materialContractOrder/searchByKeyWord").query.contains("warehouseId=w1"));
        // Posting TYPE_SAVE_CONTRACT_SUCCESS on the default bus makes the list search again. The
        // final contents therefore come from that later search, whatever order the first two
        // responses arrived in.
        de.greenrobot.event.EventBus.getDefault().post(new com.zj.fennetor.util.EventManager(com.zj.fennetor.util.EventManager.TYPE_SAVE_CONTRACT_SUCCESS));
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        layout(list);
        assertTrue(visibleText(list).containsAll(Arrays.asList("钢筋采购合同", "CG-HT-01", "商务合同内", "物料-钢筋", "主体劳务分包合同")));

        // a row opens its own workflow, which the stand-in finds by the id in the body
        clickRow(list, 0);
        // The test waits with peekNextStartedActivity, which leaves the intent queued, and then
        // takes that intent with getNextStartedActivity to open the detail.
        waitFor(() -> org.robolectric.Shadows.shadowOf(contracts).peekNextStartedActivity() != null);
        ContractDetailActivity detail = open(ContractDetailActivity.class, org.robolectric.Shadows.shadowOf(contracts).getNextStartedActivity());
        // The workflow search body must be exactly the row's workflow id, which is wf-mct1 for the
        // first row.
        assertEquals("{\"id\":\"wf-mct1\"}", lastRequest("svc/gwn/s/workFlow/search").body);
        assertTrue(shows(detail, "钢筋采购合同") && shows(detail, "CG-HT-01"));

        // the 劳务 tab (type 2) shows its own contract
        ((com.flyco.tablayout.CommonTabLayout) contracts.findViewById(R.id.budget_tab_layout)).getTitleView(1).performClick();
        waitFor(() -> {
            layout(list);
            return visibleText(list).contains("主体劳务分包合同");
        });
        // The 劳务 tab asks the contract search for type 2, and its rows replace the material
        // contract rather than being added to it.
        assertTrue(lastRequest("svc/gwn/s/materialContract/search").body.contains("\"type\":2"));
        assertTrue(visibleText(list).containsAll(Arrays.asList("主体劳务分包合同", "LW-HT-01", "商务合同外")));
        assertFalse(visibleText(list).contains("钢筋采购合同"));

        // business_add starts SelectAddActivity, and its add_contract choice leads the list to
        // start AddPurchaseContractActivity.
        contracts.findViewById(R.id.business_add).performClick();
        android.content.Intent toSelect = org.robolectric.Shadows.shadowOf(contracts).getNextStartedActivity();
        SelectAddActivity select = open(SelectAddActivity.class, toSelect);
        select.findViewById(R.id.add_contract).performClick();
        org.robolectric.Shadows.shadowOf(contracts).receiveResult(toSelect, android.app.Activity.RESULT_OK, result(select));
        AddPurchaseContractActivity add = open(AddPurchaseContractActivity.class, org.robolectric.Shadows.shadowOf(contracts).getNextStartedActivity());
        // Validation runs in a fixed order: an empty form fails on the name first, and once a name
        // is set the next failure is the missing type.
        add.findViewById(R.id.submit_approval).performClick();
        assertEquals("请先输入合同名称", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        ((android.widget.TextView) add.findViewById(R.id.purchase_contract_name)).setText("模板采购合同");
        add.findViewById(R.id.submit_approval).performClick();
        assertEquals("请先选择类型", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /**
     * Opens a new material order from the list, checks the name rule, and saves a draft. It then
     * lists the drafts and re-exports the second one.
     */
    @Test
    public void aNewMaterialOrderIsCheckedAndItsDraftSavedAndDraftsList() throws Exception {
        enter();
        ContractOrderActivity orders = open(ContractOrderActivity.class,
                host -> ContractOrderActivity.launchMe(host, WorkFlowType.MATERIAL_CONTRACT_ORDER_ORIGINAL));
        waitFor(() -> requested("materialContractOrder/search2"));
        orders.findViewById(R.id.business_add).performClick();
        android.content.Intent toSelect = org.robolectric.Shadows.shadowOf(orders).getNextStartedActivity();
        SelectAddOrderActivity select = open(SelectAddOrderActivity.class, toSelect);
        select.findViewById(R.id.add_contract).performClick();
        org.robolectric.Shadows.shadowOf(orders).receiveResult(toSelect, android.app.Activity.RESULT_OK, result(select));
        AddMaterialOrderActivity add = open(AddMaterialOrderActivity.class, org.robolectric.Shadows.shadowOf(orders).getNextStartedActivity());
        waitFor(() -> requested("materialContractOrder/getCode"));
        add.findViewById(R.id.submit_approval).performClick();
        assertEquals("请先输入合同名称", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        ((android.widget.TextView) add.findViewById(R.id.contract_name_value)).setText("钢筋第三批订单");
        // save_draft submits with isDraft=1 and the typed name in the body, whereas
        // submit_approval had refused the form while the name was empty.
        add.findViewById(R.id.save_draft).performClick();
        waitFor(() -> requested("svc/gwn/s/workFlow/submitDoc"));
        assertTrue(lastRequest("svc/gwn/s/workFlow/submitDoc").query.contains("isDraft=1"));
        assertTrue(lastRequest("svc/gwn/s/workFlow/submitDoc").body.contains("钢筋第三批订单"));

        orders.findViewById(R.id.draft_list).performClick();
        DraftListActivity drafts = open(DraftListActivity.class, org.robolectric.Shadows.shadowOf(orders).getNextStartedActivity());
        // The draft list searches workflows with status DRAFT and the
        // MATERIAL_CONTRACT_ORDER_ORIGINAL type the order list was launched with.
        waitFor(() -> requested("lwbaoproSvc/gwn/s/workFlow/search"));
        String body = lastRequest("lwbaoproSvc/gwn/s/workFlow/search").body;
        assertTrue(body.contains("\"status\":\"DRAFT\"") && body.contains("\"type\":\"MATERIAL_CONTRACT_ORDER_ORIGINAL\""));

        // the second draft, opened and saved again with its export, stays itself and downloads its own document
        android.support.v7.widget.RecyclerView rows = (android.support.v7.widget.RecyclerView) drafts.findViewById(R.id.draft_recycler);
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        // Row 1 is the second draft. Its resubmit body must begin with its own id, wf-mco-draft2,
        // and the export must name that same workflow rather than a new one.
        clickRow(rows, 1);
        AddMaterialOrderActivity draft = open(AddMaterialOrderActivity.class, org.robolectric.Shadows.shadowOf(drafts).getNextStartedActivity());
        exportsDocument(draft, "DD-04.pdf");
        assertTrue(lastRequest("svc/gwn/s/workFlow/submitDoc").body.startsWith("{\"id\":\"wf-mco-draft2\""));
        assertTrue(lastRequest("svc/gwn/s/workFlow/contract/export").query.endsWith("workFlowId=wf-mco-draft2"));
    }

    /**
     * Picking a category before a type is refused with a toast, and no activity is started.
     */
    @Test
    public void aMaterialOrdersCategoryWaitsForItsType() throws Exception {
        enter();
        AddMaterialOrderActivity add = open(AddMaterialOrderActivity.class, host -> AddMaterialOrderActivity.launchMe(host, 0, "w1", null));
        add.findViewById(R.id.contract_material_category_name).performClick();
        assertEquals("请先选择类型", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(null, nextStarted(add));
    }

    /**
     * A new material order and a new labour order each export their own draft: wf-mco-draft with
     * DD-03.pdf, and wf-mco-draft3 with LW-DD-02.pdf.
     */
    @Test
    public void eachOrdersExportSavesItsOwnDraftAndDownloadsItsOwnDocument() throws Exception {
        enter();
        AddMaterialOrderActivity add = open(AddMaterialOrderActivity.class, host -> AddMaterialOrderActivity.launchMe(host, 0, "w1", null));
        ((android.widget.TextView) add.findViewById(R.id.contract_name_value)).setText("钢筋第三批订单");
        exportsDocument(add, "DD-03.pdf");
        assertTrue(lastRequest("svc/gwn/s/workFlow/submitDoc").query.contains("isDraft=1"));
        assertTrue(lastRequest("svc/gwn/s/workFlow/contract/export").query.endsWith("workFlowId=wf-mco-draft"));

        // a labour order's draft is its own, and so is its document
        AddLabourOrderActivity labour = open(AddLabourOrderActivity.class, host -> AddLabourOrderActivity.launchMe(host, 0, "w1", null));
        ((android.widget.TextView) labour.findViewById(R.id.contract_name_value)).setText("主体结构劳务二期订单");
        ((android.widget.TextView) labour.findViewById(R.id.contract_material_price_value)).setText("160000");
        exportsDocument(labour, "LW-DD-02.pdf");
        assertTrue(lastRequest("/gwn/s/workFlow/contract/export").query.endsWith("workFlowId=wf-mco-draft3"));
    }

    /**
     * The labour order is exported with only its name set and no price, and must still reach the
     * saved-to toast and a matching downloaded document.
     */
    @Test
    public void aLabourOrderWithoutAPriceStillSavesItsDraft() throws Exception {
        enter();
        AddLabourOrderActivity labour = open(AddLabourOrderActivity.class, host -> AddLabourOrderActivity.launchMe(host, 0, "w1", null));
        ((android.widget.TextView) labour.findViewById(R.id.contract_name_value)).setText("主体结构劳务二期订单");
        exportsDocument(labour, "LW-DD-02.pdf");
    }

    /** Presses an order form's 保存并导出 and checks that it downloads the stand-in's document data/order/<name>. */
    private static void exportsDocument(android.app.Activity form, String name) throws Exception {
        // Clearing toasts first means the wait passes only on a 附件已保存至 toast raised by this press.
        // Without it, a toast left from an earlier export in the same test would pass the wait.
        ShadowToast.reset();
        rightButton(form).performClick();
        // The saved-to toast marks the end of the download, so the byte comparison runs only after
        // it.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("附件已保存至"));
        // Both sides use the same file name, so a form that downloads another order's document
        // fails here even though some download happened.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data/order", name)),
                Files.readAllBytes(Paths.get(FileDownloadUtil.getInstance().getPath(), name)));
    }

    /** Picks the kind on the add-choice screen the list opens, and returns the add screen the list opens next. */
    private android.app.Activity addFrom(android.app.Activity list, int addButton, int kind, Class<? extends android.app.Activity> select,
                                         Class<? extends android.app.Activity> add) {
        // The intent that starts the choice screen is kept because receiveResult needs that
        // started intent to deliver the chooser's result back to the list, which then starts the
        // add screen.
        list.findViewById(addButton).performClick();
        android.content.Intent toSelect = org.robolectric.Shadows.shadowOf(list).getNextStartedActivity();
        android.app.Activity chooser = open(select, toSelect);
        chooser.findViewById(kind).performClick();
        org.robolectric.Shadows.shadowOf(list).receiveResult(toSelect, android.app.Activity.RESULT_OK, result(chooser));
        return open(add, org.robolectric.Shadows.shadowOf(list).getNextStartedActivity());
    }

    /**
     * Each of the four order kinds must refuse submission without a name. Once named, the
     * other-kind forms ask for the signing date, and the labour form shows either no toast or
     * another 请选择 prompt.
     */
    @Test
    public void labourAndOtherOrdersNeedTheirNameThenTheirOtherFields() throws Exception {
        enter();
        ContractOrderActivity orders = open(ContractOrderActivity.class,
                host -> ContractOrderActivity.launchMe(host, WorkFlowType.MATERIAL_CONTRACT_ORDER_ORIGINAL));
        waitFor(() -> requested("materialContractOrder/search2"));
        for (int kind : new int[]{R.id.add_labour_contract, R.id.add_office_contract, R.id.add_measure_contract, R.id.add_other_contract}) {
            // Only the labour button opens AddLabourOrderActivity; 办公, 措施 and 其他 all open
            // AddOtherOrderActivity.
            Class<? extends android.app.Activity> type = kind == R.id.add_labour_contract ? AddLabourOrderActivity.class : AddOtherOrderActivity.class;
            // orders stays the same list screen across iterations, so each pass starts a fresh
            // choice screen and form from it.
            android.app.Activity add = addFrom(orders, R.id.business_add, kind, SelectAddOrderActivity.class, type);
            add.findViewById(R.id.submit_approval).performClick();
            assertEquals("请先输入合同名称", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            ((android.widget.TextView) add.findViewById(R.id.contract_name_value)).setText("二次结构劳务");
            // Resetting lets a null toast mean the second submit raised none, instead of reading
            // back the name prompt from the first submit.
            org.robolectric.shadows.ShadowToast.reset();
            add.findViewById(R.id.submit_approval).performClick();
            String next = org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
            if (type == AddOtherOrderActivity.class) assertEquals("请选择合同签订时间", next);
            else assertTrue(next, next == null || next.startsWith("请选择"));
        }
    }

    /**
     * On the purchase-contract list, add_order on the choice screen opens the labour contract
     * form, which refuses submission without a name.
     */
    @Test
    public void labourPurchaseContractNeedsItsName() throws Exception {
        enter();
        PurchaseContractActivity contracts = open(PurchaseContractActivity.class,
                host -> PurchaseContractActivity.launchMe(host, WorkFlowType.MATERIAL_CONTRACT));
        waitFor(() -> requested("warehouse/getByUserAndCategory"));
        android.app.Activity add = addFrom(contracts, R.id.business_add, R.id.add_order, SelectAddActivity.class, AddPurchaseContractLabourActivity.class);
        add.findViewById(R.id.submit_approval).performClick();
        assertEquals("请先输入合同名称", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
