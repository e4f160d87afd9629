/*
 * Tests the budget and purchase screens. It covers warehouse budgets split over a pager, a
 * category's budget submissions and model statistics, purchases by material, contract purchases by
 * category, and the warehouse item reminder. Budget pages are looked up by how many rows their
 * list holds rather than by child index. Lists are laid out before their visible text is
 * collected, and each list step waits for the request or row count it depends on.
 */
package com.zj.fennetor.modules.companybusiness;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.warehouse.WarehouseItem;
import com.zj.fennetor.modules.companybusiness.activity.BudgetManagerActivity;
import com.zj.fennetor.modules.companybusiness.activity.BudgetReminderActivity;
import com.zj.fennetor.modules.companybusiness.activity.BudgetMaterialActivity;
import com.zj.fennetor.modules.companybusiness.activity.CategoryStatisticActivity;
import com.zj.fennetor.modules.companybusiness.activity.ContractPurchaseManagerActivity;
import com.zj.fennetor.modules.companybusiness.activity.PurchaseManagerActivity;
import com.zj.fennetor.modules.companybusiness.activity.PurchaseMaterialActivity;
import android.widget.ExpandableListView;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Shadows;

import java.util.Arrays;

import static org.junit.Assert.assertTrue;

/** 预算管理: the budgets of the warehouse by materials and tools, and a category's budget submissions. */
public class BudgetTest extends BusinessTestBase {

    /** The list of the pager's page that holds the given number of rows, or null. */
    private static RecyclerView page(ViewPager pager, int rows) {
        // Each pager child is searched for rv_warehouse, and the first whose list has an adapter
        // with exactly rows items wins; lists holding 2, 1 and 1 rows give the first for
        // page(pager, 2) and the second for page(pager, 1).
        for (int i = 0; i < pager.getChildCount(); i++) {
            RecyclerView list = (RecyclerView) pager.getChildAt(i).findViewById(R.id.rv_warehouse);
            if (list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == rows) {
                return list;
            }
        }
        // Null means no page holds that many rows yet, which lets waitFor keep polling.
        return null;
    }

    @Test
    public void budgetsListByKindAndACategoryShowsItsSubmissions() throws Exception {
        enter();
        // A plain host activity calls launchMe, and the intent it records builds the budget screen
        // through its own controller so that it can be paused and resumed.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BudgetManagerActivity.launchMe(host, "w1");
        ActivityController<BudgetManagerActivity> controller = Robolectric.buildActivity(BudgetManagerActivity.class, nextStarted(host)).setup();
        BudgetManagerActivity budgets = controller.get();
        // The window is laid out before the pager's pages are looked for.
        layout(budgets.getWindow().getDecorView());
        // the budgets load on every resume; the first reply may come before the pager made its pages
        controller.pause().resume();
        waitFor(() -> requested("materialBudget/search"));
        ViewPager pager = (ViewPager) budgets.findViewById(R.id.budget_view_pager);
        waitFor(() -> page(pager, 2) != null);
        // The budget search body names the warehouse w1 passed to launchMe.
        assertTrue(lastRequest("materialBudget/search").body.contains("\"warehouseId\":\"w1\""));
        RecyclerView materials = page(pager, 2);
        layout(materials);
        // The two-row page lists both categories.
        assertTrue(visibleText(materials).containsAll(Arrays.asList("钢筋", "混凝土")));

        // Row 0, 钢筋, opens its category screen from the recorded intent.
        clickRow(materials, 0);
        BudgetMaterialActivity category = open(BudgetMaterialActivity.class, Shadows.shadowOf(budgets).getNextStartedActivity());
        assertTrue(shows(category, "钢筋"));
        waitFor(() -> requested("materialBudgetHistory/search"));
        // The history search is keyed by the category's budget id mb1.
        assertTrue(lastRequest("materialBudgetHistory/search").query.contains("materialBudgetId=mb1"));
        ViewPager submissions = (ViewPager) category.findViewById(R.id.budget_pager);
        waitFor(() -> page(submissions, 2) != null);
        category.findViewById(R.id.category_statistic).performClick();
        CategoryStatisticActivity statistic = open(CategoryStatisticActivity.class, Shadows.shadowOf(category).getNextStartedActivity());
        RecyclerView models = (RecyclerView) statistic.findViewById(R.id.statistic_recycler);
        waitFor(() -> models.getAdapter().getItemCount() == 2);
        layout(models);
        // The statistics screen lists two models; one shows a budget of 200.0 tons with 150.0 tons
        // purchased.
        assertTrue(visibleText(models).containsAll(Arrays.asList("螺纹钢12", "预算：200.0吨", "已采购：150.0吨")));
        RecyclerView all = page(submissions, 2);
        layout(all);
        // Passing the collected texts as the message prints them on failure; the two-row page
        // holds both submissions, one 合同内 and one 合同外.
        assertTrue(visibleText(all).toString(), visibleText(all).containsAll(Arrays.asList("预算: 300.0吨", "合同内", "提交人: 王小明", "合同外")));
        // the 合同内 and 合同外 pages (contractType 1 and 2) keep one submission each
        waitFor(() -> page(submissions, 1) != null);
    }

