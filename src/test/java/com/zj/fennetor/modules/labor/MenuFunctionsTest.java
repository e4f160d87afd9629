/*
 * Opens each project-tab menu the way the tab does and walks its functions' screens. menu() builds
 * the tiles with ProjectAdapter from the permission data that standInData gives for
 * searchByUserIdExt, picks the tile whose bundle title matches and starts ProjectManageActivity
 * with that bundle. tap() clicks a row by its text and builds the activity that the click started,
 * so a chain of taps follows the app's own intents. The tests then check the text shown and the
 * query or body of the last request, and the construction-log tests also drive the month picker
 * and the permission list before saving.
 */
package com.zj.fennetor.modules.labor;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.Permission;
import com.zj.fennetor.modules.companybusiness.activity.BusinessIncomeActivity;
import com.zj.fennetor.modules.companybusiness.activity.BusinessReceiveAddActivity;
import com.zj.fennetor.modules.construction.ConstructionLogActivity;
import com.zj.fennetor.modules.documentation.activity.PersonDocActivity;
import com.zj.fennetor.modules.home.adapter.ProjectAdapter;
import com.zj.fennetor.modules.labor.activity.ProjectManageActivity;
import com.zj.fennetor.modules.material_budget.activity.demand.DemandOrderActivity;
import com.zj.fennetor.modules.material_budget.activity.demand.DemandOrderDetailActivity;
import com.zj.fennetor.modules.material_budget.activity.demand.PlanOrderActivity;
import com.zj.fennetor.modules.material_budget.activity.plan.PlanDetailActivity;
import com.zj.fennetor.modules.material_budget.activity.plan.PlanListActivity;
import com.zj.fennetor.modules.material_budget.activity.plan.PlanManageActivity;
import com.zj.fennetor.modules.material_inquiry.activity.ApprovalDetailActivity;
import com.zj.fennetor.modules.material_purchase.activity.CreatePurchasePayActivity;
import com.zj.fennetor.modules.material_purchase.activity.PayListActivity;
import com.zj.fennetor.modules.material_purchase.activity.PayRecordActivity;
import com.zj.fennetor.modules.material_purchase.activity.PurchasePayActivity;
import com.zj.fennetor.modules.materiel.activity.WarehouseInActivity;
import com.zj.fennetor.modules.materiel.activity.WarehouseInDetailActivity;
import com.zj.fennetor.modules.materiel.activity.WarehouseInItemDetailActivity;
import com.zj.fennetor.modules.materiel.activity.WarehouseDetailNewActivity;
import com.zj.fennetor.modules.materiel.activity.WarehouseListActivity;
import com.zj.fennetor.modules.materiel.activity.WarehouseManageActivity;
import com.zj.fennetor.modules.work.ScreenTestBase;
import com.zj.fennetor.view.ContentView;
import com.zj.util.PermissionUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Each menu of the project tab opens its functions' screens, with the stand-in's permissions. */
public class MenuFunctionsTest extends ScreenTestBase {

    /** The menu's tiles as the project tab opens them, from the stand-in's permission reply (ProjectAdapter). */
    private static ProjectManageActivity menu(String title) throws Exception {
        ProjectAdapter tiles = new ProjectAdapter();
        tiles.createData(standInData("lwbaoproSvc/gwn/s/rolePermission/searchByUserIdExt").getPermissionList());
        for (ProjectAdapter.TrainItem item : tiles.getData()) {
            // Tiles without a bundle are skipped, and the first tile whose "title" extra equals
            // the title is used.
            if (item.getBundle() != null && title.equals(item.getBundle().getString("title"))) {
                Intent intent = new Intent(RuntimeEnvironment.getApplication(), item.getClazz()).putExtras(item.getBundle());
                return Robolectric.buildActivity(ProjectManageActivity.class, intent).setup().get();
            }
        }
        // No matching tile fails the test with the menu's title.
        throw new AssertionError("no menu " + title);
    }

    /** Taps the tile and opens the screen that it starts. */
    private static <A extends Activity> A tap(Activity menu, String tile, Class<A> type) {
        shown(menu);
        row(menu, tile).performClick();
        // The next started intent of the menu must exist, so the row's click has to start an
        // activity.
        return Robolectric.buildActivity(type, nextStarted(menu)).setup().get();
    }

