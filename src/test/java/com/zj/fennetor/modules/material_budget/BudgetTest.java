/*
 * Drives the budget, demand-order and need-plan screens end to end under Robolectric. Each screen
 * is opened the way its caller opens it, and each test checks two things: what the screen shows,
 * and the path, query and body of the last HTTP request it made. Every test calls enter first, so
 * a signed-in session with loaded start data exists before any screen is built. Work flows are
 * read from the JSON reply files by workFlow and passed to launchMe, so a test can change one,
 * such as clearing its authority list, before the screen sees it. Child screens are opened from
 * the intent the parent started last, which ties each step to the click just before it.
 */
package com.zj.fennetor.modules.material_budget;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.materiel.NeedOrder;
import com.zj.fennetor.bean.ne.materiel.UserAuthority;
import com.zj.fennetor.bean.ne.materiel.WorkFlow;
import com.zj.fennetor.modules.material_budget.activity.BudgetDetailActivity;
import com.zj.fennetor.modules.material_budget.activity.BudgetDetailNewActivity;
import com.zj.fennetor.modules.material_budget.activity.BudgetFilterActivity;
import com.zj.fennetor.modules.material_budget.activity.BudgetManageActivity;
import com.zj.fennetor.modules.material_budget.activity.BudgetRecordActivity;
import com.zj.fennetor.modules.material_budget.activity.demand.DemandOrderDetailActivity;
import com.zj.fennetor.modules.material_budget.activity.plan.PlanDetailActivity;
import com.zj.fennetor.modules.material_inquiry.MaterialTestBase;
import com.zj.fennetor.modules.material_inquiry.activity.ApprovalDetailActivity;
import com.zj.fennetor.util.EventManager;

