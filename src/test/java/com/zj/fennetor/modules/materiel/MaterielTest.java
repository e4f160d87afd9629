/*
 * Robolectric tests for the materiel module screens. Each test signs in through start(), opens one
 * activity from a hand-built Intent, and checks visible text, toasts, started Intents, and the
 * recorded request for a path. Expected figures come from JSON files under stubs/server/data, read
 * with json(), so values such as 12.50吨 match what the screens load for the same paths. Helpers
 * run the main looper by hand: idle() runs queued main-thread work, press() and pickItem() act on
 * the most recently shown dialog, and clickText() searches the view tree for a visible TextView.
 * Several tests set the static WarehouseActivity.userOrCompany before opening a screen.
 */
package com.zj.fennetor.modules.materiel;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zj.fennetor.AppTestBase;
import com.zj.fennetor.R;
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.app.AppApplication;
import com.zj.fennetor.app.AppPreferenceCenter;
import com.zj.fennetor.bean.ne.user.UserProjectRole;
import com.zj.fennetor.bean.ne.warehouse.MaterialTransaction;
import com.zj.fennetor.bean.ne.warehouse.WarehouseItem;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.bean.ne.warehouse.SearchItem;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.bean.ne.warehouse.WarehouseSubItem;
import com.zj.fennetor.modules.materiel.activity.BuyActivity;
import com.zj.fennetor.modules.materiel.activity.DeleteActivity;
import com.zj.fennetor.modules.materiel.activity.DeleteListActivity;
import com.zj.fennetor.modules.materiel.activity.FilterActivity;
import com.zj.fennetor.modules.materiel.activity.TransactionRecordActivity;
import com.zj.fennetor.modules.materiel.activity.WarehouseDetailActivity;
import com.zj.fennetor.modules.materiel.activity.MaterialUseActivity;
import com.zj.fennetor.modules.materiel.activity.MsgActivity;
import com.zj.fennetor.modules.materiel.activity.PurchaseActivity;
import com.zj.fennetor.modules.materiel.activity.RSPersonActivity;
import com.zj.fennetor.modules.materiel.activity.SelectPersonActivity;
import com.zj.fennetor.modules.materiel.activity.SelectProjectReceiverActivity;
import com.zj.fennetor.modules.materiel.activity.UsageActivity;
import com.zj.fennetor.modules.materiel.activity.WarehouseInDetailActivity;
import com.zj.fennetor.modules.materiel.activity.WarehouseInItemDetailActivity;
import com.zj.fennetor.modules.materiel.activity.SelectMaterialActivity;
import com.zj.fennetor.modules.materiel.activity.SelectPurchaseActivity;
import com.zj.fennetor.modules.materiel.activity.StockAlarmActivity;
import com.zj.fennetor.modules.materiel.activity.RSListActivity;
import com.zj.fennetor.modules.materiel.activity.SendActivity;
import com.zj.fennetor.modules.materiel.activity.ToolMaterialActivity;
import com.zj.fennetor.modules.materiel.activity.TransactionDetailActivity;
import com.zj.fennetor.modules.materiel.activity.WarehouseActivity;

