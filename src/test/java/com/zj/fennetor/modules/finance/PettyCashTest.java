/*
 * Robolectric tests of the petty-cash screens: the ledger of people, a person's records with tabs
 * and a filter, the application detail, the new application and the return. Screens open either
 * from a bare Intent with the caller's extras or from a launch lambda. Each test follows one path:
 * wait for the asynchronous load, assert the rendered rows, then check the next Intent, the
 * request query or body, or the validation toast. The filter test keeps two record screens open at
 * once to show that the filter reloads only the one it was launched for.
 */
package com.zj.fennetor.modules.finance;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.finance_other.PettyCashApply;
import com.zj.fennetor.modules.finance.activity.PersonPettyCashActivity;
import com.zj.fennetor.modules.finance.activity.PettyCashActivity;
import com.zj.fennetor.modules.finance.activity.PettyCashApplyActivity;
import com.zj.fennetor.modules.finance.activity.PettyCashFilterActivity;
import com.zj.fennetor.modules.finance.activity.PettyCashReturnActivity;
import com.zj.fennetor.view.ContentView;

import org.junit.Test;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 备用金: the ledger, a person's records and their filter, the application and the return. */
public class PettyCashTest extends FinanceTestBase {

    @Test
    public void ledgerShowsTotalsAndPeopleAndOpensAPerson() throws Exception {
        enter();
        // WorkActivity: PettyCashActivity.launchMe(this, 0)
        PettyCashActivity screen = open(PettyCashActivity.class, new Intent());
        RecyclerView list = screen.findViewById(R.id.person_recycler);
        // Both conditions are awaited together because the rows and the totals may arrive at
        // different times.
        waitFor(() -> count(list) == 2 && shows(screen, "¥5,300.00"));
        assertTrue(shows(screen, "¥1,800.00"));
        assertRow(list, 1, "王丽");
        // Each person row shows the cash still owed, formatted with two decimals and the 元 unit.
        assertRow(list, 1, "现金待归还：1,200.00元");

        row(list, 1).performClick();
        // The Intent is only inspected, not opened; the clicked row's user id and name must travel
        // as the userId and userName extras.
        Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals("u1002", next.getStringExtra("userId"));
        assertEquals("王丽", next.getStringExtra("userName"));
    }

    @Test
    public void personRecordsSplitByPayTypeAndTheFilterNarrowsThem() throws Exception {
        enter();
        // one's own records stay open beneath; the filter below is not theirs
        PersonPettyCashActivity own = open(PersonPettyCashActivity.class,
                host -> PersonPettyCashActivity.launchMe(host, null, null));
        // The own-records screen is loaded first so that, at the end, the test can check that the
        // filter meant for the other person's screen did not change it.
        waitFor(() -> count((RecyclerView) own.findViewById(R.id.person_recycler)) == 2);
        PersonPettyCashActivity screen = open(PersonPettyCashActivity.class,
                host -> PersonPettyCashActivity.launchMe(host, "u1002", "王丽"));
        RecyclerView list = screen.findViewById(R.id.person_recycler);
        waitFor(() -> count(list) == 2);
        // The second screen's request carries the chosen userId in its query.
        assertTrue(lastRequest("pettyCashApply/searchApplyListByUserId").query.contains("userId=u1002"));
        assertRow(list, 0, "申请：购买办公用品");
        // An application row lists its amount as negative, e.g. 3,500.00 appears as -3,500.00元.
        assertRow(list, 0, "-3,500.00元");
        assertRow(list, 1, "备用金归还");

        // the 现金 tab holds the one cash application
        ((com.flyco.tablayout.CommonTabLayout) screen.findViewById(R.id.tab_layout)).getTitleView(1).performClick();
        // The tab switch filters the loaded rows locally, so the count changes at once without
        // waiting for a request.
        assertEquals(1, count(list));
        assertRow(list, 0, "申请：现场零星采购");

        // the filter, type 申请, reloads with typeStr=13
        PettyCashFilterActivity filter = open(PettyCashFilterActivity.class,
                host -> PettyCashFilterActivity.launchMe(host, 0, "王丽"));
        // Choosing type_pay and submitting must reload the person's records with typeStr=13 in the
        // query.
        filter.findViewById(R.id.type_pay).performClick();
        filter.findViewById(R.id.tv_submit).performClick();
        waitFor(() -> lastRequest("pettyCashApply/searchApplyListByUserId").query.contains("typeStr=13"));
        // Only the presence of beginTime is checked, not its value.
        assertTrue(lastRequest("pettyCashApply/searchApplyListByUserId").query.contains("beginTime="));
        assertTrue(filter.isFinishing());
        // The first screen still holds its own two rows, so the reload reached only the screen the
        // filter was launched for.
        assertEquals(2, count((RecyclerView) own.findViewById(R.id.person_recycler)));
    }

