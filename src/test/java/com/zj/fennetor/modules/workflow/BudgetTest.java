/*
 * Checks the new-budget form, which fetches its flow template and refuses to create or submit
 * until a type, a belonging and valid input are given. It also checks the budget flow detail,
 * which shows the reason, lines and picture of an out-of-contract budget and opens its table. Both
 * screens are opened with the arguments their callers pass.
 */
package com.zj.fennetor.modules.workflow;

import android.widget.TextView;

import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.materiel.WorkFlowType;
import com.zj.fennetor.modules.workflow.budget_new.NewAddBudgetActivity;
import com.zj.fennetor.modules.workflow.budget_new.NewBudgetWorkFlowDetailActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 预算: a new material budget and the budget flow's detail. */
public class BudgetTest extends ScreenTestSupport {

    @Test
    public void newBudgetAsksForTypeBeforeTheModels() throws Exception {
        enter();
        // BudgetManagerActivity: NewAddBudgetActivity.launchMe(this, WorkFlowType.MATERIAL_BUDGET, warehouseId)
        NewAddBudgetActivity screen = open(NewAddBudgetActivity.class, host -> NewAddBudgetActivity.launchMe(host, WorkFlowType.MATERIAL_BUDGET, "w1"));
        // Waits until the template search has filled one row in the authority list before any
        // button is pressed.
        waitFor(() -> count(screen.findViewById(R.id.list_authority_confirm)) == 1);
        assertTrue(lastRequest("lwbaoproSvc/gwn/s/workFlowTemplate/search").body.contains("MATERIAL_BUDGET"));
        // The checks run in order: create needs a type first, then a kind, and commit with nothing
        // else filled fails the input check.
        screen.findViewById(R.id.invoice_create).performClick();
        assertEquals("请先选择类型", toast());
        screen.findViewById(R.id.rl_material_type).performClick();
        pick(1);
        assertEquals("机具", ((TextView) screen.findViewById(R.id.material_type)).getText().toString());
        screen.findViewById(R.id.invoice_create).performClick();
        assertEquals("请先选择种类", toast());
        screen.findViewById(R.id.rl_budget_belong).performClick();
        pick(0);
        assertEquals("合同内", ((TextView) screen.findViewById(R.id.budget_belong)).getText().toString());
        screen.findViewById(R.id.payment_commit).performClick();
        assertEquals("请检查输入", toast());
    }

    @Test
    public void budgetFlowDetailShowsTheReasonOfAnOutOfContractBudget() throws Exception {
        enter();
        // BudgetMaterialActivity: NewBudgetWorkFlowDetailActivity.launchMe(this, budget.getWorkFlowId(), 1)
        NewBudgetWorkFlowDetailActivity screen = open(NewBudgetWorkFlowDetailActivity.class, host -> NewBudgetWorkFlowDetailActivity.launchMe(host, "wf-budget-1", 1));
        waitFor(() -> shows(screen, "合同外"));
        // The flow id given at launch must reach the workFlow search body.
        assertTrue(lastRequest("lwbaoproSvc/gwn/s/workFlow/search").body.contains("wf-budget-1"));
        assertTrue(shows(screen, "追加二层钢筋用量"));
        assertTrue(shows(screen, "物料"));
        assertEquals(1, count(screen.findViewById(R.id.wage_list)));
        assertTrue(rowText(screen.findViewById(R.id.wage_list), 0).contains("螺纹钢 HRB400"));
        // the document's picture goes to the picture grid
        assertEquals(java.util.Collections.singletonList("https://files.example/budget-site.jpg"),
                ((android.widget.PicSelectView) screen.findViewById(R.id.pic_annex)).getPhotoPaths());
        // 查看预算表 opens the table of this budget, mb1
        screen.findViewById(R.id.rl_watch).performClick();
        // The table opens only after its own request returns. The test therefore waits for a
        // started activity before checking the request id and the intent's data.
        waitFor(() -> org.robolectric.Shadows.shadowOf(screen).peekNextStartedActivity() != null);
        // The query must end with the budget's id, mb1, as its last parameter.
        assertTrue(lastRequest("exmaterialWorkFlow/material").query.endsWith("&id=mb1"));
        assertEquals("https://files.example/budget-table.xlsx", org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity().getDataString());
    }
}
