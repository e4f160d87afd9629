/*
 * Covers the petty-cash screens. The first test walks from the list to a fund's return history and
 * on to a return's detail, checking that each request carries the status or id chosen in the step
 * before. The second enters from the work bench and fills in a new application. The third starts a
 * return from a list row without the returned amount. Every test calls enter() first and waits for
 * each load before reading rows.
 */
package com.zj.fennetor.modules.reserve_fund;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.zj.fennetor.R;
import com.zj.fennetor.modules.finance.FinanceTestBase;
import com.zj.fennetor.modules.home.WorkActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** 备用金 (reserve fund): the list, a fund's return history and a return's details, a new application from the work bench. */
public class ReserveFundTest extends FinanceTestBase {

    @Test
    public void listShowsTheFundsAndOpensTheirReturnHistory() throws Exception {
        enter();
        // WorkActivity: ReserveFundManagerActivity.launchMe(this)
        ReserveFundManagerActivity screen = open(ReserveFundManagerActivity.class, host -> ReserveFundManagerActivity.launchMe(host));
        RecyclerView list = screen.findViewById(R.id.single_list);
        // The default tab lists funds still to be returned, searched with status READY_RETURN, and
        // the header shows their accumulated amount.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertTrue(lastRequest("project/searchPettyCash").body.contains("\"status\":\"READY_RETURN\""));
        assertEquals("¥6,500.00", ((TextView) screen.findViewById(R.id.accumulated_amount)).getText().toString());
        assertRow(list, 0, "待归还: 4,000.00");

        screen.findViewById(R.id.rg_type_ed).performClick();
        // The wait needs both the new RETURN search and the single row, since the earlier two rows
        // may still be bound when the request goes out.
        waitFor(() -> lastRequest("project/searchPettyCash").body.contains("\"status\":\"RETURN\"") && list.getAdapter().getItemCount() == 1);
        assertRow(list, 0, "办公用品采购");
        assertRow(list, 0, "申请人: 张建国");

        // Clicking the item layout inside the row opens that fund's return history, which is
        // searched by the fund id pc3.
        row(list, 0).findViewById(R.id.list_rl_simple_item).performClick();
        Intent toHistory = Shadows.shadowOf(screen).getNextStartedActivity();
        ReserveReturnHistoryActivity history = open(ReserveReturnHistoryActivity.class, toHistory);
        RecyclerView returns = history.findViewById(R.id.history_recycler);
        waitFor(() -> count(returns) == 1);
        assertTrue(lastRequest("project/searchPettyCashHistory").body.contains("\"pettyCashId\":\"pc3\""));
        assertRow(returns, 0, "归还：1,500.00元");
        row(returns, 0).performClick();
        ReserveFundDetailActivity detail = open(ReserveFundDetailActivity.class, Shadows.shadowOf(history).getNextStartedActivity());
        assertTrue(shows(detail, "1,500.00"));
        assertTrue(shows(detail, "归还全部备用金"));
    }

    @Test
    public void workBenchAppliesAndTheApplicationAsksForTheWayAndSubmitsTheCash() throws Exception {
        enter();
        // 工作台 → 备用金 → 申请备用金, which the role's APPLY_PETTY_CASH lets open
        WorkActivity work = Robolectric.buildActivity(WorkActivity.class).setup().get();
        // setup() takes the work bench through create, start and resume before its entry is
        // clicked.
        work.findViewById(R.id.work_reserve_fund).performClick();
        ReserveFundManagerActivity manager = open(ReserveFundManagerActivity.class, Shadows.shadowOf(work).getNextStartedActivity());
        clickText(manager, "申请备用金");
        Intent next = Shadows.shadowOf(manager).getNextStartedActivity();
        // A null intent means the permission check refused the start, and the failure message then
        // includes the toast shown instead.
        assertNotNull("没有该权限: " + toast(), next);
        ReserveFundAddActivity screen = open(ReserveFundAddActivity.class, next);
        assertTrue(shows(screen, "提交申请"));
        // Submitting checks the receiving way first; once one is picked, the generic check-input
        // toast stays until the reason and the amount are filled.
        screen.findViewById(R.id.btn_purchase_commit).performClick();
        assertEquals("请选择收款方式", toast());
        screen.findViewById(R.id.receive_way).performClick();
        // Index 1 in the list is cash, shown as 现金 and sent as payType "1".
        pick(1);
        assertEquals("现金", ((TextView) screen.findViewById(R.id.receive_way)).getText().toString());
        screen.findViewById(R.id.btn_purchase_commit).performClick();
        assertEquals("请检查输入", toast());
        ((TextView) screen.findViewById(R.id.reserve_reason)).setText("项目部日常开支");
        ((TextView) screen.findViewById(R.id.reserve_amount)).setText("3000");
        screen.findViewById(R.id.btn_purchase_commit).performClick();
        // The application is sent only after confirm() answers the dialog.
        confirm();
        waitFor(() -> requested("proSvc/gwn/s/workFlow/submitDoc"));
        String body = lastRequest("proSvc/gwn/s/workFlow/submitDoc").body;
        assertTrue(body.contains("\"content\":\"项目部日常开支\""));
        // The amount typed as the text 3000 goes out as the number 3000.0.
        assertTrue(body.contains("\"amount\":3000.0"));
        assertTrue(body.contains("\"payType\":\"1\""));
    }

    @Test
    public void aReturnWithoutTheReturnedAmountAsksToCheckTheInput() throws Exception {
        enter();
        ReserveFundManagerActivity manager = open(ReserveFundManagerActivity.class, host -> ReserveFundManagerActivity.launchMe(host));
        RecyclerView list = manager.findViewById(R.id.single_list);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // The state label in a row opens the same add screen as a return for that fund; with only
        // the way picked, the return is still rejected.
        row(list, 0).findViewById(R.id.single_contract_state).performClick();
        ReserveFundAddActivity screen = open(ReserveFundAddActivity.class, Shadows.shadowOf(manager).getNextStartedActivity());
        screen.findViewById(R.id.receive_way).performClick();
        pick(1);
        screen.findViewById(R.id.btn_purchase_commit).performClick();
        assertEquals("请检查输入", toast());
    }
}