    @Test
    public void ownRecordsOpenTheApplicationDetail() throws Exception {
        enter();
        // WorkActivity: PersonPettyCashActivity.launchMe(this, null, null)
        PersonPettyCashActivity screen = open(PersonPettyCashActivity.class,
                host -> PersonPettyCashActivity.launchMe(host, null, null));
        RecyclerView list = screen.findViewById(R.id.person_recycler);
        waitFor(() -> count(list) == 2);
        assertRow(list, 0, "审核通过");
        assertRow(list, 1, "财务未确认");

        row(list, 0).performClick();
        Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
        // The row passes the whole application as a Serializable extra named apply, and its
        // workflow id is checked before the detail opens.
        PettyCashApply apply = (PettyCashApply) next.getSerializableExtra("apply");
        assertEquals("wf7101", apply.getWorkFlowId());
        PettyCashApplyActivity detail = open(PettyCashApplyActivity.class, next);
        assertEquals("购买办公用品", ((ContentView) detail.findViewById(R.id.cv_reason)).getValue());
        assertEquals("6222000011112222", ((ContentView) detail.findViewById(R.id.cv_bank_num)).getValue());
        // The detail then looks up its workflow, and the test ends once that request has been
        // made.
        waitFor(() -> requested("workFlow/search"));
    }

    @Test
    public void applicationAsksForEachFieldThenSubmitsTheWorkflow() throws Exception {
        enter();
        // PersonPettyCashActivity: PettyCashApplyActivity.launchMe(getActivity(), 0)
        PettyCashApplyActivity screen = open(PettyCashApplyActivity.class, new Intent().putExtra("flag", 0));
        screen.findViewById(R.id.submit).performClick();
        assertEquals("请选择付款方式", toast());

        ContentView payment = screen.findViewById(R.id.cv_payment);
        payment.performClick();
        pick(0);
        assertEquals("转账", payment.getValue());
        ((ContentView) screen.findViewById(R.id.cv_reason)).setValue("购买办公用品");
        ((ContentView) screen.findViewById(R.id.cv_price)).setValue("0");
        screen.findViewById(R.id.submit).performClick();
        assertEquals("申请金额需大于0", toast());

        ((ContentView) screen.findViewById(R.id.cv_price)).setValue("2000");
        screen.findViewById(R.id.submit).performClick();
        // With the first payment option (transfer), the bank name, branch and account are required
        // next and are all filled before the next submit.
        assertEquals("请输入银行名称", toast());
        ((ContentView) screen.findViewById(R.id.cv_bank)).setValue("示例银行");
        ((ContentView) screen.findViewById(R.id.cv_subbranch)).setValue("滨江支行");
        ((ContentView) screen.findViewById(R.id.cv_bank_num)).setValue("6222000011112222");
        screen.findViewById(R.id.submit).performClick();
        confirm();
        waitFor(() -> requested("workFlow/submitDoc"));
        String body = lastRequest("workFlow/submitDoc").body;
        // The typed 2000 appears in the JSON body as the double 2000.0.
        assertTrue(body.contains("\"amount\":2000.0"));
        assertTrue(body.contains("\"receivingBankName\":\"示例银行\""));
        assertTrue(lastRequest("workFlow/submitDoc").query.contains("type=APPLY_PETTY_CASH"));
        // After the submit succeeds the screen finishes itself; the wait covers the asynchronous
        // response.
        waitFor(() -> screen.isFinishing());
    }

    @Test
    public void returnRefusesMoreThanIsOwed() throws Exception {
        enter();
        // PersonPettyCashActivity: PettyCashReturnActivity.launchMe(getActivity(), 0, returnCash, returnTransform)
        PettyCashReturnActivity screen = open(PettyCashReturnActivity.class, new Intent()
                .putExtra("flag", 0).putExtra("cashAmount", 1800d).putExtra("transformAmount", 3500d));
        ContentView payment = screen.findViewById(R.id.cv_payment);
        payment.performClick();
        pick(1);
        assertEquals("现金", payment.getValue());
        // With cash chosen, the amount waiting to be returned is the cashAmount extra, 1800, shown
        // as 1,800.00.
        assertEquals("1,800.00", ((ContentView) screen.findViewById(R.id.cv_wait_price)).getValue());
        ((ContentView) screen.findViewById(R.id.cv_price)).setValue("2000");
        screen.findViewById(R.id.submit).performClick();
        // 2000 is more than the 1800 owed, so the submit is refused; exactly 1800 gets past this
        // check, so an equal amount is allowed.
        assertEquals("归还金额不得大于待归还金额", toast());
        ((ContentView) screen.findViewById(R.id.cv_price)).setValue("1800");
        screen.findViewById(R.id.submit).performClick();
        assertEquals("请上传还款凭证", toast());
        // Without a receipt, nothing is sent to pettyCash/add.
        assertFalse(requested("pettyCash/add"));
    }
}
