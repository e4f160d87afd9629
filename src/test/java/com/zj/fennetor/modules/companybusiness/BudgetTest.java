package com.zj.fennetor.modules.companybusiness;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.zj.fennetor.R;
import com.zj.fennetor.modules.companybusiness.activity.BudgetManagerActivity;
import com.zj.fennetor.modules.companybusiness.activity.BudgetMaterialActivity;

import org.junit.Test;
import org.robolectric.Shadows;

import java.util.Arrays;

import static org.junit.Assert.assertTrue;

/** 预算管理: the budgets of the warehouse by materials and tools, and a category's budget submissions. */
public class BudgetTest extends BusinessTestBase {

    @Test
    public void budgetsListByKindAndACategoryShowsItsSubmissions() throws Exception {
        enter();
        BudgetManagerActivity budgets = open(BudgetManagerActivity.class, host -> BudgetManagerActivity.launchMe(host, "w1"));
        waitFor(() -> requested("materialBudget/search"));
        ViewPager pager = (ViewPager) budgets.findViewById(R.id.budget_view_pager);
        waitFor(() -> {
            RecyclerView list = (RecyclerView) pager.findViewById(R.id.rv_warehouse);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 2;
        });
        assertTrue(lastRequest("materialBudget/search").body.contains("\"warehouseId\":\"w1\""));
        RecyclerView materials = (RecyclerView) pager.getChildAt(0).findViewById(R.id.rv_warehouse);
        layout(materials);
        assertTrue(visibleText(materials).containsAll(Arrays.asList("钢筋", "混凝土")));

        clickRow(materials, 0);
        BudgetMaterialActivity category = open(BudgetMaterialActivity.class, Shadows.shadowOf(budgets).getNextStartedActivity());
        assertTrue(shows(category, "钢筋"));
        waitFor(() -> requested("materialBudgetHistory/search"));
        assertTrue(lastRequest("materialBudgetHistory/search").query.contains("materialBudgetId=mb1"));
        ViewPager submissions = (ViewPager) category.findViewById(R.id.budget_pager);
        waitFor(() -> {
            RecyclerView list = (RecyclerView) submissions.findViewById(R.id.rv_warehouse);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 2;
        });
        RecyclerView all = (RecyclerView) submissions.getChildAt(0).findViewById(R.id.rv_warehouse);
        layout(all);
        assertTrue(visibleText(all).toString(), visibleText(all).containsAll(Arrays.asList("预算: 300.0吨", "合同内", "提交人: 王小明", "合同外")));
    }
}
