/*
 * Robolectric tests of the material-manager screens: each test signs in, marks data loaded, builds
 * an activity from an intent and waits for its content, then checks visible text, the intents the
 * screen starts and the requests it sent. All three tests share the helpers start, open and text,
 * and each calls start before open so the screens find a signed-in user and loaded data.
 */
package com.zj.fennetor.modules.material_manager;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.zj.fennetor.AppTestBase;
import com.zj.fennetor.R;
import com.zj.fennetor.app.AppApplication;
import com.zj.fennetor.modules.material_manager.activity.HistoryActivity;
import com.zj.fennetor.modules.material_manager.activity.WarehouseManagerActivity;
import com.zj.fennetor.modules.materiel.activity.WarehouseActivity;

import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.zj.fennetor.bean.ne.warehouse.WarehouseItem;
import com.zj.fennetor.modules.material_manager.activity.HistoryDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MaterialManagerTest extends AppTestBase {

    /** Signs in and marks the program's data as loaded, as the splash screen does. */
    private void start() throws Exception {
        // Sign-in comes first; the loaded flag is set after it so the opened screens skip waiting
        // for the program's data.
        signIn();
        AppApplication.getInstance().getCenters().getDataCenter().setLoaded(true);
    }

    private <A extends Activity> A open(Class<A> cls, Intent intent) throws Exception {
        // setClass points the caller's intent at cls, so callers need only put extras; setup()
        // drives the activity through creation to a resumed, visible state before it is returned.
        final A a = Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get();
        // Both checks are needed: the content frame may exist before the layout has been added to
        // it, and the cast would fail on a null view.
        waitFor(() -> a.findViewById(android.R.id.content) != null
                && ((android.view.ViewGroup) a.findViewById(android.R.id.content)).getChildCount() > 0);
        return a;
    }

    private String text(Activity a) {
        // Flattens every visible text under the window's decor view into one string, so assertions
        // can search it and print it as the failure message.
        return visibleText(a.getWindow().getDecorView()).toString();
    }

    @Test
    public void managerCardsOpenTheirScreensAndRememberTheVisit() throws Exception {
        start();
        WarehouseManagerActivity a = open(WarehouseManagerActivity.class, new Intent().putExtra("companyId", "c1"));
        // The text is passed as the message so a failed check shows what the screen actually
        // displayed.
        assertTrue(text(a), text(a).contains("尚未查看"));
        a.findViewById(R.id.cv_history).performClick();
        Intent next = nextStarted(a);
        assertEquals(HistoryActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("c1", next.getStringExtra("companyId"));
        // The same card's label is expected to change once its screen has been opened.
        assertTrue(text(a), text(a).contains("上次查看"));
        // Runs tasks queued on the main looper so work posted by the first click finishes before
        // the warehouse card is clicked.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.cv_warehouse).performClick();
        Intent warehouse = nextStarted(a);
        // the company's own warehouse: no user, the company id
        assertEquals(WarehouseActivity.class.getName(), warehouse.getComponent().getClassName());
        assertEquals("", warehouse.getStringExtra("userId"));
        assertEquals("c1", warehouse.getStringExtra("companyId"));
    }

    @Test
    public void historyListsTheCompanyStockAndOpensTheTrace() throws Exception {
        start();
        HistoryActivity a = open(HistoryActivity.class, new Intent().putExtra("companyId", "c2001"));
        waitFor(() -> text(a).contains("螺纹钢"));
        // The company id from the intent must reach the warehouse request's query string.
        assertTrue(lastRequest("warehouse/getByUser").query.contains("companyId=c2001"));
        RecyclerView list = a.findViewById(R.id.rv_history);
        // Clicking row 0 assumes the list has already laid out its first holder, which the wait on
        // the material name above ensures.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = nextStarted(a);
        assertEquals(HistoryDetailActivity.class.getName(), next.getComponent().getClassName());
        // The row's item travels as a Serializable extra named "item", so it is cast back to
        // WarehouseItem.
        assertEquals("螺纹钢", ((WarehouseItem) next.getSerializableExtra("item")).getMaterialName());
    }

    @Test
    public void historyDetailSumsUseByUsageAndShowsHolders() throws Exception {
        start();
        // The item is built from JSON so its fields are set exactly as the server would send them.
        WarehouseItem item = new Gson().fromJson("{\"warehouseId\":\"w5001\",\"materialName\":\"螺纹钢\","
                + "\"materialType\":\"MATERIEL\",\"unitType\":\"WEIGHT_TON\",\"materialUnit\":\"吨\",\"amount\":12.5}", WarehouseItem.class);
        HistoryDetailActivity a = open(HistoryDetailActivity.class, new Intent().putExtra("item", item));
        waitFor(() -> text(a).contains("李强"));
        // 6.5 + 1.5 of 11 in all for the main structure, 3 of 11 for the foundation
        assertTrue(text(a), text(a).contains("主体结构：8.00吨(72.7%)"));
        assertTrue(text(a).contains("基础：3.00吨(27.3%)"));
        // The detail screen is expected to search the material trace by the item's name in the
        // request body.
        assertTrue(lastRequest("materialTrace/search").body.contains("\"materialName\":\"螺纹钢\""));
    }
}
