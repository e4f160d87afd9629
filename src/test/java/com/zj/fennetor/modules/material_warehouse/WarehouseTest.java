/*
 * Robolectric UI tests for the material warehouse screens. Each test drives screens through their
 * launch helpers or the Intents they start, then checks shown text, toasts, and the query or body
 * of the last recorded request to a path. Every test calls enter() first. Screens reached by
 * navigation are opened from the exact Intent the previous screen started, via nextStarted, so
 * each chain follows the app's own flow. manager() and menu() hold the setup that several tests
 * share: reaching a loaded manager screen and picking an entry from its title-bar menu.
 */
package com.zj.fennetor.modules.material_warehouse;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.warehouse.MaterialType;
import com.zj.fennetor.bean.ne.warehouse.WarehouseItem;
import com.zj.fennetor.modules.material_inquiry.MaterialTestBase;
import com.zj.fennetor.modules.material_warehouse.activity.FilterActivity;
import com.zj.fennetor.modules.material_warehouse.activity.MaterialDetailActivity;
import com.zj.fennetor.modules.material_warehouse.activity.MaterialWarehouseManagerActivity;
import com.zj.fennetor.modules.material_warehouse.activity.MsgRecordActivity;
import com.zj.fennetor.modules.material_warehouse.activity.PersonRecordActivity;
import com.zj.fennetor.modules.material_warehouse.activity.PurchaseRecordActivity;
import com.zj.fennetor.modules.material_warehouse.activity.RSListActivity;
import com.zj.fennetor.modules.material_warehouse.activity.SendActivity;
import com.zj.fennetor.modules.material_warehouse.activity.StockAlarmSettingActivity;
import com.zj.fennetor.modules.material_warehouse.activity.SurplusRecordActivity;
import com.zj.fennetor.modules.material_warehouse.activity.TradeRecordActivity;
import com.zj.fennetor.modules.material_warehouse.activity.TransactionDetailActivity;
import com.zj.fennetor.modules.material_warehouse.activity.UseRecordActivity;

