/*
 * Exercises the guarantee screens under Robolectric against the test server. It covers the list
 * opened with flag 0 or 1, its tabs and filter, one guarantee's records and their details, and a
 * new application. Each test signs in with enter, opens a screen as its caller does, and waits for
 * replies to fill lists. It then asserts on the text shown or on the body of the newest request to
 * a path. The search body's status fields show which view or tab asked: PAY_RECEIVE on the first
 * tab, RECEIVE_RETURN on the second, and CONFIRM from the finance view.
 */
package com.zj.fennetor.modules.finance;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.flyco.tablayout.CommonTabLayout;
import com.zj.fennetor.R;
import com.zj.fennetor.modules.finance.activity.ApplyManageGuaranteeActivity;
import com.zj.fennetor.modules.finance.activity.ApplyPersonGuaranteeActivity;
import com.zj.fennetor.modules.finance.activity.GuaranteeActivity;
import com.zj.fennetor.modules.finance.activity.GuaranteeDetailListActivity;
import com.zj.fennetor.modules.finance.activity.GuaranteeFilterActivity;
import com.zj.fennetor.view.ContentView;
import com.zj.fennetor.view.FilterAdapter;

import org.junit.Test;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 保函: the list and its filter, a guarantee's records, the finance view and the application. */
public class GuaranteeTest extends FinanceTestBase {

    @Test
    public void listShowsGuaranteesPerTabAndOpensTheirRecords() throws Exception {
        enter();
        // WorkActivity: GuaranteeActivity.launchMe(this, 0)
        GuaranteeActivity screen = open(GuaranteeActivity.class, host -> GuaranteeActivity.launchMe(host, 0));
        RecyclerView list = screen.findViewById(R.id.person_recycler);
        // The rows are read only after both guarantees of the first tab have arrived.
        waitFor(() -> count(list) == 2);
        assertTrue(lastRequest("guarantee/search").body.contains("\"assureCashStatus\":\"PAY_RECEIVE\""));
        assertRow(list, 0, "履约保函");
        assertRow(list, 0, "120,000.00元");

        ((CommonTabLayout) screen.findViewById(R.id.tab_layout)).getTitleView(1).performClick();
        // The second tab refills the same list, and it also holds two rows, so a count alone would
        // already pass before the reply. The wait therefore needs both the RECEIVE_RETURN search
        // and the new first row.
        waitFor(() -> lastRequest("guarantee/search").body.contains("RECEIVE_RETURN") && rowText(list, 0).contains("投标保函"));
        assertEquals(2, count(list));
        assertRow(list, 1, "低价风险保证金保函");

        // The first guarantee of the second tab opens its records screen, which holds one record
        // of 80,000.00.
        row(list, 0).performClick();
        GuaranteeDetailListActivity records = open(GuaranteeDetailListActivity.class, Shadows.shadowOf(screen).getNextStartedActivity());
        RecyclerView rows = records.findViewById(R.id.detail_recycler);
        assertEquals(1, count(rows));
        assertRow(rows, 0, "80,000.00");
    }

    @Test
    public void filterSendsTheChosenContent() throws Exception {
        enter();
        GuaranteeActivity screen = open(GuaranteeActivity.class, host -> GuaranteeActivity.launchMe(host, 0));
        // lastRequest gives the newest request to a path, so the first search must be on record
        // before the filter sends its own.
        waitFor(() -> requested("guarantee/search"));
        clickText(screen, "筛选");
        GuaranteeFilterActivity filter = open(GuaranteeFilterActivity.class, Shadows.shadowOf(screen).getNextStartedActivity());
        FilterAdapter groups = (FilterAdapter) ((RecyclerView) filter.findViewById(R.id.rv_filter)).getAdapter();
        // Index 2 of the first group is set on the adapter item, and the next search carries it as
        // applyNote.
        groups.getItem(0).setSelectIndex(2);
        filter.findViewById(R.id.tv_submit).performClick();
        waitFor(() -> lastRequest("guarantee/search").body.contains("\"applyNote\":\"预付款保函\""));
    }