    @Test
    public void aNeedPlanListsItsPlansAndAPlanItsDemandOrders() throws Exception {
        signIn();
        PlanManageActivity plans = tap(menu("物料机具"), "需用计划", PlanManageActivity.class);
        waitForText(plans, "螺纹钢 HRB400");
        PlanListActivity list = tap(plans, "螺纹钢 HRB400", PlanListActivity.class);
        waitForText(list, "合同内:主体结构二层");
        // Opening a plan searches its needs by the material's id, m1 here.
        assertTrue(lastRequest("searchMaterialNeed/search").query.contains("materialId=m1"));
        PlanOrderActivity orders = tap(menu("物料机具"), "需求订单", PlanOrderActivity.class);
        waitForText(orders, "钢材:主体结构一层");
        DemandOrderActivity demand = tap(orders, "钢材:主体结构一层", DemandOrderActivity.class);
        waitForText(demand, "合同-采购：主体结构一层补料");
        // The demand orders are fetched by the need id of the tapped order row, mn1.
        assertTrue(lastRequest("searchNeedOrderByMaterialNeedId/search").query.contains("materialNeedId=mn1"));
        // an order opens its own document
        tap(demand, "合同-采购：主体结构一层补料", DemandOrderDetailActivity.class);
        // The detail screen asks for the order's own .docx file, so the test waits for that
        // request.
        waitFor(() -> requested("/order/DD-2024-003.docx"));
        // The export request carries the order's id, no3.
        assertTrue(lastRequest("guarantee/exportDemandOrder").query.contains("id=no3"));
    }