import org.junit.Test;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class WarehouseTest extends MaterialTestBase {

    /**
     * Parsed into a WarehouseItem by two tests. Its id wi1 is what the reminding update must send.
     * The amount 35.5 with unit 吨 is what the detail screen shows as "35.50吨".
     */
    private static final String ITEM = "{\"id\":\"wi1\",\"projectId\":\"p3001\",\"warehouseId\":\"w1\",\"materialName\":\"HRB400 Φ12\","
            + "\"materialType\":\"MATERIEL\",\"unitType\":\"WEIGHT_TON\",\"materialUnit\":\"吨\",\"amount\":35.5,\"materialCategory\":\"螺纹钢\"}";

    /**
     * Waits for both the "HRB400 Φ16" row and the getFromWarehouseInfo request. Callers can then
     * assert on the stock list and on the warehouse info request at once, without waiting again.
     */
    private MaterialWarehouseManagerActivity manager() throws Exception {
        enter();
        // Launched with an empty user id and company c2001; the first test then checks
        // companyId=c2001 on the category request.
        MaterialWarehouseManagerActivity m = open(MaterialWarehouseManagerActivity.class,
                host -> MaterialWarehouseManagerActivity.launchMe(host, "", "c2001"));
        waitUntil(m, () -> shows(m, "HRB400 Φ16") && requested("/lwbaoproSvc/gwn/s/warehouse/getFromWarehouseInfo"));
        return m;
    }

    /**
     * The first click must show the popup before popup() is read, so the two clicks cannot be
     * swapped.
     */
    private void menu(Activity m, int entry) {
        m.findViewById(R.id.action_btn_menu).performClick();
        popup().findViewById(entry).performClick();
    }

    @Test
    public void managerShowsStockByTypeAndByPersonAndSignsANewDelivery() throws Exception {
        MaterialWarehouseManagerActivity m = manager();
        // The last string is the low-stock line that the manager shows for an item.
        assertShows(m, "螺纹钢", "HRB400 Φ12", "P.O 42.5 水泥", "库存低于10.00吨");
        assertTrue(lastRequest("/lwbaoproSvc/gwn/s/warehouse/getByUserAndCategory").query.contains("companyId=c2001"));
        assertTrue(lastRequest("/lwbaoproSvc/gwn/s/warehouse/getFromWarehouseInfo").query.contains("warehouseId=w1"));
        // red_point is expected visible as soon as the manager has loaded, before any menu is
        // used.
        assertEquals(View.VISIBLE, m.findViewById(R.id.red_point).getVisibility());

        // The person list loads asynchronously after the mode switch, hence the wait for "赵四".
        menu(m, R.id.tv_change_mode);
        waitUntil(m, () -> shows(m, "赵四"));
        assertShows(m, "劳务分包公司");

        menu(m, R.id.tv_msg);
        // Builds the message screen from the Intent the menu entry started, so it gets the same
        // extras the app passed.
        MsgRecordActivity msg = open(MsgRecordActivity.class, nextStarted(m));
        assertShows(msg, "HRB400 Φ12", "插入式振捣棒", "立即签收");
        clickText(msg, "筛选");
        // tv_tool narrows the list, so the material row "HRB400 Φ12" disappears.
        popup().findViewById(R.id.tv_tool).performClick();
        assertFalse(shows(msg, "HRB400 Φ12"));
        // tv_all restores the full list before the row is clicked.
        popup().findViewById(R.id.tv_all).performClick();

        clickItemWithText(msg, "HRB400 Φ12");
        TransactionDetailActivity detail = open(TransactionDetailActivity.class, nextStarted(msg));
        assertShows(detail, "HRB400 Φ12", "张建国", "三号楼使用");
        // The button only asks for confirmation; the confirm request is sent after confirmAlert
        // presses the positive button.
        detail.findViewById(R.id.btn).performClick();
        confirmAlert();
        waitUntil(() -> requested("/apiSvc/gwn/s/materialTransaction/confirm"));
        assertTrue(lastRequest("/apiSvc/gwn/s/materialTransaction/confirm").query.contains("id=mt11"));
        // The message list drops the signed transaction once the detail screen has confirmed it.
        waitUntil(() -> !shows(msg, "HRB400 Φ12"));
        // filtering again keeps the confirmed transaction out
        clickText(msg, "筛选");
        // Rebuilding the list with tv_all must not bring the confirmed row back.
        popup().findViewById(R.id.tv_all).performClick();
        assertFalse(shows(msg, "HRB400 Φ12"));
    }

    @Test
    public void managerSwitchesModeAfterARotation() throws Exception {
        enter();
        // A plain host activity only captures the Intent that launchMe starts.
        Activity host = org.robolectric.Robolectric.buildActivity(Activity.class).setup().get();
        MaterialWarehouseManagerActivity.launchMe(host, "", "c2001");
        // setClass pins the component so buildActivity launches the manager with the launch
        // helper's extras.
        Intent intent = nextStarted(host).setClass(host, MaterialWarehouseManagerActivity.class);
        MaterialWarehouseManagerActivity m = org.robolectric.Robolectric.buildActivity(MaterialWarehouseManagerActivity.class, intent)
                .setup().recreate().get();
        waitUntil(m, () -> shows(m, "HRB400 Φ16"));
        menu(m, R.id.tv_change_mode);
        waitUntil(m, () -> shows(m, "赵四"));
        // the stock pages (物料管理, 机具管理) are hidden, and no blank copy is left on top
        assertFalse(text(m), shows(m, "机具管理") || shows(m, "暂无数据"));
    }

    @Test
    public void personRecordsFilterSentAndReceived() throws Exception {
        MaterialWarehouseManagerActivity m = manager();
        menu(m, R.id.tv_change_mode);
        waitUntil(m, () -> shows(m, "劳务分包公司"));
        // Clicking the company row opens its person records; that row's warehouse is w2, checked
        // on the request below.
        clickItemWithText(m, "劳务分包公司");
        PersonRecordActivity person = open(PersonRecordActivity.class, nextStarted(m));
        waitUntil(person, () -> shows(person, "HRB400 Φ16"));
        assertShows(person, "赵四", "HRB400 Φ12");
        assertTrue(lastRequest("/appSvc/gwn/s/warehouseSubItem/getByFromWarehouseId").query.contains("fromWarehouseId=w2"));
        person.findViewById(R.id.tv_filter).performClick();
        // tv_receive keeps received rows (Φ16) and hides sent ones (Φ12).
        popup().findViewById(R.id.tv_receive).performClick();
        assertShows(person, "HRB400 Φ16");
        assertFalse(shows(person, "HRB400 Φ12"));
    }

    @Test
    public void personRecordSendsBackToAWarehouseWithoutTheItemWithoutCrashing() throws Exception {
        MaterialWarehouseManagerActivity m = manager();
        com.zj.fennetor.app.AppPreferenceCenter center = com.zj.fennetor.app.AppApplication.getInstance().getCenters().getPreferenceCenter();
        com.zj.fennetor.bean.ne.user.UserProjectRole role = center.getUserRole();
        // Granting edit rights after the manager has loaded but before the person screen opens
        // makes the "退回" button appear there. The role is written back through setUserRole.
        role.setMaterialWarehouseEditEnable(1);
        center.setUserRole(role);
        menu(m, R.id.tv_change_mode);
        waitUntil(m, () -> shows(m, "劳务分包公司"));
        clickItemWithText(m, "劳务分包公司");
        PersonRecordActivity person = open(PersonRecordActivity.class, nextStarted(m));
        waitUntil(person, () -> shows(person, "退回"));
        clickText(person, "退回");
        SendActivity send = open(SendActivity.class, nextStarted(person));
        // the stand-in's stock search finds no such item
        waitUntil(() -> requested("/proSvc/gwn/s/warehouseItem/search"));
        ((EditText) send.findViewById(R.id.etx_count).findViewById(R.id.et_value)).setText("2");
        send.findViewById(R.id.btn_send).performClick();
        assertEquals("未获取到库存信息", toast());
    }

    @Test
    public void aReturnToTheWarehouseIsRecordedAsAReturn() throws Exception {
        enter();
        // Opened directly with extras; TYPE_RETURN_MATERIAL must be sent as
        // transactionType=RETURN.
        SendActivity send = open(SendActivity.class, new Intent().putExtra("item", new com.zj.fennetor.bean.ne.warehouse.SearchItem("赵四", "", "u2001"))
                .putExtra("id", "w5001").putExtra("name", "螺纹钢").putExtra("type", SendActivity.TYPE_RETURN_MATERIAL));
        waitUntil(send, () -> shows(send, "螺纹钢"));
        ((EditText) send.findViewById(R.id.etx_count).findViewById(R.id.et_value)).setText("2");
        send.findViewById(R.id.btn_send).performClick();
        confirmAlert();
        waitUntil(() -> requested("/proSvc/gwn/s/materialTransaction/sendOrReturn"));
        assertTrue(lastRequest("/proSvc/gwn/s/materialTransaction/sendOrReturn").query.contains("transactionType=RETURN"));
    }

    @Test
    public void materialDetailShowsFiguresAndItsRecordsNarrowByFilter() throws Exception {
        enter();
        WarehouseItem item = new Gson().fromJson(ITEM, WarehouseItem.class);
        MaterialDetailActivity d = open(MaterialDetailActivity.class, host -> MaterialDetailActivity.launchMe(host, item, "", "c2001"));
        // "40.00吨" appears only after the detail figures load, so the remaining assertions run on
        // loaded data.
        waitUntil(d, () -> shows(d, "40.00吨"));
        assertShows(d, "HRB400 Φ12", "35.50吨", "12.00吨", "赵四");

        // 赵四's row: what this warehouse sent him
        clickItemWithText(d, "发出");
        RSListActivity rs = open(RSListActivity.class, nextStarted(d));
        waitUntil(() -> requested("/lwbaoproSvc/gwn/s/materialTransaction/searchByMaterial"));
        waitUntil(rs, () -> shows(rs, "待对方签收"));
        assertShows(rs, "发出12.00吨", "需求方：钢筋班组-赵四", "对方已签收", "-8.00吨", "-4.00吨");
        // The clicked row belongs to warehouse w2, which becomes the toWarehouseId of the search.
        assertTrue(lastRequest("/lwbaoproSvc/gwn/s/materialTransaction/searchByMaterial").query.contains("toWarehouseId=w2"));
        // The request count before filtering lets the wait below detect the new search the filter
        // result triggers.
        int before = server.requests().size();
        clickText(rs, "筛选");
        Intent filterIntent = nextStarted(rs);
        // The filter screen gets its own copy, while filterIntent itself is handed back to
        // receiveResult.
        FilterActivity filter = open(FilterActivity.class, new Intent(filterIntent));
        filter.findViewById(R.id.rb_receive).performClick();
        clickText(filter, "提交");
        // Delivers the filter's result to the list as an activity result, as the system would.
        Shadows.shadowOf(rs).receiveResult(filterIntent, Activity.RESULT_OK, Shadows.shadowOf(filter).getResultIntent());
        waitUntil(() -> server.requests().size() > before);
        // The receive filter drops the "-8.00吨" and "-4.00吨" rows.
        waitUntil(rs, () -> !shows(rs, "-8.00吨"));
        assertFalse(shows(rs, "-4.00吨"));
    }

    @Test
    public void recordScreensListTheirTransactions() throws Exception {
        enter();
        WarehouseItem item = new Gson().fromJson(ITEM, WarehouseItem.class);
        PurchaseRecordActivity purchase = open(PurchaseRecordActivity.class, host -> PurchaseRecordActivity.launchMe(host, item));
        waitUntil(purchase, () -> shows(purchase, "15.50吨"));
        // The purchase record asks for ORDER transactions in the JSON body, not in the query.
        assertTrue(lastRequest("/appSvc/gwn/s/materialTransaction/search").body.contains("\"type\":\"ORDER\""));

        UseRecordActivity use = open(UseRecordActivity.class, host -> UseRecordActivity.launchMe(host, item));
        waitUntil(use, () -> shows(use, "物资出库-物料使用"));

        SurplusRecordActivity surplus = open(SurplusRecordActivity.class, host -> SurplusRecordActivity.launchMe(host, "w1"));
        waitUntil(surplus, () -> shows(surplus, "0.50吨"));

        TradeRecordActivity trade = open(TradeRecordActivity.class, host -> TradeRecordActivity.launchMe(host, "w1", null, MaterialType.MATERIEL));
        waitUntil(trade, () -> shows(trade, "P.O 42.5 水泥"));
        // The trade record puts the MATERIEL type passed to launchMe into the request body.
        assertTrue(lastRequest("/svc/gwn/s/materialTransaction/searchBySend").body.contains("\"materialType\":\"MATERIEL\""));

        StockAlarmSettingActivity alarm = open(StockAlarmSettingActivity.class, host -> StockAlarmSettingActivity.launchMe(host, item));
        // Enabling the reminder with an empty amount is refused with the "请输入正确数字" toast, and no
        // update is sent.
        alarm.findViewById(R.id.cb_stock).performClick();
        clickText(alarm, "提交");
        assertEquals("请输入正确数字", toast());
        ((EditText) alarm.findViewById(R.id.et_alarm)).setText("12");
        clickText(alarm, "提交");
        waitUntil(() -> requested("/proSvc/gwn/s/materialWarehouseItem/update/reminding"));
        String q = lastRequest("/proSvc/gwn/s/materialWarehouseItem/update/reminding").query;
        // All three parameters must be present: item id wi1, the enabled flag and the typed amount
        // 12.
        assertTrue(q, q.contains("id=wi1") && q.contains("enableReminding=1") && q.contains("amountReminding=12"));
    }
}
