/*
 * Drives the deposit screens under Robolectric against the test server, checking what they show
 * and what they send. Each test signs in through enter and opens a screen the way its caller's
 * launchMe does. It then waits for the reply to fill the list, reads rows, and follows each click
 * to the activity it started. The flag given to the list picks the view: flag 1 is the finance
 * view, and its search sends schedule 1. FinanceTestBase gives each test a fresh event bus, so a
 * posted event reaches only screens opened by that test.
 */
package com.zj.fennetor.modules.finance;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.flyco.tablayout.CommonTabLayout;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.finance_other.AssureCash;
import com.zj.fennetor.modules.finance.activity.BailActivity;
import com.zj.fennetor.modules.finance.activity.BailFilterActivity;
import com.zj.fennetor.modules.finance.activity.BailListActivity;
import com.zj.fennetor.modules.finance.activity.BailManageActivity;
import com.zj.fennetor.modules.finance.activity.BailPersonActivity;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.view.ContentView;
import com.zj.fennetor.view.FilterAdapter;

import org.junit.Test;
import org.robolectric.Shadows;

import java.nio.file.Files;

import de.greenrobot.event.EventBus;
import server.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 保证金: the list and its filter, a deposit's details, the finance view and the application. */
public class BailTest extends FinanceTestBase {

    /**
     * Runs launchMe with the flag from a plain host activity, then opens the list from the intent
     * that launchMe started.
     */
    private BailActivity openList(int flag) throws Exception {
        // WorkActivity: BailActivity.launchMe(this, 0 or 1)
        return open(BailActivity.class, host -> BailActivity.launchMe(host, flag));
    }

    @Test
    public void listSplitsPayFirstFromReceiveFirstAndOpensTheDetails() throws Exception {
        enter();
        BailActivity screen = openList(0);
        RecyclerView list = screen.findViewById(R.id.person_recycler);
        // The first page loads from a delayed refresh task and its reply comes on another thread,
        // so rows can only be read once the single deposit has arrived.
        waitFor(() -> count(list) == 1);
        assertRow(list, 0, "投标保证金");
        assertRow(list, 0, "50,000.00元");
        assertRow(list, 0, "财务已打款");

        ((CommonTabLayout) screen.findViewById(R.id.tab_layout)).getTitleView(1).performClick();
        // No waitFor follows the tab click, so the second tab's row has to be shown by the time
        // the click returns.
        assertRow(list, 0, "履约保证金");
        assertRow(list, 0, "申请审核中");

        ((CommonTabLayout) screen.findViewById(R.id.tab_layout)).getTitleView(0).performClick();
        // Robolectric records a started intent instead of launching it, so the details screen is
        // fetched from the shadow and opened by hand.
        row(list, 0).performClick();
        Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
        BailListActivity details = open(BailListActivity.class, next);
        RecyclerView rows = details.findViewById(R.id.rv_list);
        assertRow(rows, 0, "保证金申请");
        // The details list shows the deposit's amount with a minus sign, next to its validity
        // date.
        assertRow(rows, 0, "-50,000.00元");
        assertRow(rows, 0, "有效期至：2030-06-30");
    }

    @Test
    public void aReloadWithoutDataEmptiesTheShownList() throws Exception {
        enter();
        BailActivity screen = openList(0);
        RecyclerView list = screen.findViewById(R.id.person_recycler);
        waitFor(() -> count(list) == 1);
        assertRow(list, 0, "投标保证金");
        // a stand-in with no data answers the search with code 1 and data null
        BackendStandIn empty = BackendStandIn.start(0, Files.createTempDirectory("bail").toFile(), null);
        System.setProperty("fennetor.server", empty.url());
        try {
            // BailPersonActivity after a submit: post(new EventManager(TYPE_ASSURE_CASH_COMMIT))
            EventBus.getDefault().post(new EventManager(EventManager.TYPE_ASSURE_CASH_COMMIT));
            // The property must stay switched until the reload has reached the empty server, so
            // the test waits for its first request before restoring it.
            waitFor(() -> !empty.requests().isEmpty());
        } finally {
            // The finally block restores the usual server and stops the empty one even if the wait
            // fails, so later tests never send to it.
            System.setProperty("fennetor.server", server.url());
            empty.stop();
        }
        // The reply carried no rows, so a list that kept its old deposit fails here.
        assertFalse(shows(list, "投标保证金"));
    }