    @Test
    public void financeSeesTheReturnButtonAndTheApplicationDetails() throws Exception {
        enter();
        // Flag 1 opens the finance view, whose search asks for applications with workflow status
        // CONFIRM.
        GuaranteeActivity screen = open(GuaranteeActivity.class, host -> GuaranteeActivity.launchMe(host, 1));
        RecyclerView list = screen.findViewById(R.id.person_recycler);
        waitFor(() -> count(list) == 2);
        assertTrue(lastRequest("guarantee/search").body.contains("\"applyWorkFlowStatus\":\"CONFIRM\""));
        row(list, 0).performClick();
        GuaranteeDetailListActivity records = open(GuaranteeDetailListActivity.class, Shadows.shadowOf(screen).getNextStartedActivity());
        // The records screen shows its return button in the finance view.
        assertEquals(View.VISIBLE, records.findViewById(R.id.tv_return).getVisibility());

        row((RecyclerView) records.findViewById(R.id.detail_recycler), 0).performClick();
        // Clicking a record does not start the next screen at once, so the test waits for a queued
        // intent. peek leaves that intent for the get that follows.
        waitFor(() -> Shadows.shadowOf(records).peekNextStartedActivity() != null);
        Intent next = Shadows.shadowOf(records).getNextStartedActivity();
        assertEquals("申请详情", next.getStringExtra("title"));
        ApplyManageGuaranteeActivity detail = open(ApplyManageGuaranteeActivity.class, next);
        // The details show the amount with separators and two decimals, the pledge flag as 是, and
        // the validity date.
        assertEquals("120,000.00", ((ContentView) detail.findViewById(R.id.cv_guarantee_price)).getValue());
        assertEquals("是", ((ContentView) detail.findViewById(R.id.cv_guarantee_pledge_or_not)).getValue());
        assertEquals("2030-12-31", ((ContentView) detail.findViewById(R.id.cv_guarantee_validity)).getValue());
    }

    @Test
    public void applicationChecksItsFieldsAndPostsAReceiveFirstGuarantee() throws Exception {
        enter();
        // Operation 20071 is put in the permission list before the application screen opens.
        grant(20071);
        // GuaranteeActivity's 保函申请: ApplyPersonGuaranteeActivity.launchMe(this, 0, "保函申请", 1)
        ApplyPersonGuaranteeActivity screen = open(ApplyPersonGuaranteeActivity.class,
                host -> ApplyPersonGuaranteeActivity.launchMe(host, 0, "保函申请", 1));
        // With nothing filled in, the commit fails first on the type.
        screen.findViewById(R.id.tv_commit).performClick();
        assertEquals("请选择申请类型", toast());
        screen.findViewById(R.id.cv_guarantee_type).performClick();
        // The type and content fields each open a picker. Type 1 is sent later as applyNote 投标保函.
        pick(1);
        screen.findViewById(R.id.cv_guarantee_content).performClick();
        pick(0);
        ((ContentView) screen.findViewById(R.id.cv_guarantee_price)).setValue("0");
        // An amount of 0 is refused before the issuer is checked. With 80000 the amount passes,
        // and the missing issuer is reported next.
        screen.findViewById(R.id.tv_commit).performClick();
        assertEquals("保函金额不能小于或者等于0", toast());
        ((ContentView) screen.findViewById(R.id.cv_guarantee_price)).setValue("80000");
        screen.findViewById(R.id.tv_commit).performClick();
        assertEquals("请输入开具方", toast());
        ((ContentView) screen.findViewById(R.id.cv_guarantee_unit)).setValue("示例分包有限公司");
        screen.findViewById(R.id.tv_commit).performClick();
        // After confirmation the guarantee is posted to addByPayReturn, with the typed 80000 sent
        // as 80000.0.
        confirm();
        waitFor(() -> requested("guarantee/addByPayReturn"));
        String body = lastRequest("guarantee/addByPayReturn").body;
        assertTrue(body.contains("\"applyNote\":\"投标保函\""));
        assertTrue(body.contains("\"amount\":80000.0"));
        assertTrue(body.contains("\"payUnit\":\"示例分包有限公司\""));
    }
}
