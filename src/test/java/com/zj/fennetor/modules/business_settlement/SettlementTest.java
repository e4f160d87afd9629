/*
 * Robolectric tests of the business settlement screens, checked against the request log that
 * server keeps. Each test signs in with enter(), opens a screen from an intent or through its
 * launchMe, and waits on the asynchronous replies with waitFor. It then checks both the rendered
 * rows and the query or body of the request that produced them. Each step to the next screen opens
 * the intent that the shadow recorded as started, so navigation follows the screens' own intents
 * instead of ones built by hand.
 */
package com.zj.fennetor.modules.business_settlement;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.materiel.UserAuthority;
import com.zj.fennetor.bean.ne.materiel.WorkFlow;
import com.zj.fennetor.modules.business_settlement.activity.SettlementDetailActivity;
import com.zj.fennetor.modules.business_settlement.activity.SettlementFinalActivity;
import com.zj.fennetor.modules.business_settlement.activity.SettlementFromActivity;
import com.zj.fennetor.modules.business_settlement.activity.SettlementHistoryActivity;
import com.zj.fennetor.modules.business_settlement.activity.SettlementListActivity;
import com.zj.fennetor.modules.finance.FinanceTestBase;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.view.ContentView;

import org.junit.Test;
import org.robolectric.Shadows;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 商务结算: the two settlement tabs, a settlement with its sources and history, the final settlement, approval. */
public class SettlementTest extends FinanceTestBase {

    @Test
    public void visaTabListsSettlementsAndTheDetailShowsSourcesAndHistory() throws Exception {
        enter();
        // OrderDetailActivity and the others: SettlementListActivity.launchMe(this)
        SettlementListActivity screen = open(SettlementListActivity.class, new Intent());
        // The first fragment of the support fragment manager is the visa page; its list fills with
        // two settlements from the search reply.
        Fragment page = screen.getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = page.getView().findViewById(R.id.rv_list);
        waitFor(() -> count(list) == 2);
        // the visa page asks for contract type 2, the settlement page beside it for type 1
        assertTrue(server.requests().stream().anyMatch(r -> r.path.endsWith("searchBusinessSettlement/search") && r.query.contains("contractType=2")));
        // The second fragment is the settlement page beside it, and its single row shows that it
        // loaded separately from the visa page.
        RecyclerView settlements = screen.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.rv_list);
        waitFor(() -> count(settlements) == 1);
        // The total is read from the visa page's own price view, not from the activity.
        assertEquals("¥163,000.00", ((TextView) page.getView().findViewById(R.id.tv_price)).getText().toString());
        // Row 0 joins its two source file names with 、 and formats the visa tax amount with
        // thousands separators and two decimals.
        assertRow(list, 0, "来源：签证单-地下室加固.pdf、现场照片.zip");
        assertRow(list, 0, "签证变更含税金额：128,000.00元");
        // tv_watch turns visible only after loading, so this wait comes before any detail is
        // opened.
        waitFor(() -> screen.findViewById(R.id.tv_watch).getVisibility() == View.VISIBLE);

        row(list, 0).performClick();
        // The detail opens from the intent the row click recorded, so it gets exactly the extras
        // the list put in.
        SettlementDetailActivity detail = open(SettlementDetailActivity.class, Shadows.shadowOf(screen).getNextStartedActivity());
        assertEquals("128,000.00元", ((ContentView) detail.findViewById(R.id.cv_price)).getValue());
        // 2条 is the source count of the same settlement whose row named two files.
        assertEquals("2条", ((ContentView) detail.findViewById(R.id.cv_from)).getValue());

        detail.findViewById(R.id.cv_from).performClick();
        SettlementFromActivity sources = open(SettlementFromActivity.class, Shadows.shadowOf(detail).getNextStartedActivity());
        RecyclerView files = sources.findViewById(R.id.rv_list);
        assertEquals(2, count(files));
        assertRow(files, 1, "现场照片.zip");
        // Tapping the first file starts a viewer whose data string is that file's address,
        // compared exactly.
        row(files, 0).performClick();
        assertEquals("https://files.example/visa-basement.pdf", Shadows.shadowOf(sources).getNextStartedActivity().getDataString());