import de.greenrobot.event.EventBus;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class BudgetTest extends MaterialTestBase {

    @Test
    public void budgetsAreListedByKindAndTheirRecordsFiltered() throws Exception {
        // Must run before open, because the screens expect a signed-in user whose start data is
        // already loaded.
        enter();
        BudgetManageActivity manage = open(BudgetManageActivity.class, new Intent());
        // The list loads asynchronously, so the test waits for a known item of the first kind
        // before it asserts the rest of the row texts.
        waitUntil(() -> shows(manage, "P.O 42.5 水泥"));
        assertShows(manage, "预算管理", "螺纹钢 HRB400", "预算数量:120", "需用计划量:80", "未关联", "预估总价:492,000.00元");
        // The query shows which kind the first tab asked for: type MATERIEL together with
        // materialKind=1, scoped to company c2001.
        String q = lastRequest("/lwbaoproSvc/gwn/s/searchMaterialNew/search").query;
        assertTrue(q, q.contains("type=MATERIEL") && q.contains("materialKind=1") && q.contains("companyId=c2001"));
        // Before the tab switch, the other kind's item must be absent, which proves the first tab
        // lists only its own kind.
        assertFalse(shows(manage, "钢管脚手架 Φ48×3.5"));
        tab(manage, 1);
        // Both conditions are needed to rule out a list that was merely appended to: the new kind
        // must appear and the old one must disappear.
        waitUntil(manage, () -> shows(manage, "钢管脚手架 Φ48×3.5") && !shows(manage, "P.O 42.5 水泥"));
        tab(manage, 0);
        waitUntil(manage, () -> shows(manage, "P.O 42.5 水泥"));

        // The label sits on a TextView inside the row, so clickItemWithText walks up to the
        // nearest ancestor that has a click listener.
        clickItemWithText(manage, "螺纹钢 HRB400");
        // The detail screen is built from the intent that the row click queued, so its texts come
        // from the clicked item.
        BudgetDetailActivity detail = open(BudgetDetailActivity.class, nextStarted(manage));
        assertShows(detail, "螺纹钢 HRB400", "4,100.00", "吨");

        // The record list is opened from the management screen's action with this label, not from
        // the detail screen.
        clickText(manage, "操作记录");
        BudgetRecordActivity records = open(BudgetRecordActivity.class, nextStarted(manage));
        waitUntil(() -> shows(records, "一般材料-P.O 42.5 水泥"));
        // The first tab holds both a pending record and an approved one, each showing its
        // operation type and status.
        assertShows(records, "操作类型:新增", "审批中", "审批通过");
        assertFalse(shows(records, "周转材料-钢管脚手架 Φ48×3.5"));
        tab(records, 1);
        waitUntil(records, () -> shows(records, "周转材料-钢管脚手架 Φ48×3.5") && !shows(records, "一般材料-P.O 42.5 水泥"));
        tab(records, 0);
        waitUntil(records, () -> shows(records, "一般材料-P.O 42.5 水泥"));

        clickText(records, "筛选");
        BudgetFilterActivity filter = open(BudgetFilterActivity.class, nextStarted(records));
        ((EditText) filter.findViewById(R.id.et_search)).setText("水泥");
        ((RadioButton) filter.findViewById(R.id.state_confirm)).setChecked(true);
        ((RadioButton) filter.findViewById(R.id.operate_update)).setChecked(true);
        // The search text and both radio choices are set on the views before submit, so submit
        // reads all three at once.
        filter.findViewById(R.id.tv_submit).performClick();
        // Waiting on the search text in the body ensures the last request is the filtered one, not
        // the earlier unfiltered load.
        waitUntil(() -> lastRequest("/lwbaoproSvc/gwn/s/workFlow/searchMaterialNewByUser").body.contains("水泥"));
        assertTrue(lastRequest("/lwbaoproSvc/gwn/s/workFlow/searchMaterialNewByUser").body.contains("\"workFlowStatus\":\"CONFIRM\""));
        // Per these checks, the chosen state goes into the body as workFlowStatus, while the
        // chosen operation goes into the query as isStatus=2.
        assertTrue(lastRequest("/lwbaoproSvc/gwn/s/workFlow/searchMaterialNewByUser").query.contains("isStatus=2"));
        // Submitting closes the filter screen straight away; the records screen then reloads with
        // the criteria.
        assertTrue(filter.isFinishing());
        // The rebar record disappearing shows that the filtered reply replaced the list instead of
        // being added to it.
        waitUntil(records, () -> !shows(records, "一般材料-螺纹钢 HRB400"));
        assertShows(records, "一般材料-P.O 42.5 水泥");

        clickItemWithText(records, "一般材料-P.O 42.5 水泥");
        // A filtered record opens the change detail screen, which shows the change reason and the
        // new budget quantity.
        BudgetDetailNewActivity change = open(BudgetDetailNewActivity.class, nextStarted(records));
        assertShows(change, "变更", "变更原因", "图纸变更增加用量", "P.O 42.5 水泥", "预算数量:320");
        // The detail screen fetches its work flow on its own once it is open.
        waitUntil(() -> requested("/lwbaoproSvc/gwn/s/workFlow/search"));
    }

    /**
     * Taps the title view of the tab at index in the screen's tab layout, the same way a user tap
     * would; index 0 is the first tab.
     */
    private static void tab(android.app.Activity screen, int index) {
        ((CommonTabLayout) screen.findViewById(R.id.tab_layout)).getTitleView(index).performClick();
    }

    @Test
    public void budgetChangeWaitingForMeCanBeRejectedWithAReason() throws Exception {
        enter();
        // Index 0 of the work-flow search reply is the budget flow whose id, wf-budget-1, is
        // checked in the cancel query below.
        WorkFlow wf = workFlow("/lwbaoproSvc/gwn/s/workFlow/search", 0);
        // With CONFIRM authority the screen shows both the pass and the fail buttons.
        BudgetDetailNewActivity d = open(BudgetDetailNewActivity.class, host -> BudgetDetailNewActivity.launchMe(host, wf, UserAuthority.CONFIRM));
        assertShows(d, "螺纹钢 HRB400", "新增", "通过", "不通过");
        clickText(d, "审批详情");
        ApprovalDetailActivity approval = open(ApprovalDetailActivity.class, nextStarted(d));
        assertShows(approval, "审批类型：预算管理", "YS-2024-001");

        // Pressing fail only asks for a reason; the cancel request is sent once an event of type
        // 32 carrying that reason is posted on the default bus.
        d.findViewById(R.id.btn_approval_no_pass).performClick();
        EventManager reason = new EventManager(32);
        reason.setRefuseReason("单价 偏高");
        EventBus.getDefault().post(reason);
        waitUntil(() -> requested("/lwbaoproSvc/gwn/s/workFlow/cancel"));
        String q = lastRequest("/lwbaoproSvc/gwn/s/workFlow/cancel").query;
        assertTrue(q, q.contains("workFlowId=wf-budget-1"));
        // The posted reason contains a space that the expected body lacks, so the screen must send
        // the reason with whitespace removed.
        assertEquals("{\"turnbackReason\":\"单价偏高\"}", lastRequest("/lwbaoproSvc/gwn/s/workFlow/cancel").body);
    }

    @Test
    public void editorOpensABudgetChangeAndADemandOrderWhoseCreatorHasNoAuthorityEntry() throws Exception {
        enter();
        WorkFlow budget = workFlow("/lwbaoproSvc/gwn/s/workFlow/search", 0);
        // With the authority list cleared, the flow has no authority entry for anyone, including
        // its creator.
        budget.getAuthorityList().clear();
        BudgetDetailNewActivity b = open(BudgetDetailNewActivity.class, host -> BudgetDetailNewActivity.launchMe(host, budget, UserAuthority.EDIT));
        // With EDIT authority and no entry, the pass button must be GONE.
        assertEquals(View.GONE, b.findViewById(R.id.btn_approval_pass).getVisibility());
        // Index 1 of the same reply is the demand-order flow.
        WorkFlow order = workFlow("/lwbaoproSvc/gwn/s/workFlow/search", 1);
        order.getAuthorityList().clear();
        DemandOrderDetailActivity d = open(DemandOrderDetailActivity.class, host -> DemandOrderDetailActivity.launchMe(host, order, UserAuthority.EDIT));
        assertEquals(View.GONE, d.findViewById(R.id.btn_approval_pass).getVisibility());
    }

    @Test
    public void demandOrderWaitingForMeIsExportedAndApproved() throws Exception {
        enter();
        WorkFlow wf = workFlow("/lwbaoproSvc/gwn/s/workFlow/search", 1);
        DemandOrderDetailActivity d = open(DemandOrderDetailActivity.class, host -> DemandOrderDetailActivity.launchMe(host, wf, UserAuthority.CONFIRM));
        // Once open, the screen requests the order's export without any tap; the order id no1
        // travels in the query.
        waitUntil(() -> requested("/lwbaoproSvc/gwn/s/guarantee/exportDemandOrder"));
        assertTrue(lastRequest("/lwbaoproSvc/gwn/s/guarantee/exportDemandOrder").query.contains("id=no1"));
        assertEquals(View.VISIBLE, d.findViewById(R.id.btn_approval_pass).getVisibility());
        d.findViewById(R.id.btn_approval_pass).performClick();
        // Approving first shows a confirmation dialog; the confirm request is only sent after its
        // confirm label is clicked.
        clickInDialog("确定");
        waitUntil(() -> requested("/lwbaoproSvc/gwn/s/workFlow/confirm"));
        assertTrue(lastRequest("/lwbaoproSvc/gwn/s/workFlow/confirm").query.contains("workFlowId=wf-order-1"));
    }

    @Test
    public void demandOrderOpenedFromItsListShowsItsDocumentFromTheServer() throws Exception {
        enter();
        // Takes the order out of the flow's first document, because this launchMe overload takes a
        // NeedOrder rather than a work flow.
        NeedOrder order = workFlow("/lwbaoproSvc/gwn/s/workFlow/search", 1).getDocInfoList().get(0).getDocInfo().getDocNeedOrder();
        DemandOrderDetailActivity d = open(DemandOrderDetailActivity.class, host -> DemandOrderDetailActivity.launchMe(host, order));
        // The first child of the file view is a TextView that shows the file name.
        TextView document = (TextView) ((ViewGroup) d.findViewById(R.id.mSuperFileView)).getChildAt(0);
        // The name ending in .docx is taken as the sign that the download has finished.
        waitUntil(d, () -> document.getText().toString().endsWith(".docx"));
        assertTrue(requested("/order/DD-2024-001.docx"));
        // The file saved under folder 007 of external storage must match the server's file byte
        // for byte.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data/order/DD-2024-001.docx")),
                Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "007/" + document.getText()).toPath()));
    }

    @Test
    public void needPlanShowsItsDocumentAndExportsItsDetail() throws Exception {
        enter();
        // The plan flow comes from a reply under /api rather than /lwbaoproSvc, and so do all of
        // its requests below.
        WorkFlow wf = workFlow("/api/gwn/s/workFlow/search", 0);
        PlanDetailActivity d = open(PlanDetailActivity.class, host -> PlanDetailActivity.launchMe(host, wf, UserAuthority.CONFIRM));
        assertShows(d, "JH-2024-001", "三号楼主体结构钢筋需用计划", "合同物资-采购", "一般材料", "螺纹钢", "按进度分三批进场");
        // Tapping detail requests the export of the plan's material need; the URL in the reply is
        // then opened as a started activity.
        d.findViewById(R.id.detail).performClick();
        waitUntil(() -> requested("/api/gwn/s/documentation/exportMaterialNeed"));
        String q = lastRequest("/api/gwn/s/documentation/exportMaterialNeed").query;
        // id db1 with type 1 identifies the first plan's detail export.
        assertTrue(q, q.contains("id=db1") && q.contains("type=1"));
        assertEquals("https://files.example/plan/JH-2024-001.xlsx", startedFile(d));
        d.findViewById(R.id.btn_approval_pass).performClick();
        clickInDialog("确定");
        waitUntil(() -> requested("/api/gwn/s/workFlow/confirm"));
        assertTrue(lastRequest("/api/gwn/s/workFlow/confirm").query.contains("workFlowId=wf-plan-1"));

        // the second plan (db2) hands over its own detail
        WorkFlow second = workFlow("/api/gwn/s/workFlow/search/wf-plan-2", 0);
        // Opened with VIEW authority, because only the detail export is checked for the second
        // plan.
        PlanDetailActivity d2 = open(PlanDetailActivity.class, host -> PlanDetailActivity.launchMe(host, second, UserAuthority.VIEW));
        d2.findViewById(R.id.detail).performClick();
        // A URL different from the first plan's shows that each screen opens the file from its own
        // export reply.
        assertEquals("https://files.example/plan/JH-2024-002.xlsx", startedFile(d2));
    }

    /** The file that the screen's 明细 查看 opened, once the export has answered. */
    private static String startedFile(android.app.Activity screen) throws Exception {
        // The export answers asynchronously, so this polls until the screen has queued a start;
        // the returned value is that intent's data string.
        waitUntil(screen, () -> org.robolectric.Shadows.shadowOf(screen).peekNextStartedActivity() != null);
        return nextStarted(screen).getDataString();
    }
}