    @Test
    public void aPlanOutsideTheContractShowsItsSourceFiles() throws Exception {
        signIn();
        PlanManageActivity plans = tap(menu("物料机具"), "需用计划", PlanManageActivity.class);
        ((com.flyco.tablayout.CommonTabLayout) plans.findViewById(R.id.tab_layout)).getTitleView(2).performClick();
        // The tab at index 2 lists the plans outside the contract.
        waitForText(plans, "塔式起重机 QTZ80");
        PlanListActivity list = tap(plans, "塔式起重机 QTZ80", PlanListActivity.class);
        waitForText(list, "合同外:主体结构吊装");
        PlanDetailActivity plan = tap(list, "合同外:主体结构吊装", PlanDetailActivity.class);
        waitForText(plan, "JH-2024-005");
        // The message argument prints the texts shown when the check fails.
        assertTrue(shown(plan).toString(), shown(plan).containsAll(java.util.Arrays.asList("来源文件", "1条")));
        // its 审批详情 shows its own approval
        assertTrue(lastRequest("api/gwn/s/workFlow/search").body.contains("\"id\":\"wf-plan-5\""));
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT collects views whose text contains the string, ignoring case;
        // found.get(0) throws if there is none.
        plan.getWindow().getDecorView().findViewsWithText(found, "审批详情", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        ApprovalDetailActivity approval = Robolectric.buildActivity(ApprovalDetailActivity.class, nextStarted(plan)).setup().get();
        assertTrue(shown(approval).toString(), shown(approval).containsAll(java.util.Arrays.asList("JH-2024-005", "审核通过")));
    }

    @Test
    public void aContractsPaymentsShowTheSubmittedOnesAndTheSuppliersAccount() throws Exception {
        signIn();
        // The purchase-contract tile opens another ProjectManageActivity, a submenu whose tiles
        // are tapped next.
        ProjectManageActivity purchase = tap(menu("物料机具"), "采购合同", ProjectManageActivity.class);
        PurchasePayActivity contracts = tap(purchase, "采购付款", PurchasePayActivity.class);
        waitForText(contracts, "一般材料：钢筋采购合同");
        PayListActivity pays = tap(contracts, "一般材料：钢筋采购合同", PayListActivity.class);
        waitForText(pays, "提交记录");
        ArrayList<View> found = new ArrayList<>();
        pays.getWindow().getDecorView().findViewsWithText(found, "提交记录", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        PayRecordActivity records = Robolectric.buildActivity(PayRecordActivity.class, nextStarted(pays)).setup().get();
        waitForText(records, "付款金额：150,000.00元");
        assertTrue(shown(records).contains("审核中"));
        // The pay button opens the new-payment form, prefilled from the contract's supplier.
        pays.findViewById(R.id.pay).performClick();
        CreatePurchasePayActivity add = Robolectric.buildActivity(CreatePurchasePayActivity.class, nextStarted(pays)).setup().get();
        waitForText(add, "6222020200001234567");
        // The supplier account is fetched by the contract's supplier id, s4.
        assertTrue(lastRequest("getInquirySupplierById").query.contains("id=s4"));
        // a second contract prefills its own payee and account
        PayListActivity rental = tap(contracts, "周转材料：钢管扣件租赁合同", PayListActivity.class);
        // This pay tap belongs to the second contract, so its form has to show that contract's
        // payee and not the first account.
        rental.findViewById(R.id.pay).performClick();
        CreatePurchasePayActivity rentalPay = Robolectric.buildActivity(CreatePurchasePayActivity.class, nextStarted(rental)).setup().get();
        waitForText(rentalPay, "6228480010005678901");
        assertTrue(shown(rentalPay).contains("示例周转材料租赁站") && !shown(rentalPay).contains("6222020200001234567"));
    }

    @Test
    public void aWarehousingFormListsTheOrdersModelsAndItsDetailIsApproved() throws Exception {
        WarehouseDetailNewActivity detail = warehousingsOfTheFirstOrder();
        waitForText(detail, "入库单号：RK-2024-001");
        assertTrue(shown(detail).contains("入库单号：RK-2024-002"));
        // The warehousing list is fetched with the order id in the request body, not in the query.
        assertTrue(lastRequest("getWarehousingByneedOrderId").body.contains("\"needOrderId\":\"no1\""));
        detail.findViewById(R.id.btn_warehouse_in).performClick();
        WarehouseInActivity in = Robolectric.buildActivity(WarehouseInActivity.class, nextStarted(detail)).setup().get();
        waitForText(in, "螺纹钢 HRB400 Φ25");
        // The stock-in form lists the order's models with their system numbers.
        assertTrue(shown(in).contains("系统编号:HRB400-20"));
        in.findViewById(R.id.warehouse_detail).performClick();
        WarehouseInItemDetailActivity item = Robolectric.buildActivity(WarehouseInItemDetailActivity.class, nextStarted(in)).setup().get();
        waitForText(item, "2000.00");
        ((android.widget.EditText) item.findViewById(R.id.warehouse_count)).setText("1.5");
        // The count typed on the item screen is submitted, and settle() lets the result reach the
        // open stock-in form before the check.
        item.findViewById(R.id.tv_submit).performClick();
        settle();
        assertEquals("1.5", ((TextView) in.findViewById(R.id.warehouse_count)).getText().toString());
        // The approval detail opens from a row of the warehousing list built earlier.
        WarehouseInDetailActivity approval = tap(detail, "入库单号：RK-2024-001", WarehouseInDetailActivity.class);
        waitForText(approval, "示例钢材有限公司");
        // The detail loads the warehousing's workflow, wf-wh1, by its id in the body.
        assertTrue(lastRequest("workFlow/search").body.contains("wf-wh1"));
        approval.findViewById(R.id.btn_approval_pass).performClick();
        tapInDialog("确定");
        // Passing the approval and confirming the dialog ends in a workFlow/confirm request.
        waitFor(() -> requested("workFlow/confirm"));
    }

    private WarehouseDetailNewActivity warehousingsOfTheFirstOrder() throws Exception {
        // The helper signs in itself, so tests that call it do not call signIn().
        signIn();
        WarehouseManageActivity warehouse = tap(menu("物料机具"), "仓库管理", WarehouseManageActivity.class);
        waitForText(warehouse, "螺纹钢 HRB400");
        WarehouseListActivity orders = tap(warehouse, "螺纹钢 HRB400", WarehouseListActivity.class);
        waitForText(orders, "主体结构一层");
        WarehouseDetailNewActivity detail = tap(orders, "主体结构一层", WarehouseDetailNewActivity.class);
        return detail;
    }

    @Test
    public void aWarehousingWithoutAWorkflowIsNotPassed() throws Exception {
        WarehouseDetailNewActivity detail = warehousingsOfTheFirstOrder();
        waitForText(detail, "入库单号：RK-2024-003");
        WarehouseInDetailActivity approval = tap(detail, "入库单号：RK-2024-003", WarehouseInDetailActivity.class);
        // RK-2024-003 has no workflow, and the test expects the same pass and confirm steps to
        // send no confirm request.
        approval.findViewById(R.id.btn_approval_pass).performClick();
        tapInDialog("确定");
        settle();
        assertFalse(requested("workFlow/confirm"));
    }

    @Test
    public void businessContractIncomeOpensANewReceipt() throws Exception {
        signIn();
        ProjectManageActivity contracts = tap(menu("经营管理"), "合同发票", ProjectManageActivity.class);
        BusinessIncomeActivity income = tap(contracts, "合同收款", BusinessIncomeActivity.class);
        // The add button is tapped only after the contract search was requested.
        waitFor(() -> requested("/businessContract/search"));
        income.findViewById(R.id.business_add).performClick();
        // Only the class of the started intent is checked; the receipt form is not built.
        assertEquals(BusinessReceiveAddActivity.class.getName(), nextStarted(income).getComponent().getClassName());
    }

    @Test
    public void officePersonalDocumentsShowTheUsersFolders() throws Exception {
        signIn();
        ProjectManageActivity docs = tap(menu("综合办公"), "资质单位", ProjectManageActivity.class);
        PersonDocActivity person = tap(docs, "个人文档", PersonDocActivity.class);
        // The folder name shows that the user's documents were loaded.
        waitForText(person, "项目合同");
    }

    @Test
    public void constructionLogSavesTheDaysLog() throws Exception {
        signIn();
        ConstructionLogActivity log = tap(menu("施工管理"), "施工日志", ConstructionLogActivity.class);
        save(log);
        waitFor(() -> requested("/workLog/addOrSave"));
        // The saved body is parsed back into a WorkLog, and its content must equal the note that
        // save() typed.
        assertEquals("浇筑二层楼板", new Gson().fromJson(lastRequest("/workLog/addOrSave").body, com.zj.fennetor.bean.ne.work.WorkLog.class).getContent());
    }

    @Test
    public void constructionLogOfAnotherMonthSavesItsPreselectedDay() throws Exception {
        signIn();
        ConstructionLogActivity log = tap(menu("施工管理"), "施工日志", ConstructionLogActivity.class);
        Calendar month = Calendar.getInstance();
        // Going one month back makes this a month other than the current one.
        month.add(Calendar.MONTH, -1);
        pickMonth(log, month);
        RecyclerView days = log.findViewById(R.id.rv_calendar);
        // The raw adapter type lets cells go to onItemClick without generic arguments.
        BaseQuickAdapter cells = (BaseQuickAdapter) days.getAdapter();
        for (int i = 0; i < cells.getItemCount(); i++) {
            if (((ConstructionLogActivity.Entry) cells.getItem(i)).getDay() == 2) {
                // onItemClick is called directly with a null view, once for each cell whose day is
                // 2.
                log.onItemClick(cells, null, i);
            }
        }
        // a month other than the current one preselects its 1st
        month.add(Calendar.MONTH, -1);
        // A second month change, to two months back, makes the earlier pick of day 2 give way to
        // that month's preselected 1st.
        pickMonth(log, month);
        save(log);
        waitFor(() -> requested("/workLog/addOrSave"));
        String q = lastRequest("/workLog/addOrSave").query;
        // Calendar.MONTH counts from 0, so January gives month=1; the & after day=1 keeps day=10
        // or day=12 from matching.
        assertTrue(q, q.contains(String.format("year=%d&month=%d&day=1&", month.get(Calendar.YEAR), month.get(Calendar.MONTH) + 1)));
    }

    @Test
    public void aLogWithoutTheEditCodeSaysNoPermission() throws Exception {
        signIn();
        // The only operation granted is 120081, so the log module holds no edit code.
        List<Permission> withoutEdit = new Gson().fromJson("[{\"moduleList\":[{\"moduleType\":12008,\"funcList\":"
                + "[{\"funcType\":12008,\"operationList\":[120081]}]}]}]", new TypeToken<List<Permission>>() {}.getType());
        // The permission list is replaced before the log screen opens, so the save runs against
        // it.
        PermissionUtil.setPermissionList(withoutEdit);
        ConstructionLogActivity log = tap(menu("施工管理"), "施工日志", ConstructionLogActivity.class);
        save(log);
        assertEquals("暂无权限", ShadowToast.getTextOfLatestToast());
        // A save refused for want of permission sends no request.
        assertFalse(requested("/workLog/addOrSave"));
    }

    /** Picks the month in the log's month picker, as turning its wheels and confirming does. */
    private static void pickMonth(ConstructionLogActivity log, Calendar month) throws Exception {
        // Tapping the date opens the month picker as a dialog, read next from the latest dialog.
        log.findViewById(R.id.date_container).performClick();
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<NumberPicker> wheels = new ArrayList<>();
        // The wheels are collected depth first in child order, and the code takes the first as the
        // year and the second as the month.
        wheels(picker, wheels);
        // The listeners are called directly because NumberPicker.setValue does not call
        // onValueChange; the old value 0 is not read by this test.
        Shadows.shadowOf(wheels.get(0)).getOnValueChangeListener().onValueChange(wheels.get(0), 0, month.get(Calendar.YEAR));
        // The month wheel takes 1 to 12, so the zero-based Calendar month gets 1 added.
        Shadows.shadowOf(wheels.get(1)).getOnValueChangeListener().onValueChange(wheels.get(1), 0, month.get(Calendar.MONTH) + 1);
        // The finish button confirms the picked year and month, and settle() lets the month's logs
        // come in.
        picker.findViewById(R.id.tv_finish).performClick();
        settle();
    }

    private static void wheels(View view, List<NumberPicker> out) {
        if (view instanceof NumberPicker) {
            // A NumberPicker is added without looking inside it, and other view groups are
            // searched through all their children.
            out.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                wheels(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Fills the day's log once the month's logs are in (their answer clears the form) and saves it. */
    private static void save(ConstructionLogActivity log) throws Exception {
        settle();
        ((TextView) log.findViewById(R.id.et_note)).setText("浇筑二层楼板");
        ((ContentView) log.findViewById(R.id.morning)).setValue("晴");
        ((ContentView) log.findViewById(R.id.afternoon)).setValue("多云");
        // The weather values and the note must be set before this tap, since the tap sends the
        // form as it stands.
        log.findViewById(R.id.btn_save).performClick();
    }
}