        detail.findViewById(R.id.tv_watch).performClick();
        SettlementHistoryActivity history = open(SettlementHistoryActivity.class, Shadows.shadowOf(detail).getNextStartedActivity());
        RecyclerView old = history.findViewById(R.id.rv_list);
        waitFor(() -> count(old) == 1);
        // The history search is keyed by the settlement id bs1 that the detail holds.
        assertTrue(lastRequest("searchBusineSetlemtHistory/search").query.contains("businessSettlementId=bs1"));
        // The one history entry shows the added amount in the same format as the list amounts.
        assertRow(old, 0, "新增：120,000.00元");
    }

    @Test
    public void finalSettlementAddsATotalRowAndOpensItsHistory() throws Exception {
        enter();
        // SettlementListActivity's 查看: SettlementFinalActivity.launchMe(getActivity(), null)
        SettlementFinalActivity screen = open(SettlementFinalActivity.class, host -> SettlementFinalActivity.launchMe(host, null));
        RecyclerView rows = screen.findViewById(R.id.rv_tax);
        // Two settlement rows plus a trailing total row make three.
        waitFor(() -> count(rows) == 3);
        assertEquals("36,993,000.00元", ((ContentView) screen.findViewById(R.id.cv_final_price)).getValue());
        // The final price field and the with-tax label show the same total.
        assertEquals("合计结算含税金额36,993,000.00元", ((TextView) screen.findViewById(R.id.tv_with_tax)).getText().toString());
        // Index 2, the last row, is the total row labelled 合计 and carries the contract amount.
        assertRow(rows, 2, "合计");
        assertRow(rows, 2, "合同含税金额：36,800,000.00元");

        screen.findViewById(R.id.tv_watch).performClick();
        SettlementHistoryActivity history = open(SettlementHistoryActivity.class, Shadows.shadowOf(screen).getNextStartedActivity());
        RecyclerView old = history.findViewById(R.id.rv_list);
        waitFor(() -> count(old) == 1);
        // The final settlement's single history entry is a change (更改) of the amount.
        assertRow(old, 0, "更改：36,900,000.00元");
    }

    @Test
    public void approverConfirmsOrRejectsASettlement() throws Exception {
        enter();
        // The flow waits in SUBMIT with one pending confirmation; the creator holds EDIT
        // authority, while the confirming user appears only in confirmInfoList.
        String json = "{\"id\":\"wf-bs-2\",\"status\":\"SUBMIT\",\"authorityList\":[{\"userId\":\"u1002\",\"authority\":\"EDIT\"}],"
                + "\"confirmInfoList\":[{\"id\":\"ci1\",\"confirmerId\":\"u1001\",\"confirmer\":\"张建国\",\"status\":\"WAIT\"}],"
                + "\"docInfoList\":[{\"creater\":\"王丽\",\"docInfo\":{\"createrId\":\"u1002\",\"docBusinessSettlement\":"
                + "{\"id\":\"bs2\",\"sourceListSize\":1,\"visaTaxAmount\":35000.0,\"note\":\"幕墙变更\"}}}]}";
        // Gson builds the WorkFlow straight from the JSON, giving the screen the nested
        // docBusinessSettlement directly.
        WorkFlow workFlow = new Gson().fromJson(json, WorkFlow.class);
        // WorkFlowEditActivity: SettlementDetailActivity.launchMe(getActivity(), wf, authority, 0)
        SettlementDetailActivity screen = open(SettlementDetailActivity.class,
                host -> SettlementDetailActivity.launchMe(host, workFlow, UserAuthority.CONFIRM, 0));
        // visaTaxAmount 35000.0 is shown as 35,000.00元.
        assertEquals("35,000.00元", ((ContentView) screen.findViewById(R.id.cv_price)).getValue());
        // With CONFIRM authority the pass button is shown.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_approval_pass).getVisibility());
        screen.findViewById(R.id.btn_approval_pass).performClick();
        // confirm() runs between the click and the wait; the confirm request is only awaited after
        // it.
        confirm();
        waitFor(() -> requested("workFlow/confirm"));
        assertTrue(lastRequest("workFlow/confirm").query.contains("workFlowId=wf-bs-2"));
        // The query names the flow, and the body carries only the new status.
        assertEquals("{\"status\":\"CONFIRM\"}", lastRequest("workFlow/confirm").body);

        // The second screen gets a freshly parsed copy of the JSON, so it shares no flow object
        // with the first screen.
        SettlementDetailActivity again = open(SettlementDetailActivity.class,
                host -> SettlementDetailActivity.launchMe(host, new Gson().fromJson(json, WorkFlow.class), UserAuthority.CONFIRM, 0));
        // The rejection reaches the screen as an EventBus event carrying the typed reason rather
        // than through a button click.
        EventManager reason = new EventManager(32);
        reason.setRefuseReason("金额 有误");
        EventBus.getDefault().post(reason);
        waitFor(() -> requested("workFlow/cancel"));
        // 金额 有误 was set but 金额有误 is expected in the body, so the space is dropped before the
        // reason is sent.
        assertTrue(lastRequest("workFlow/cancel").body.contains("\"turnbackReason\":\"金额有误\""));
    }

    @Test
    public void editorOpensASettlementWhoseCreatorHasNoAuthorityEntry() throws Exception {
        enter();
        // The only authority entry belongs to u1001, while the document's creator is u1002.
        String json = "{\"id\":\"wf-bs-3\",\"status\":\"SUBMIT\",\"authorityList\":[{\"userId\":\"u1001\",\"authority\":\"EDIT\"}],"
                + "\"docInfoList\":[{\"creater\":\"王丽\",\"docInfo\":{\"createrId\":\"u1002\",\"docBusinessSettlement\":"
                + "{\"id\":\"bs3\",\"sourceListSize\":1,\"visaTaxAmount\":35000.0}}}]}";
        SettlementDetailActivity screen = open(SettlementDetailActivity.class,
                host -> SettlementDetailActivity.launchMe(host, new Gson().fromJson(json, WorkFlow.class), UserAuthority.EDIT, 0));
        // The editor still sees the approval menu, but without the pass button.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.approval_menu).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.btn_approval_pass).getVisibility());
    }
}
