/*
 * Exercises the work flow list screen in two modes, chosen by the launchMe argument 0 or 1.
 * Filtering goes through the private filter helper, which opens the popup from the title's right
 * button, sets a status radio and label selections, submits, and waits until the test server has
 * recorded a new request. types then reads the flow types out of the adapter, so list contents can
 * be compared as text. The second test also checks that the two modes share no flow ids and that a
 * wage pay row opens its detail screen.
 */
package com.zj.fennetor.modules.companybusiness;

import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import com.donkingliang.labels.LabelsView;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.materiel.WorkFlow;
import com.zj.fennetor.modules.companybusiness.activity.WorkFlowEditActivity;
import com.zj.fennetor.modules.companybusiness.adapter.WorkFlowNewAdapter;
import com.zj.fennetor.modules.workflow.finance_other.WagePayWorkFlowDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 审批 (我审批的 / 我发起的 / 抄送我的): the user's work flows and their status and type filter. */
public class WorkFlowListTest extends BusinessTestBase {

    @Test
    public void flowsToApproveListAndTheFilterKeepsTheChosenKinds() throws Exception {
        enter();
        WorkFlowEditActivity flows = open(WorkFlowEditActivity.class, host -> WorkFlowEditActivity.launchMe(host, 0));
        RecyclerView list = (RecyclerView) flows.findViewById(R.id.list_flow_view);
        // Both the list rows and the getAllType call must have arrived before the filter below is
        // used.
        waitTimed(() -> list.getAdapter().getItemCount() > 0 && requested("workFlowType/getAllType"));
        assertTrue(lastRequest("workFlow/searchByUser").body.contains("\"type\":\"CONFIRM\""));
        assertTrue(shows(flows, "我审批的"));

        // 审核中, 商务合约-合同外结算 and 成本结算-付款
        filter(flows, R.id.rb_checking, 3, 4);
        String body = lastRequest("workFlow/searchByUser").body;
        assertTrue(body, body.contains("\"status\":\"SUBMIT\"")
                && body.contains("\"typeStr\":\"CONTRACT_OUT_SETTLEMENT|COST_PAYMENT\""));
        // The list holds exactly the two returned flows, in this order.
        assertEquals("[CONTRACT_OUT_SETTLEMENT, COST_PAYMENT]", types(list).toString());

        // Switching to rb_all with only label 4 selected leaves two COST_PAYMENT flows.
        filter(flows, R.id.rb_all, 4);
        assertEquals("[COST_PAYMENT, COST_PAYMENT]", types(list).toString());
    }

    @Test
    public void eachListHoldsItsOwnFlowsAndARowOpensItsDetail() throws Exception {
        enter();
        WorkFlowEditActivity toApprove = open(WorkFlowEditActivity.class, host -> WorkFlowEditActivity.launchMe(host, 0));
        RecyclerView approveList = (RecyclerView) toApprove.findViewById(R.id.list_flow_view);
        waitTimed(() -> approveList.getAdapter().getItemCount() > 0);
        WorkFlowEditActivity mine = open(WorkFlowEditActivity.class, host -> WorkFlowEditActivity.launchMe(host, 1));
        RecyclerView mineList = (RecyclerView) mine.findViewById(R.id.list_flow_view);
        waitTimed(() -> mineList.getAdapter().getItemCount() > 0);
        // Ids of the approve list are gathered first, so each flow of the other list can be
        // checked against them; a failing id becomes the assertion message.
        List<String> approveIds = new ArrayList<>();
        for (WorkFlow wf : ((WorkFlowNewAdapter) approveList.getAdapter()).getData()) {
            approveIds.add(wf.getId());
        }
        for (WorkFlow wf : ((WorkFlowNewAdapter) mineList.getAdapter()).getData()) {
            assertFalse(wf.getId(), approveIds.contains(wf.getId()));
        }

        // 工资支付, which waits for the account
        clickRow(approveList, types(approveList).indexOf("WAGE_PAY"));
        WagePayWorkFlowDetailActivity detail = open(WagePayWorkFlowDetailActivity.class,
                Shadows.shadowOf(toApprove).getNextStartedActivity());
        // The amount is polled, and the month and the 通过 button are checked only once it shows.
        waitTimed(() -> shows(detail, "6,200.00元"));
        assertTrue(shows(detail, "2024-11") && find(detail.getWindow().getDecorView(), "通过") != null);
    }

    /**
     * Opens the filter popup from the right title button and applies one status and any number of
     * label indexes. The request count is taken just before submit, so the wait ends on the
     * request caused by this submit and not on an earlier one.
     */
    private void filter(WorkFlowEditActivity flows, int status, int... kinds) throws Exception {
        rightButton(flows).performClick();
        // The popup is read as the latest one shown by the application, so no other popup may open
        // between the click and this read.
        PopupWindow filter = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((RadioButton) filter.getContentView().findViewById(status)).setChecked(true);
        ((LabelsView) filter.getContentView().findViewById(R.id.labels)).setSelects(kinds);
        int before = server.requests().size();
        filter.getContentView().findViewById(R.id.screen_commit).performClick();
        waitTimed(() -> server.requests().size() > before);
    }

    /**
     * Maps each adapter item to its type's toString in adapter order, so a list can be compared as
     * one printed string.
     */
    private static List<String> types(RecyclerView list) {
        List<String> types = new ArrayList<>();
        for (WorkFlow wf : ((WorkFlowNewAdapter) list.getAdapter()).getData()) {
            types.add(wf.getType().toString());
        }
        return types;
    }
}