import org.junit.Test;
import server.BackendStandIn;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MaterielTest extends AppTestBase {

    /** Signs in as a user who may edit the warehouse, with the program's data loaded. */
    private void start() throws Exception {
        // signIn comes first because the role edited below is the one stored by it.
        signIn();
        AppPreferenceCenter center = AppApplication.getInstance().getCenters().getPreferenceCenter();
        UserProjectRole role = center.getUserRole();
        // The role is changed on a local copy and must be saved back with setUserRole for the
        // screens to see it.
        role.setMaterialWarehouseEditEnable(1);
        center.setUserRole(role);
        // Marks the data center loaded.
        AppApplication.getInstance().getCenters().getDataCenter().setLoaded(true);
    }

    private <A extends Activity> A open(Class<A> cls, Intent intent) throws Exception {
        // setClass targets cls from the application context, so callers can pass a bare Intent or
        // one captured from startActivity. setup() runs the activity through create, start and
        // resume.
        final A a = Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get();
        // Waits until the content view has a child, so text and view lookups run on an inflated
        // layout.
        waitFor(() -> ((ViewGroup) a.findViewById(android.R.id.content)).getChildCount() > 0);
        return a;
    }

    private static String text(Activity a) {
        // The flattened visible text of the whole window, used as the haystack for every contains
        // check.
        return visibleText(a.getWindow().getDecorView()).toString();
    }

    private static void idle() {
        // Runs everything queued on the main looper, so posted callbacks and clicks take effect
        // before the next assertion.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses a button of the dialog shown last. */
    private static void press(int which) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Walks from newest to oldest and skips dismissed dialogs, so a closed earlier dialog
        // never receives the press. If none is showing, nothing is pressed but the looper still
        // idles.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof AlertDialog && shown.get(i).isShowing()) {
                ((AlertDialog) shown.get(i)).getButton(which).performClick();
                break;
            }
        }
        idle();
    }

    private static <T> T json(String path, TypeToken<T> type) throws Exception {
        // Reads relative to the working directory and decodes as UTF-8, so the Chinese names match
        // what the screens show.
        return new Gson().fromJson(new String(Files.readAllBytes(Paths.get("stubs/server/data/" + path)),
                StandardCharsets.UTF_8), type.getType());
    }

    private static WarehouseItem item(int index) throws Exception {
        // The stock list of getByUser.json. Tests rely on item(0) being the 12.50吨 螺纹钢 item of
        // warehouse w5001.
        return json("lwbaoproSvc/gwn/s/warehouse/getByUser.json", new TypeToken<HttpResult>() {})
                .getWarehouse().getItemList().get(index);
    }

    private static void clickRow(Activity a, int listId, int position) {
        RecyclerView list = a.findViewById(listId);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so an
        // off-screen position fails here with a NullPointerException.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    @Test
    public void companyWarehouseShowsItsStockAndNewDeliveries() throws Exception {
        start();
        WarehouseActivity a = open(WarehouseActivity.class, new Intent().putExtra("userId", "").putExtra("companyId", "c2001"));
        // Waits for both the stock row and the transaction search, since the red point and the
        // later assertions depend on each.
        waitFor(() -> text(a).contains("螺纹钢") && requested("materialTransaction/search"));
        assertTrue(text(a), text(a).contains("当前库存：12.50吨"));
        // below its alarm minimum of 20 t
        assertTrue(text(a).contains("库存低于20.00吨"));
        assertTrue(lastRequest("warehouse/getByUser").query.contains("companyId=c2001"));
        // The company id is sent as toUserId in the search body when the user id is empty.
        assertTrue(lastRequest("materialTransaction/search").body.contains("\"toUserId\":\"c2001\""));
        waitFor(() -> a.findViewById(R.id.red_point).getVisibility() == View.VISIBLE);
        // the menu's mode switch shows who the warehouse deals with
        java.lang.reflect.Field popup = WarehouseActivity.class.getDeclaredField("mPopupWindow");
        popup.setAccessible(true);
        ((android.widget.PopupWindow) popup.get(a)).getContentView().findViewById(R.id.tv_change_mode).performClick();
        idle();
        waitFor(() -> text(a).contains("劳务分包公司"));
        clickRow(a, R.id.rv_person, 0);
        Intent person = nextStarted(a);
        assertEquals(RSPersonActivity.class.getName(), person.getComponent().getClassName());
        // The first person row passes its warehouse w5001 on to the next screen under
        // "warehouse_id".
        assertEquals("w5001", person.getStringExtra("warehouse_id"));
    }

    @Test
    public void messagesFilterByTypeAndSigningConfirmsTheDelivery() throws Exception {
        start();
        List<MaterialTransaction> list = json("lwbaoproSvc/gwn/s/materialTransaction/search.json",
                new TypeToken<HttpResult>() {}).getMaterialTransactionList();
        // Wrapped in an ArrayList because putExtra accepts it as Serializable, unlike a plain
        // List.
        MsgActivity msg = open(MsgActivity.class, new Intent().putExtra("material_transaction", new ArrayList<>(list)).putExtra("id", "w1"));
        waitFor(() -> text(msg).contains("HRB400"));
        // Accepts the row with or without the spaced amount, so only the name is required.
        assertTrue(text(msg).contains("插入式振捣棒  2台") || text(msg).contains("插入式振捣棒"));
        clickRow(msg, R.id.rv_msg, 0);
        Intent detail = nextStarted(msg);
        assertEquals(TransactionDetailActivity.class.getName(), detail.getComponent().getClassName());
        // A row opened from the message list carries type 2 to the detail screen.
        assertEquals(2, detail.getIntExtra("type", 0));

        TransactionDetailActivity d = open(TransactionDetailActivity.class, detail);
        assertTrue(text(d), text(d).contains("立即签收"));
        d.findViewById(R.id.btn).performClick();
        // Signing only asks for confirmation; the confirm request follows the positive button.
        press(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> requested("materialTransaction/confirm"));
        assertTrue(lastRequest("materialTransaction/confirm").query.contains("id=mt11"));
        // The detail screen closes itself after a successful confirm.
        waitFor(() -> d.isFinishing());
    }

    private static String toast() {
        // Returns the text of the newest toast, or null if none was shown.
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /** Clicks a view and lets the click settle (the bound click handlers take one click a frame). */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    private static void type(Activity a, int id, String value) {
        ((android.widget.EditText) a.findViewById(id).findViewById(R.id.et_value)).setText(value);
    }

    @Test
    public void toolMaterialShowsTotalsAndWhoHoldsIt() throws Exception {
        start();
        // Set before the activity opens.
        WarehouseActivity.userOrCompany = "入库";
        ToolMaterialActivity a = open(ToolMaterialActivity.class, new Intent().putExtra("warehouse_item", item(0))
                .putExtra("user_id", "").putExtra("company_id", "c2001"));
        // Waits for both the holder "李强" and the total "20.00吨" to appear.
        waitFor(() -> text(a).contains("李强") && text(a).contains("20.00吨"));
        assertTrue(text(a), text(a).contains("5.00吨"));
        // item(0) belongs to w5001, which the holder lookup must query.
        assertTrue(lastRequest("warehouseSubItem/getByMaterial").query.contains("warehouseId=w5001"));
        // the row of a holder sent 6 t: its button sends more
        View send = ((RecyclerView) a.findViewById(R.id.rv_tool_material)).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_send);
        // A holder row's button reads "下发", and clicking it opens SendActivity with type 1.
        assertEquals("下发", ((android.widget.TextView) send).getText().toString());
        send.performClick();
        Intent next = nextStarted(a);
        assertEquals(SendActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("type", -1));
    }

    @Test
    public void sendRefusesMoreThanTheStockAndSendsTheTypedAmount() throws Exception {
        start();
        SendActivity a = open(SendActivity.class, new Intent().putExtra("item", new SearchItem("李强", "", "u2001"))
                .putExtra("id", "w5001").putExtra("name", "螺纹钢").putExtra("type", SendActivity.TYPE_SEND));
        waitFor(() -> text(a).contains("12.50吨"));
        // 20 exceeds the 12.50 t stock shown above, so the first press only raises the "数量不能超过库存"
        // toast and sends nothing.
        type(a, R.id.etx_count, "20");
        click(a, R.id.btn_send);
        assertEquals("数量不能超过库存", toast());
        type(a, R.id.etx_count, "3");
        click(a, R.id.btn_send);
        // The second press on the send button raises a confirmation dialog; only its positive
        // button sends.
        press(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> requested("materialTransaction/sendOrReturn"));
        BackendStandIn.LoggedRequest r = lastRequest("materialTransaction/sendOrReturn");
        // The chosen person u2001, warehouse w5001 and TYPE_SEND must all reach the query.
        assertTrue(r.query, r.query.contains("toUserId=u2001") && r.query.contains("warehouseId=w5001")
                && r.query.contains("transactionType=SEND"));
        // The typed "3" is sent as a floating amount, hence "3.0".
        assertTrue(r.body, r.body.contains("\"amount\":3.0"));
        waitFor(() -> a.isFinishing());
    }

    @Test
    public void aReturnIsSentAsAReturn() throws Exception {
        start();
        SendActivity a = open(SendActivity.class, new Intent().putExtra("item", new SearchItem("李强", "", "u2001"))
                .putExtra("id", "w5001").putExtra("name", "螺纹钢").putExtra("type", SendActivity.TYPE_RETURN_TOOL));
        waitFor(() -> text(a).contains("12.50吨"));
        type(a, R.id.etx_count, "3");
        click(a, R.id.btn_send);
        press(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> requested("materialTransaction/sendOrReturn"));
        assertTrue(lastRequest("materialTransaction/sendOrReturn").query.contains("transactionType=RETURN"));
    }

    @Test
    public void sendOfAMaterialTheWarehouseHasNoStockOfIsRefused() throws Exception {
        start();
        SendActivity a = open(SendActivity.class, new Intent().putExtra("item", new SearchItem("李强", "", "u2001"))
                .putExtra("id", "w5001").putExtra("name", "水泥").putExtra("type", SendActivity.TYPE_RETURN_MATERIAL));
        // Waits for the stock search to answer. The warehouse holds no 水泥, so the send is refused
        // with the toast before any confirmation.
        waitFor(() -> requested("warehouseItem/search"));
        type(a, R.id.etx_count, "3");
        click(a, R.id.btn_send);
        assertEquals("未获取到库存信息", toast());
    }

    @Test
    public void receiveSendListShowsTheDealingsWithOnePerson() throws Exception {
        start();
        // The first sub item of getByMaterial.json; its warehouse w6001 becomes toWarehouseId
        // below.
        WarehouseSubItem sub = json("svc/gwn/s/warehouseSubItem/getByMaterial.json", new TypeToken<DataResult<WarehouseResult>>() {})
                .getData().getWarehouseSubItemList().get(0);
        RSListActivity a = open(RSListActivity.class, new Intent().putExtra("sub_item", sub));
        waitFor(() -> requested("materialTransaction/searchByMaterial") && text(a).contains("需求方：李强"));
        // The list shows what was sent to 李强 (6.00 t) and the two amounts taken against it.
        assertTrue(text(a), text(a).contains("发出6.00吨") && text(a).contains("-4.00吨") && text(a).contains("-2.00吨"));
        assertTrue(lastRequest("materialTransaction/searchByMaterial").query.contains("toWarehouseId=w6001"));
    }

    @Test
    public void leftoverDisposalChecksTheAmountAndSendsIt() throws Exception {
        start();
        DeleteActivity a = open(DeleteActivity.class, new Intent().putExtra("item", item(0)));
        assertTrue(text(a), text(a).contains("12.50吨"));
        // With no amount typed, the button only raises the "请输入余料处理数量" toast.
        click(a, R.id.btn_delete);
        assertEquals("请输入余料处理数量", toast());
        type(a, R.id.etx_count, "2.5");
        click(a, R.id.btn_delete);
        press(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> requested("materialTransaction/orderOrUse"));
        BackendStandIn.LoggedRequest r = lastRequest("materialTransaction/orderOrUse");
        // A leftover disposal goes out as a WASTE transaction carrying the typed 2.5.
        assertTrue(r.query.contains("transactionType=WASTE") && r.body.contains("\"amount\":2.5"));
    }

    @Test
    public void materialUseSendsTheAmountAndUsage() throws Exception {
        start();
        MaterialUseActivity a = open(MaterialUseActivity.class, new Intent().putExtra("item", item(0)));
        // 13 is above the 12.50 t stock, so the first submit is refused.
        type(a, R.id.etx_count, "13");
        click(a, R.id.btn_submit);
        assertEquals("数量不能超过库存", toast());
        type(a, R.id.etx_count, "4");
        click(a, R.id.btn_submit);
        press(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> requested("materialTransaction/orderOrUse"));
        BackendStandIn.LoggedRequest r = lastRequest("materialTransaction/orderOrUse");
        // A use is sent as USE with the typed amount 4 as 4.0.
        assertTrue(r.query.contains("transactionType=USE") && r.body.contains("\"amount\":4.0"));
    }

    @Test
    public void stockAlarmSavesTheMinimum() throws Exception {
        start();
        StockAlarmActivity a = open(StockAlarmActivity.class, new Intent().putExtra("item", item(0)));
        // The alarm screen shows the item's current 12.50 stock before editing.
        assertTrue(text(a), text(a).contains("12.50"));
        ((android.widget.EditText) a.findViewById(R.id.et_alarm)).setText("8");
        click(a, R.id.btn_submit);
        waitFor(() -> requested("update/reminding"));
        // Saving a minimum both enables the reminder and sends the amount, in that order in the
        // query.
        assertTrue(lastRequest("update/reminding").query.contains("enableReminding=1&amountReminding=8"));
    }

    @Test
    public void buyingANewMaterialPicksItsNameAndBuys() throws Exception {
        start();
        // Set before the activity opens.
        WarehouseActivity.userOrCompany = "采购";
        BuyActivity a = open(BuyActivity.class, new Intent().putExtra("warehouseId", "w5001")
                .putExtra("type", com.zj.fennetor.bean.ne.warehouse.MaterialType.MATERIEL));
        // With no material chosen, buying is refused with the "请输入物料名称" toast.
        click(a, R.id.btn_buy);
        assertEquals("请输入物料名称", toast());
        // Clicking the name field opens the material picker instead of taking typed input.
        click(a, R.id.etx_name);
        Intent pick = nextStarted(a);
        assertEquals(SelectMaterialActivity.class.getName(), pick.getComponent().getClassName());
        SelectMaterialActivity s = open(SelectMaterialActivity.class, pick);
        waitFor(() -> text(s).contains("盘圆钢"));
        // Row 1 is "盘圆钢". No activity result is delivered here, yet the buy screen must show the
        // name right after the row click.
        clickRow(s, R.id.rv_search, 1);
        assertTrue(text(a), text(a).contains("盘圆钢"));
        type(a, R.id.etx_count, "6");
        click(a, R.id.btn_buy);
        press(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> requested("materialTransaction/orderOrUse"));
        BackendStandIn.LoggedRequest r = lastRequest("materialTransaction/orderOrUse");
        // Warehouse, MATERIEL type, the ton unit and ORDER must appear in the query in this order.
        assertTrue(r.query, r.query.contains("warehouseId=w5001&materialType=MATERIEL&unitType=WEIGHT_TON&transactionType=ORDER"));
        assertTrue(r.body, r.body.contains("盘圆钢"));
    }

    @Test
    public void purchaseSearchNarrowsAndStocksThePickedPurchase() throws Exception {
        start();
        SelectPurchaseActivity s = open(SelectPurchaseActivity.class, new Intent()
                .putExtra("type", com.zj.fennetor.bean.ne.warehouse.MaterialType.MATERIEL).putExtra("warehouse_id", "w5001"));
        waitFor(() -> text(s).contains("水泥"));
        assertTrue(text(s).contains("螺纹钢"));
        ((android.widget.EditText) s.findViewById(R.id.et_search)).setText("水");
        idle();
        // "水" keeps 水泥 and removes 螺纹钢.
        assertTrue(!text(s).contains("螺纹钢") && text(s).contains("水泥"));
        clickRow(s, R.id.rv_search, 0);
        Intent next = nextStarted(s);
        assertEquals(PurchaseActivity.class.getName(), next.getComponent().getClassName());

        PurchaseActivity p = open(PurchaseActivity.class, next);
        // bought 500, used 300
        assertTrue(text(p), text(p).contains("200袋"));
        type(p, R.id.etx_count, "50");
        click(p, R.id.btn_buy);
        press(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> requested("materialTransaction/orderOrUse"));
        // The typed 50 is sent as the purchase amount 50.0.
        assertTrue(lastRequest("materialTransaction/orderOrUse").body.contains("\"amount\":50.0"));
    }

    /** Clicks the shown text view that reads so (title bar buttons, menu rows). */
    private static void clickText(Activity a, String label) {
        clickText(a.getWindow().getDecorView(), label);
        idle();
    }

    /**
     * Depth-first search that skips an invisible view's whole subtree. It returns performClick's
     * result, so a matching view without a click listener returns false and the search goes on to
     * later views.
     */
    private static boolean clickText(View v, String label) {
        if (v.getVisibility() != View.VISIBLE) return false;
        if (v instanceof android.widget.TextView && label.equals(((android.widget.TextView) v).getText().toString())) {
            return v.performClick();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (clickText(((ViewGroup) v).getChildAt(i), label)) return true;
            }
        }
        return false;
    }

    @Test
    public void useRecordListsFinishedUses() throws Exception {
        start();
        TransactionRecordActivity a = open(TransactionRecordActivity.class, new Intent().putExtra("warehouse_item", item(0)));
        // The use record shows finished uses, with "消耗3.00吨" as the amount line.
        waitFor(() -> text(a).contains("消耗3.00吨"));
        assertTrue(text(a), text(a).contains("螺纹钢") && !text(a).contains("水泥"));
        String body = lastRequest("materialTransaction/search").body;
        // Use records are searched by type USE within the owning warehouse w5001.
        assertTrue(body, body.contains("\"type\":\"USE\"") && body.contains("\"ownerWarehouseId\":\"w5001\""));
    }

    @Test
    public void transactionDetailsNarrowToWhatWasSentAfterTheFilter() throws Exception {
        start();
        // Set before the activity opens.
        WarehouseActivity.userOrCompany = "入库";
        WarehouseDetailActivity a = open(WarehouseDetailActivity.class, new Intent().putExtra("warehouse_id", "w5001")
                .putExtra("type", com.zj.fennetor.bean.ne.warehouse.MaterialType.MATERIEL));
        waitFor(() -> text(a).contains("需求方：李强"));
        // Before filtering, rows of both sources show together with the send row to 李强.
        assertTrue(text(a), text(a).contains("来源：华东钢材") && text(a).contains("来源：入库"));
        clickText(a, "筛选");
        Intent filter = nextStarted(a);
        FilterActivity f = open(FilterActivity.class, filter);
        ((android.widget.RadioButton) f.findViewById(R.id.rb_send)).setChecked(true);
        clickText(f, "提交");
        org.robolectric.shadows.ShadowActivity sf = Shadows.shadowOf(f);
        // Hands the filter's own result code and data back to the detail screen as its activity
        // result.
        Shadows.shadowOf(a).receiveResult(filter, sf.getResultCode(), sf.getResultIntent());
        // After the send filter, the purchase source row disappears; the send row to 李强 stays.
        waitFor(() -> !text(a).contains("来源：华东钢材"));
        assertTrue(text(a), text(a).contains("需求方：李强") && !text(a).contains("来源：入库"));
    }

    @Test
    public void leftoverRecordsListTheWarehouseDisposals() throws Exception {
        start();
        DeleteListActivity a = open(DeleteListActivity.class, new Intent().putExtra("warehouse_id", "w5001").putExtra("name", "螺纹钢"));
        waitFor(() -> requested("materialTransaction/search") && text(a).contains("余料"));
        String body = lastRequest("materialTransaction/search").body;
        // Disposal records are searched by type WASTE and by the material name passed in the
        // Intent.
        assertTrue(body, body.contains("\"type\":\"WASTE\"") && body.contains("\"materialName\":\"螺纹钢\""));
    }

    @Test
    public void receiverSearchFindsPeopleAndOpensTheSendForm() throws Exception {
        start();
        SelectPersonActivity a = open(SelectPersonActivity.class, new Intent().putExtra("item", item(0))
                .putExtra("user_id", "").putExtra("company_id", "c2001"));
        ((android.widget.EditText) a.findViewById(R.id.et_search)).setText("陈");
        click(a, R.id.bn_search);
        waitFor(() -> text(a).contains("陈大勇"));
        // Checks only that a keyword parameter is present, not its value.
        assertTrue(lastRequest("userProjectRole/searchByKeyword").query.contains("keyword="));
        clickRow(a, R.id.rv_person, 0);
        Intent send = nextStarted(a);
        assertEquals(SendActivity.class.getName(), send.getComponent().getClassName());
        // The send form receives the material name from item(0).
        assertEquals("螺纹钢", send.getStringExtra("name"));
    }

    @Test
    public void usagePicksLevelsInOrderAndReturnsThem() throws Exception {
        start();
        UsageActivity a = open(UsageActivity.class, new Intent());
        waitFor(() -> requested("category/search"));
        // Choosing level two before level one is refused with a toast and opens no dialog.
        click(a, R.id.etx_level2);
        assertEquals("请先选择一级", toast());
        click(a, R.id.etx_level1);
        // Each level field opens a list dialog; pickItem chooses from the newest one.
        pickItem("一号楼");
        click(a, R.id.etx_level2);
        pickItem("主体结构");
        clickText(a, "提交");
        // Submitting sets the two chosen levels as the result extras.
        Intent result = Shadows.shadowOf(a).getResultIntent();
        assertEquals("一号楼", result.getStringExtra("result_value1"));
        assertEquals("主体结构", result.getStringExtra("result_value2"));
    }

    /** Picks the row that reads so in the list dialog shown last. */
    private static void pickItem(String label) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Takes the newest shown dialog and casts it to AlertDialog, so a different dialog on top
        // fails with ClassCastException.
        AlertDialog d = (AlertDialog) shown.get(shown.size() - 1);
        android.widget.ListView list = d.getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are compared by String.valueOf, so adapter items must print as their label.
            if (label.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                // Clicks through the ListView with a freshly built row view, which runs the
                // dialog's item listener just as a tap would.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                idle();
                return;
            }
        }
        // Names the missing label, so a changed list fails with a clear message.
        throw new AssertionError("no " + label);
    }

    @Test
    public void personReceiveSendShowsWhatWasExchangedWithThatPerson() throws Exception {
        start();
        WarehouseResult.WarehouseTransaction t = json("lwbaoproSvc/gwn/s/warehouse/getFromWarehouseInfo.json",
                new TypeToken<DataResult<WarehouseResult>>() {}).getData().getDataList().get(0);
        RSPersonActivity a = open(RSPersonActivity.class, new Intent().putExtra("transaction", t)
                .putExtra("warehouse_id", "w5001").putExtra("from_warehouse_id", t.getFromWarehouseId()));
        waitFor(() -> text(a).contains("电焊机"));
        assertTrue(text(a), text(a).contains(t.getFromUserName()));
        assertTrue(lastRequest("warehouseSubItem/getByFromWarehouseId").query.contains("fromWarehouseId=" + t.getFromWarehouseId()));
    }

    @Test
    public void projectReceiverListsTheCompanyProjects() throws Exception {
        start();
        // The Intent carries no company, so companyId=c2001 can only come from the signed-in
        // session.
        SelectProjectReceiverActivity a = open(SelectProjectReceiverActivity.class, new Intent());
        waitFor(() -> text(a).contains("城北综合楼改造项目"));
        assertTrue(lastRequest("project/searchProjectByCompanyId").query.contains("companyId=c2001"));
    }

    /** A submitted warehouse-in flow that waits for the signed-in user's approval. */
    private static final String WAREHOUSING_FLOW = "{\"id\":\"wf9001\",\"status\":\"SUBMIT\",\"type\":\"WAREHOUSE_IN\","
            + "\"confirmInfoList\":[{\"id\":\"ci1\",\"confirmerId\":\"u1001\",\"status\":\"WAIT\"}],"
            + "\"authorityList\":[{\"userId\":\"u2001\"}],"
            + "\"docInfoList\":[{\"docInfo\":{\"createrId\":\"u2001\",\"docWarehousing\":{\"id\":\"dw1\",\"warehousingCode\":\"RK-2024-001\","
            + "\"materialName\":\"螺纹钢\",\"needOrderCode\":\"XQ-001\",\"fromCompanyName\":\"华东钢材有限公司\",\"operationType\":1,\"dataType\":1,"
            + "\"materialUnit\":\"吨\",\"remarks\":\"按时到货\",\"modelList\":[{\"inboundQuantity\":12,\"modelMap\":{\"FLD_CODE\":\"M-001\",\"FLD_PINJIE\":\"HRB400 Φ12\"}}]}}}]}";

    @Test
    public void warehouseInApprovalShowsTheDocumentAndConfirms() throws Exception {
        start();
        // Built from WAREHOUSING_FLOW, whose one confirmer step waits for approval.
        com.zj.fennetor.bean.ne.materiel.WorkFlow wf = new Gson().fromJson(WAREHOUSING_FLOW, com.zj.fennetor.bean.ne.materiel.WorkFlow.class);
        WarehouseInDetailActivity a = open(WarehouseInDetailActivity.class, new Intent().putExtra("title", "入库详情")
                .putExtra("workFlow", wf).putExtra("authority", com.zj.fennetor.bean.ne.materiel.UserAuthority.CONFIRM));
        // Shows the document code from the flow, the operation label and a quantity header in the
        // material's unit.
        assertTrue(text(a), text(a).contains("RK-2024-001") && text(a).contains("新物资入库") && text(a).contains("数量（吨）"));
        // Clicking the detail row opens the line-item screen for the same document.
        click(a, R.id.warehouse_detail);
        Intent item = nextStarted(a);
        assertEquals(WarehouseInItemDetailActivity.class.getName(), item.getComponent().getClassName());
        WarehouseInItemDetailActivity d = open(WarehouseInItemDetailActivity.class, item);
        assertTrue(text(d), text(d).contains("知道了"));

        // Approval raises a dialog that is answered by its "确定" text rather than with press().
        click(a, R.id.btn_approval_pass);
        Dialog confirm = ShadowDialog.getLatestDialog();
        clickText(confirm.getWindow().getDecorView(), "确定");
        waitFor(() -> requested("workFlow/confirm"));
        assertTrue(lastRequest("workFlow/confirm").query.contains("workFlowId=wf9001"));
        // The confirm request names flow wf9001 in the query and carries CONFIRM in the body.
        assertTrue(lastRequest("workFlow/confirm").body.contains("CONFIRM"));
    }
}