    @Test
    public void purchasesListByMaterialAndAMaterialShowsItsPurchases() throws Exception {
        enter();
        PurchaseManagerActivity purchases = open(PurchaseManagerActivity.class, host -> PurchaseManagerActivity.launchMe(host));
        ViewPager pager = (ViewPager) purchases.findViewById(R.id.budget_view_pager);
        waitFor(() -> requested("materialPerchase/getByUserAndCategory"));
        // The first page's expandable list holds one material group once the reply arrives.
        waitFor(() -> ((ExpandableListView) pager.getChildAt(0).findViewById(R.id.rv_purchase)).getExpandableListAdapter().getGroupCount() == 1);
        ExpandableListView materials = (ExpandableListView) pager.getChildAt(0).findViewById(R.id.rv_purchase);
        // The group is expanded so that its child rows exist before layout.
        materials.expandGroup(0);
        layout(materials);
        assertTrue(visibleText(materials).containsAll(Arrays.asList("钢筋", "螺纹钢HRB400", "采购总量：120.00吨")));
        // With group 0 expanded, flat position 1 is its first child, the 螺纹钢HRB400 material; no
        // view is passed, and the row id is 0.
        materials.performItemClick(null, 1, 0);
        PurchaseMaterialActivity material = open(PurchaseMaterialActivity.class, Shadows.shadowOf(purchases).getNextStartedActivity());
        RecyclerView history = (RecyclerView) material.findViewById(R.id.rv_budget_material);
        layout(history);
        // The material's history shows an 80.00-ton purchase and who submitted it.
        assertTrue(visibleText(history).containsAll(Arrays.asList("新增采购80.00吨", "提交人：王小明")));
    }

    @Test
    public void contractPurchasesListContractsByCategory() throws Exception {
        enter();
        ContractPurchaseManagerActivity contracts = open(ContractPurchaseManagerActivity.class, host -> ContractPurchaseManagerActivity.launchMe(host));
        ViewPager pager = (ViewPager) contracts.findViewById(R.id.budget_view_pager);
        // Until the pager builds its pages getChildAt(0) is null, hence the null check inside the
        // wait.
        waitFor(() -> pager.getChildAt(0) != null
                && ((ExpandableListView) pager.getChildAt(0).findViewById(R.id.rv_purchase)).getExpandableListAdapter().getGroupCount() == 1);
        // The contract search query carries a materialType parameter.
        assertTrue(lastRequest("materialContractOrder/getByUserAndCategory").query.contains("materialType="));
        ExpandableListView categories = (ExpandableListView) pager.getChildAt(0).findViewById(R.id.rv_purchase);
        categories.expandGroup(0);
        layout(categories);
        assertTrue(visibleText(categories).containsAll(Arrays.asList("钢筋", "供货总量：500.00吨", "合同：钢筋采购合同", "结算：钢筋量差")));
        // the 全部机具 page (materialType TOOL) keeps its own category
        waitFor(() -> pager.getChildAt(1) != null
                && ((ExpandableListView) pager.getChildAt(1).findViewById(R.id.rv_purchase)).getExpandableListAdapter().getGroupCount() == 1);
        ExpandableListView tools = (ExpandableListView) pager.getChildAt(1).findViewById(R.id.rv_purchase);
        tools.expandGroup(0);
        layout(tools);
        assertTrue(visibleText(tools).toString(), visibleText(tools).containsAll(Arrays.asList("塔吊", "合同：塔吊租赁合同")));
        // Clicking the first child of the material category sends a work flow search whose body
        // holds the contract's flow id wf-c1.
        categories.performItemClick(null, 1, 0);
        waitFor(() -> requested("lwbaoproSvc/gwn/s/workFlow/search"));
        assertTrue(lastRequest("lwbaoproSvc/gwn/s/workFlow/search").body.contains("wf-c1"));
    }

    @Test
    public void warehouseItemReminderOpensWithTheItem() throws Exception {
        enter();
        // The item is built from JSON with an amount of 35.5 tons.
        WarehouseItem item = new com.google.gson.Gson().fromJson("{\"id\":\"wi1\",\"amount\":35.5,\"unitType\":\"WEIGHT_TON\"}", WarehouseItem.class);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BudgetReminderActivity.launchMe(host, item);
        // The started intent's component is loaded by class name and opened as it is, whatever
        // activity launchMe chose, and 35.5 must show as 35.50.
        Intent started = nextStarted(host);
        // the screen that the launcher names shows the item's stock
        assertTrue(shows(open(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started), "35.50"));
    }
}