    @Test
    public void filterSendsTheChosenPayWayAndContent() throws Exception {
        enter();
        BailActivity screen = openList(0);
        RecyclerView list = screen.findViewById(R.id.person_recycler);
        // The wait also covers the guarantee/searchContent request, because the filter's groups
        // are read right after it opens.
        waitFor(() -> count(list) == 1 && requested("guarantee/searchContent"));

        clickText(screen, "筛选");
        BailFilterActivity filter = open(BailFilterActivity.class, Shadows.shadowOf(screen).getNextStartedActivity());
        FilterAdapter groups = (FilterAdapter) ((RecyclerView) filter.findViewById(R.id.rv_filter)).getAdapter();
        assertEquals(4, groups.getItem(1).getList().size());
        // The choices are set directly on the adapter's items, not by clicks; submit then sends a
        // new search with them.
        groups.getItem(0).setSelectIndex(1);
        groups.getItem(1).setSelectIndex(1);
        filter.findViewById(R.id.tv_submit).performClick();
        // An earlier search may already be on record, so the test waits for the last one to carry
        // the chosen content. The pay way is sent as the number 1, and a begin time goes in the
        // query string.
        waitFor(() -> lastRequest("assureCash/search").body.contains("履约保证金"));
        assertTrue(lastRequest("assureCash/search").body.contains("\"payType\":1"));
        assertTrue(lastRequest("assureCash/search").query.contains("beginTime="));
    }

    @Test
    public void financeViewShowsThePaidDepositAndItsReturnButton() throws Exception {
        enter();
        BailActivity screen = openList(1);
        RecyclerView list = screen.findViewById(R.id.person_recycler);
        waitFor(() -> count(list) == 1);
        // With flag 1, the search body carries schedule 1.
        assertTrue(lastRequest("assureCash/search").body.contains("\"schedule\":1"));
        row(list, 0).performClick();
        BailListActivity details = open(BailListActivity.class, Shadows.shadowOf(screen).getNextStartedActivity());
        assertEquals(android.view.View.VISIBLE, details.findViewById(R.id.submit).getVisibility());

        // The manage screen shows the amount with thousands separators and two decimals, and the
        // validity date, in its ContentView fields.
        row((RecyclerView) details.findViewById(R.id.rv_list), 0).performClick();
        BailManageActivity manage = open(BailManageActivity.class, Shadows.shadowOf(details).getNextStartedActivity());
        assertEquals("50,000.00", ((ContentView) manage.findViewById(R.id.cv_price)).getValue());
        assertEquals("2030-06-30", ((ContentView) manage.findViewById(R.id.cv_date)).getValue());
    }

    @Test
    public void applicationChecksItsFieldsAndSubmitsThePayFirstDeposit() throws Exception {
        enter();
        // Operation 20081 is put in the permission list before the application screen opens.
        grant(20081);
        // BailActivity's 申请保证金: BailPersonActivity.launchMe(getActivity(), 0)
        BailPersonActivity screen = open(BailPersonActivity.class, new Intent().putExtra("flag", 0));
        // The screen asks for the company's content when it opens; the wait keeps the first commit
        // from running before that reply.
        waitFor(() -> requested("guarantee/searchCompanyContent"));
        // Each commit stops at the first missing field with a toast, in the order type, pay way,
        // content. The test fills the fields one at a time to see each message.
        screen.findViewById(R.id.tv_commit).performClick();
        assertEquals("请选择申请类型", toast());

        screen.findViewById(R.id.cv_category).performClick();
        // Choosing type 0 sends the searchContent request whose reply gives the content choices
        // picked later.
        pick(0);
        waitFor(() -> requested("appSvc/gwn/s/guarantee/searchContent"));
        screen.findViewById(R.id.tv_commit).performClick();
        assertEquals("请输入付款方式", toast());
        screen.findViewById(R.id.cv_pay_type).performClick();
        pick(0);
        // Pay way 0 fills the bank name from a reply, so the test waits for that field before
        // committing again.
        waitFor(() -> "示例银行".equals(((ContentView) screen.findViewById(R.id.cv_bank_name)).getValue()));
        screen.findViewById(R.id.tv_commit).performClick();
        assertEquals("请输入申请内容", toast());
        screen.findViewById(R.id.cv_content).performClick();
        pick(1);
        ((ContentView) screen.findViewById(R.id.cv_price)).setValue("30000");
        screen.findViewById(R.id.tv_commit).performClick();
        // The commit asks first. confirm clicks 确定 in the newest showing dialog that has it,
        // passing over a loading dialog shown after it.
        confirm();
        waitFor(() -> requested("workFlow/submitDoc"));
        String body = lastRequest("workFlow/submitDoc").body;
        assertTrue(body.contains("\"applyNote\":\"履约保证金\""));
        // The typed 30000 is sent as the double 30000.0. The receiving account is filled in
        // without the test typing it.
        assertTrue(body.contains("\"applyAmount\":30000.0"));
        assertTrue(body.contains("\"receivingAccount\":\"6222000011110000\""));
        // The workflow type goes in the query string, not in the body.
        assertTrue(lastRequest("workFlow/submitDoc").query.contains("type=ASSURE_CASH_PAY_RECEIVE_PAY"));
    }
}
