/*
 * Robolectric tests of the purchase, contract and settlement screens. Each test calls start first
 * so the signed-in role may edit purchases, then builds a screen with open, drives it through
 * click, type, press, clickRow or clickText, and checks toasts, visible text, started intents,
 * EventBus events caught by Catcher, or the requests sent. Fixture data comes from JSON files read
 * by json, and flow and settlement turn such data into WorkFlow objects for the approval screens.
 * click, clickRow and press idle the main looper afterwards so work posted by the action runs
 * before the next check.
 */
package com.zj.fennetor.modules.material_purchase;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zj.fennetor.AppTestBase;
import com.zj.fennetor.R;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.app.AppApplication;
import com.zj.fennetor.app.AppPreferenceCenter;
import com.zj.fennetor.bean.ne.user.UserProjectRole;
import com.zj.fennetor.bean.ne.warehouse.MaterialPerchase;
import com.zj.fennetor.bean.ne.warehouse.MaterialType;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.bean.DemandEntry;
import com.zj.fennetor.bean.ne.material_new.CbMaterialContract;
import com.zj.fennetor.bean.ne.material_new.ContractCostSettlement;
import com.zj.fennetor.bean.ne.material_new.CostSettlement;
import com.zj.fennetor.bean.ne.materiel.UserAuthority;
import com.zj.fennetor.bean.ne.materiel.WorkFlow;
import com.zj.fennetor.datareturn.BusinessReturn;
import com.zj.fennetor.modules.material_purchase.activity.ContractDetailActivity;
import com.zj.fennetor.modules.material_purchase.activity.ContractFilterActivity;
import com.zj.fennetor.modules.material_purchase.activity.CreatePurchaseActivity;
import com.zj.fennetor.modules.material_purchase.activity.PurchasePayDetailActivity;
import com.zj.fennetor.modules.material_purchase.activity.SettleDetailActivity;
import com.zj.fennetor.modules.material_purchase.activity.SettleFilterActivity;
import com.zj.fennetor.modules.material_purchase.activity.SettleListActivity;
import com.zj.fennetor.bean.ne.material_new.MaterialContract;
import com.zj.fennetor.modules.material_purchase.activity.SettleFinalDetailActivity;
import com.zj.fennetor.modules.material_purchase.activity.SettleLabourDetailActivity;
import com.zj.fennetor.modules.material_purchase.activity.SettlementHistoryActivity;
import com.zj.fennetor.modules.material_purchase.activity.SettlementLabourListActivity;
import com.zj.fennetor.modules.material_purchase.activity.SettlementResourceActivity;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.modules.material_purchase.activity.CreatePurchaseCategoryActivity;
import com.zj.fennetor.modules.material_purchase.activity.PurchaseDetailActivity;
import com.zj.fennetor.modules.material_purchase.activity.SelectCategoryActivity;
import com.zj.fennetor.modules.material_purchase.activity.SettingAlarmActivity;
import com.zj.fennetor.modules.material_purchase.activity.WarehousePurchaseActivity;
import com.zj.fennetor.modules.material_purchase.activity.WatchPurchaseActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import server.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MaterialPurchaseTest extends AppTestBase {

    /** Signs in as a user who may edit purchases, with the program's data loaded. */
    private void start() throws Exception {
        signIn();
        // The role is read, changed and written back through setUserRole so the stored role
        // carries the edit flag the screens read.
        AppPreferenceCenter center = AppApplication.getInstance().getCenters().getPreferenceCenter();
        UserProjectRole role = center.getUserRole();
        role.setMaterialPerchaseEditEnable(1);
        center.setUserRole(role);
        // Marking data loaded is last, after the role is in place.
        AppApplication.getInstance().getCenters().getDataCenter().setLoaded(true);
    }

    private <A extends Activity> A open(Class<A> cls, Intent intent) throws Exception {
        // setClass aims the given intent at cls, so intents taken from nextStarted or built by
        // hand both work; setup() brings the activity to a resumed, visible state.
        final A a = Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get();
        // Waits until the layout has been placed in the content frame, so view lookups after open
        // find their views.
        waitFor(() -> ((ViewGroup) a.findViewById(android.R.id.content)).getChildCount() > 0);
        return a;
    }

    private static String text(Activity a) {
        return visibleText(a.getWindow().getDecorView()).toString();
    }

    private static void idle() {
        // Runs everything queued on the main looper, so handlers and posted callbacks started by a
        // click complete synchronously within the test.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling after the click lets a dialog, toast or started activity from the click be
        // observed straight away.
        idle();
    }

    /**
     * id names an included field layout; the value is typed into its inner et_value EditText, so
     * id itself need not be an EditText.
     */
    private static void type(Activity a, int id, String value) {
        ((android.widget.EditText) a.findViewById(id).findViewById(R.id.et_value)).setText(value);
    }

    private static String toast() {
        // Only the newest toast is returned, so each check must follow the action that shows it.
        return ShadowToast.getTextOfLatestToast();
    }

    /** Presses a button of the alert dialog shown last. */
    private static void press(int which) {
        // Dialogs are scanned from newest to oldest; dismissed dialogs and non-alert dialogs are
        // skipped, and if none match nothing is pressed.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof AlertDialog && shown.get(i).isShowing()) {
                ((AlertDialog) shown.get(i)).getButton(which).performClick();
                break;
            }
        }
        // The press can start a request or close the dialog, so the looper is idled after it.
        idle();
    }

    static boolean clickText(View v, String label) {
        // An invisible view cuts off its whole subtree, so hidden buttons with the same label are
        // never clicked.
        if (v.getVisibility() != View.VISIBLE) return false;
        if (v instanceof TextView && label.equals(((TextView) v).getText().toString())) {
            // performClick is true only when a click listener ran; a matching label without a
            // listener returns false and the search goes on to later siblings.
            return v.performClick();
        }
        if (v instanceof ViewGroup) {
            // Children are searched depth first in layout order, so the first clickable match
            // wins.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (clickText(((ViewGroup) v).getChildAt(i), label)) return true;
            }
        }
        return false;
    }

    private static <T> T json(String path, TypeToken<T> type) throws Exception {
        // The path is relative to the working directory and the bytes are decoded as UTF-8 before
        // Gson parses them into the type captured by the TypeToken.
        return new Gson().fromJson(new String(Files.readAllBytes(Paths.get("stubs/server/data/" + path)),
                StandardCharsets.UTF_8), type.getType());
    }

    private static MaterialPerchase purchase(int index) throws Exception {
        // index picks from the fixture's purchase list: index 0 is the purchase the tests expect
        // with id mp1, and index 2 is a tool purchase.
        return json("svc/gwn/s/materialPerchase/getByUser.json", new TypeToken<DataResult<WarehouseResult>>() {})
                .getData().getMaterialPerchaseList().get(index);
    }

    private static void clickRow(Activity a, int listId, int position) {
        ((RecyclerView) a.findViewById(listId)).findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    @Test
    public void purchasesAreGroupedByBudgetCategory() throws Exception {
        start();
        WarehousePurchaseActivity a = open(WarehousePurchaseActivity.class, new Intent());
        waitFor(() -> text(a).contains("钢材") && text(a).contains("水泥"));
        // The header total is expected to be the sum of the listed purchases, 30 in tonnes.
        assertTrue(text(a), text(a).contains("累计总采购：30吨"));
        clickRow(a, R.id.rv_purchase, 0);
        // Clicking the first row, a category group, is expected to reveal its material rows.
        waitFor(() -> text(a).contains("螺纹钢"));
        clickRow(a, R.id.rv_purchase, 1);
        Intent watch = nextStarted(a);
        assertEquals(WatchPurchaseActivity.class.getName(), watch.getComponent().getClassName());
        // The total shown in the header is handed on as a double extra.
        assertEquals(30.0, watch.getDoubleExtra("total_purchase", 0), 0.001);
        // the add button asks for the type, then opens the form with the warehouse
        click(a, R.id.cv_add);
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // The newest shown dialog is taken to be the type chooser opened by the add button.
        android.widget.ListView types = ((AlertDialog) shown.get(shown.size() - 1)).getListView();
        // Picking row 1 is expected to map to MaterialType.TOOL, as the last assertion checks.
        types.performItemClick(types.getAdapter().getView(1, null, types), 1, 1);
        Intent add = nextStarted(a);
        assertEquals(CreatePurchaseCategoryActivity.class.getName(), add.getComponent().getClassName());
        // The form receives the warehouse id under the extra "id".
        assertEquals("w5001", add.getStringExtra("id"));
        assertEquals(MaterialType.TOOL, add.getSerializableExtra("type"));
    }

    @Test
    public void purchaseHistorySumsToTheTotalAndOpensADetail() throws Exception {
        start();
        // The intent carries the same purchase and total that the purchase list would pass.
        WatchPurchaseActivity a = open(WatchPurchaseActivity.class, new Intent().putExtra("purchase", purchase(0)).putExtra("total_purchase", 30.0));
        waitFor(() -> text(a).contains("采购：10.00吨"));
        // 20 + 10 bought so far, as the list's total
        assertEquals("30.00吨", ((TextView) a.findViewById(R.id.tv_purchase)).getText().toString());
        clickRow(a, R.id.rv_purchase, 0);
        Intent detail = nextStarted(a);
        assertEquals(PurchaseDetailActivity.class.getName(), detail.getComponent().getClassName());
        PurchaseDetailActivity d = open(PurchaseDetailActivity.class, detail);
        assertTrue(text(d), text(d).contains("螺纹钢") && text(d).contains("首批"));

        // the tool mp3 has its own entries, which add up to its total
        WatchPurchaseActivity tool = open(WatchPurchaseActivity.class, new Intent().putExtra("purchase", purchase(2)).putExtra("total_purchase", 6.0));
        waitFor(() -> text(tool).contains("采购：4.00个") && text(tool).contains("采购：2.00个"));
        // The tool total is expected as "6个", without the two decimals the first purchase shows.
        assertEquals("6个", ((TextView) tool.findViewById(R.id.tv_purchase)).getText().toString());
        clickRow(tool, R.id.rv_purchase, 0);
        // The started intent is opened directly, so the detail screen reads the extras the history
        // list put in it.
        PurchaseDetailActivity toolDetail = open(PurchaseDetailActivity.class, nextStarted(tool));
        assertTrue(text(toolDetail), text(toolDetail).contains("电焊机"));
    }

    @Test
    public void addingToAPurchaseChecksTheAmountAndSendsIt() throws Exception {
        start();
        CreatePurchaseActivity a = open(CreatePurchaseActivity.class, new Intent().putExtra("purchase", purchase(0)).putExtra("total_purchase", 30.0));
        // Submitting with the count empty must be rejected with a toast before any request is
        // made.
        click(a, R.id.btn_submit);
        assertEquals("请输入正确数量", toast());
        type(a, R.id.etx_count, "5");
        click(a, R.id.btn_submit);
        // A valid count raises a confirmation dialog; the request is only sent after its positive
        // button.
        press(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> requested("materialPerchaseHistory/add"));
        // The typed 5 is sent as the double 5.0 together with the purchase id mp1.
        assertTrue(lastRequest("materialPerchaseHistory/add").query.contains("id=mp1&amount=5.0"));
    }

    @Test
    public void alarmSettingSavesTheReminder() throws Exception {
        start();
        SettingAlarmActivity a = open(SettingAlarmActivity.class, new Intent().putExtra("item", purchase(0)));
        ((android.widget.EditText) a.findViewById(R.id.et_alarm)).setText("3");
        // Saving typed 3 is expected to turn the reminder on and send the threshold as 3.0.
        click(a, R.id.btn_submit);
        waitFor(() -> requested("materialPerchase/update/reminding"));
        assertTrue(lastRequest("materialPerchase/update/reminding").query.contains("id=mp1&enableReminding=1&amountReminding=3.0"));
    }

    @Test
    public void newPurchaseTakesTheBudgetCategoryAndName() throws Exception {
        start();
        CreatePurchaseCategoryActivity a = open(CreatePurchaseCategoryActivity.class, new Intent()
                .putExtra("type", MaterialType.MATERIEL).putExtra("id", "w5001"));
        // The category is checked before the name, so an empty form reports the missing type
        // first.
        click(a, R.id.btn_submit);
        assertEquals("请选择类型", toast());
        click(a, R.id.etx_category);
        Intent pick = nextStarted(a);
        // The picker is opened from the intent the form started, so the request code and extras
        // match.
        SelectCategoryActivity s = open(SelectCategoryActivity.class, pick);
        waitFor(() -> text(s).contains("水泥"));
        // the search narrows the budget list
        ((android.widget.EditText) s.findViewById(R.id.et_search)).setText("钢");
        idle();
        // After typing the filter and idling, the non-matching budget category must be gone from
        // the list.
        assertTrue(!text(s).contains("水泥"));
        clickRow(s, R.id.rv_search, 0);
        // Robolectric does not carry results between separately built activities, so the picker's
        // result code and intent are handed to the form by hand under the intent it was started
        // with.
        Shadows.shadowOf(a).receiveResult(pick, Shadows.shadowOf(s).getResultCode(), Shadows.shadowOf(s).getResultIntent());
        assertTrue(text(a), text(a).contains("钢材"));
        click(a, R.id.btn_submit);
        assertEquals("请输入名称", toast());
        // The material name arrives over EventBus, so posting the event stands for choosing a
        // material elsewhere.
        de.greenrobot.event.EventBus.getDefault().post(new com.zj.fennetor.modules.material_purchase.event.SelectMaterialEvent("圆钢", null));
        type(a, R.id.etx_count, "10");
        click(a, R.id.btn_submit);
        press(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> requested("materialPerchase/add"));
        String body = lastRequest("materialPerchase/add").body;
        // The body must carry the chosen name, the budget id of the picked category and the
        // warehouse id from the intent.
        assertTrue(body, body.contains("\"materialName\":\"圆钢\"") && body.contains("\"materialBudgetId\":\"mb1\"")
                && body.contains("\"warehouseId\":\"w5001\""));
    }

    /** A submitted flow waiting for the signed-in user, carrying the given document. */
    private static WorkFlow flow(String id, String docInfo) {
        // docInfo is spliced into JSON after createrId, so it must be one or more comma-separated
        // members such as "\"key\":{...}", without braces.
        return new Gson().fromJson("{\"id\":\"" + id + "\",\"status\":\"SUBMIT\","
                + "\"confirmInfoList\":[{\"id\":\"ci1\",\"confirmerId\":\"u1001\",\"status\":\"WAIT\"}],"
                + "\"authorityList\":[{\"userId\":\"u2001\"}],"
                + "\"docInfoList\":[{\"docInfo\":{\"createrId\":\"u2001\"," + docInfo + "}}]}", WorkFlow.class);
    }

    private static void approve(Activity a) throws Exception {
        // The pass button opens a dialog; clickText then finds its confirm label inside the newest
        // dialog.
        click(a, R.id.btn_approval_pass);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // The confirm click can post the request, so the looper is idled again.
        idle();
    }

    private static ContractCostSettlement settlement(int index) throws Exception {
        // The history entry is later serialized back to JSON with Gson to fill a flow's document.
        return json("lwbaoproSvc/gwn/s/documentation/getContractCostSettlementHistory.json",
                new TypeToken<DataResult<BusinessReturn>>() {}).getData().getHistoryList().get(index);
    }

    @Test
    public void contractDetailShowsWhatIsStillOwed() throws Exception {
        start();
        CbMaterialContract contract = json("lwbaoproSvc/gwn/s/documentation/getCostContractByConId/cb1.json",
                new TypeToken<DataResult<DemandEntry>>() {}).getData().getCbMaterialContract();
        ContractDetailActivity a = open(ContractDetailActivity.class, new Intent().putExtra("contract", contract));
        // The wait targets the last label of the amounts block so all figures are laid out before
        // they are read.
        waitFor(() -> text(a).contains("欠收发票/收据(元)"));
        // 300,000 of the 1,200,000 settlement paid, 226,000 of it invoiced
        String t = text(a);
        // From the fixture: 1,200,000 − 300,000 paid gives 900,000.00 owed, and 1,200,000 −
        // 226,000 invoiced gives 974,000.00 still to invoice.
        assertTrue(t, t.contains("尚欠金额(元), 900,000.00") && t.contains("欠收发票/收据(元), 974,000.00"));
        assertTrue(t.contains("钢筋采购合同") && t.contains("合计"));
    }

    /**
     * EventBus of this library finds subscribers by the public method name onEvent, so the class
     * and method must stay public.
     */
    public static class Catcher {
        public EventManager last;

        public void onEvent(EventManager e) {
            // Only the most recent event is kept, so assertions see the last one posted.
            last = e;
        }
    }

    @Test
    public void contractFilterPostsTheTypedName() throws Exception {
        start();
        Catcher catcher = new Catcher();
        // The catcher is registered before the screen is opened and unregistered right after the
        // submit, so only events from this screen are recorded.
        de.greenrobot.event.EventBus.getDefault().register(catcher);
        ContractFilterActivity a = open(ContractFilterActivity.class, new Intent().putExtra("flag", 0).putExtra("title", "采购管理-合同"));
        idle();
        assertTrue(text(a), text(a).contains("一般材料") && text(a).contains("采购管理-合同"));
        ((android.widget.EditText) a.findViewById(R.id.et_search)).setText("钢筋");
        click(a, R.id.tv_submit);
        de.greenrobot.event.EventBus.getDefault().unregister(catcher);
        // The type and name are read from the last event; submitting must also finish the filter
        // screen.
        assertEquals(62, catcher.last.getType());
        assertEquals("钢筋", catcher.last.getName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void paymentApprovalShowsThePaymentAndConfirms() throws Exception {
        start();
        // The stillOwePrice of 126,000 matches 226,000 total less 100,000 already paid.
        WorkFlow wf = flow("wf45", "\"docCostPayment\":{\"contractName\":\"钢筋采购合同\",\"contractPrice\":226000,\"totalPrice\":226000,"
                + "\"totalPayPrice\":100000,\"stillOwePrice\":126000,\"thisPayment\":50000,\"payType\":1,\"receivingUnit\":\"示例建材有限公司\","
                + "\"receivingBankName\":\"建设银行\",\"receivingAccount\":\"6200001\",\"remarks\":\"第二笔\"}");
        PurchasePayDetailActivity a = open(PurchasePayDetailActivity.class, new Intent().putExtra("workFlow", wf)
                .putExtra("authority", UserAuthority.CONFIRM));
        // Amounts are expected with thousands separators and two decimals.
        assertTrue(text(a), text(a).contains("126,000.00") && text(a).contains("50,000.00") && text(a).contains("建设银行"));
        approve(a);
        waitFor(() -> requested("workFlow/confirm"));
        // Confirming sends the flow's id as workFlowId in the query.
        assertTrue(lastRequest("workFlow/confirm").query.contains("workFlowId=wf45"));
    }

    @Test
    public void settlementApprovalTotalsTheLinesAndConfirms() throws Exception {
        start();
        // The first history entry becomes the flow's settlement document, so the screen shows
        // fixture lines.
        WorkFlow wf = flow("wf44", "\"docContractCostSettlement\":" + new Gson().toJson(settlement(0)));
        SettleDetailActivity a = open(SettleDetailActivity.class, new Intent().putExtra("workFlow", wf)
                .putExtra("authority", UserAuthority.CONFIRM));
        // 90,400 + 33,900 settled with tax
        assertTrue(text(a), text(a).contains("合计结算含税金额124,300.00元"));
        // Approval mode is expected to show the contract, a count of 2 lines, and no history link.
        assertTrue(text(a).contains("钢筋采购合同") && text(a).contains("2条") && !text(a).contains("查看历史记录"));
        approve(a);
        waitFor(() -> requested("workFlow/confirm"));
        assertTrue(lastRequest("workFlow/confirm").query.contains("workFlowId=wf44"));
    }

    @Test
    public void settlementHistoryOpensAPastSettlementAndItsSources() throws Exception {
        start();
        SettlementHistoryActivity h = open(SettlementHistoryActivity.class, new Intent().putExtra("position", 0).putExtra("settlementId", "cb1"));
        // Both the added and the changed settlements of the history must be listed, the change as
        // a negative amount.
        waitFor(() -> text(h).contains("新增：124,300.00元") && text(h).contains("变更：-5,000.00元"));
        assertTrue(lastRequest("getContractCostSettlementHistory").body.contains("\"contractId\":\"cb1\""));
        clickRow(h, R.id.rv_list, 0);
        Intent detail = nextStarted(h);
        assertEquals(SettleDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The history list marks the detail it opens with history=true, which hides the history
        // link there.
        assertTrue(detail.getBooleanExtra("history", false));
        SettleDetailActivity d = open(SettleDetailActivity.class, detail);
        assertTrue(text(d), !text(d).contains("查看历史记录") && text(d).contains("三月结算"));
        click(d, R.id.settle_resource);
        Intent sources = nextStarted(d);
        SettlementResourceActivity r = open(SettlementResourceActivity.class, sources);
        // The sources screen is opened from the intent the detail screen started.
        assertTrue(text(r), text(r).contains("入库单RK-2024-002") && text(r).contains("结算资料来源"));
    }

    @Test
    public void finalSettlementApprovalConfirms() throws Exception {
        start();
        WorkFlow wf = flow("wf43", "\"docContractCostSettlement\":{\"contractName\":\"钢筋采购合同\",\"contractId\":\"cb1\","
                + "\"inContractTaxAmount\":226000,\"finalSettlementTaxAmount\":210000,\"jangliDescription\":\"按实结算\"}");
        SettleFinalDetailActivity a = open(SettleFinalDetailActivity.class, new Intent().putExtra("workFlow", wf)
                .putExtra("authority", UserAuthority.CONFIRM));
        assertTrue(text(a), text(a).contains("210,000.00元") && text(a).contains("按实结算"));
        approve(a);
        waitFor(() -> requested("workFlow/confirm"));
        assertTrue(lastRequest("workFlow/confirm").query.contains("workFlowId=wf43"));
    }

    @Test
    public void finalSettlementOpensForEditWhenItsCreatorHasNoAuthorityEntry() throws Exception {
        start();
        WorkFlow wf = flow("wf43", "\"docContractCostSettlement\":{\"contractName\":\"钢筋采购合同\",\"finalSettlementTaxAmount\":210000}");
        // The creator is changed to a user absent from the flow's authority list, which holds only
        // u2001.
        wf.getDocInfoList().get(0).getDocInfo().setCreaterId("u3001");
        SettleFinalDetailActivity a = open(SettleFinalDetailActivity.class, new Intent().putExtra("workFlow", wf)
                .putExtra("authority", UserAuthority.EDIT));
        // With EDIT authority the screen must still open and show the amount.
        assertTrue(text(a), text(a).contains("210,000.00元"));
    }

    @Test
    public void aContractsCostSettlementTabsListTheirOwnSettlements() throws Exception {
        start();
        // PurchaseSettleFragment's 劳务 rows: SettlementLabourListActivity.launchMe(mActivity, id, contractName)
        SettlementLabourListActivity a = open(SettlementLabourListActivity.class, new Intent().putExtra("cId", "cb2").putExtra("title", "主体劳务分包合同"));
        List<android.support.v4.app.Fragment> pages = a.getSupportFragmentManager().getFragments();
        // Both pages must exist and each adapter must hold exactly one settlement before the ids
        // are compared.
        waitFor(() -> pages.size() == 2 && settlements(pages.get(0)).size() == 1 && settlements(pages.get(1)).size() == 1);
        // 合同内结算 (contractType 1) and 合同外结算 (2) of this contract
        assertEquals("cs1", ((CostSettlement) settlements(pages.get(0)).get(0)).getId());
        assertEquals("cs2", ((CostSettlement) settlements(pages.get(1)).get(0)).getId());
        // 查看合同 opens this contract (cb2), not another one
        click(a, R.id.tv_view_contract);
        // Waits for the started activity to be recorded before nextStarted reads it.
        waitFor(() -> Shadows.shadowOf(a).peekNextStartedActivity() != null);
        ContractDetailActivity d = open(ContractDetailActivity.class, nextStarted(a));
        waitFor(() -> text(d).contains("主体劳务分包合同"));
        // The detail must show the second contract's number and party, and none of the steel
        // contract's text.
        assertTrue(text(d), text(d).contains("LW-2024-003") && text(d).contains("示例劳务有限公司") && !text(d).contains("钢筋采购合同"));
    }

    private static List<?> settlements(android.support.v4.app.Fragment page) {
        // The page's view must already be created; its list adapter is cast to BaseQuickAdapter to
        // read the rows it holds.
        return ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) ((RecyclerView) page.getView().findViewById(R.id.rv_list)).getAdapter()).getData();
    }

    @Test
    public void labourSettlementHistoryOpensAPastSettlement() throws Exception {
        start();
        SettlementHistoryActivity h = open(SettlementHistoryActivity.class, new Intent().putExtra("position", 2).putExtra("settlementId", "ls1"));
        waitFor(() -> text(h).contains("提交人:张建国"));
        // With position 2 the history is fetched by costSettlementId in the query, not by
        // contractId in a body.
        assertTrue(lastRequest("searchCostSettlementHistory/search").query.contains("costSettlementId=ls1"));
        clickRow(h, R.id.rv_list, 0);
        Intent detail = nextStarted(h);
        SettleLabourDetailActivity d = open(SettleLabourDetailActivity.class, detail);
        assertTrue(text(d), text(d).contains("主体劳务分包合同") && text(d).contains("300,000.00元") && text(d).contains("合同内结算来源"));
        assertTrue(!text(d).contains("查看历史记录"));
        click(d, R.id.contract);
        waitFor(() -> requested("getCostContractByConId"));
        // The contract button is expected to request the contract cb2 by id in the body.
        assertTrue(lastRequest("getCostContractByConId").body.contains("cb2"));
    }

    @Test
    public void settlementFilterClearsTheDatesAndPostsTheChosenStatus() throws Exception {
        start();
        MaterialContract contract = new MaterialContract();
        contract.setId("mc1");
        contract.setContractName("钢筋采购合同");
        SettleListActivity list = open(SettleListActivity.class, new Intent().putExtra("data", contract));
        ((ViewGroup) list.findViewById(R.id.pattern_header_right)).getChildAt(0).performClick();
        SettleFilterActivity a = open(SettleFilterActivity.class, nextStarted(list));
        assertTrue(text(a), text(a).contains("钢筋采购合同") && text(a).contains("重置"));
        ((android.widget.RadioButton) a.findViewById(R.id.state_settled)).setChecked(true);
        Catcher catcher = new Catcher();
        de.greenrobot.event.EventBus.getDefault().register(catcher);
        // 重置 empties both dates and checks 全部; 确定 then sends the status with no date range
        click(a, R.id.tv_clear);
        assertEquals("", ((TextView) a.findViewById(R.id.tv_time_begin)).getText().toString());
        assertEquals("", ((TextView) a.findViewById(R.id.tv_time_end)).getText().toString());
        assertTrue(((android.widget.RadioButton) a.findViewById(R.id.state_all)).isChecked());
        ((android.widget.RadioButton) a.findViewById(R.id.state_unsettled)).setChecked(true);
        click(a, R.id.tv_submit);
        de.greenrobot.event.EventBus.getDefault().unregister(catcher);
        assertEquals(87, catcher.last.getType());
        assertEquals("0", catcher.last.getStatus());
        // Begin and end dates of 0 mean no date range after the reset.
        assertEquals(0, catcher.last.getBeginDate());
        assertEquals(0, catcher.last.getEndDate());
        assertTrue(a.isFinishing());
        // the list asks again for the unsettled ones
        waitFor(() -> requested("materialContractSettlement/search") && lastRequest("materialContractSettlement/search").query.contains("payStatus=0"));
    }
}
