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
import com.zj.fennetor.modules.materiel.activity.MsgActivity;
import com.zj.fennetor.modules.materiel.activity.TransactionDetailActivity;
import com.zj.fennetor.modules.materiel.activity.WarehouseActivity;

import org.junit.Test;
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
        signIn();
        AppPreferenceCenter center = AppApplication.getInstance().getCenters().getPreferenceCenter();
        UserProjectRole role = center.getUserRole();
        role.setMaterialWarehouseEditEnable(1);
        center.setUserRole(role);
        AppApplication.getInstance().getCenters().getDataCenter().setLoaded(true);
    }

    private <A extends Activity> A open(Class<A> cls, Intent intent) throws Exception {
        final A a = Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get();
        waitFor(() -> ((ViewGroup) a.findViewById(android.R.id.content)).getChildCount() > 0);
        return a;
    }

    private static String text(Activity a) {
        return visibleText(a.getWindow().getDecorView()).toString();
    }

    private static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses a button of the dialog shown last. */
    private static void press(int which) {
        Dialog d = ShadowDialog.getLatestDialog();
        ((AlertDialog) d).getButton(which).performClick();
        idle();
    }

    private static <T> T json(String path, TypeToken<T> type) throws Exception {
        return new Gson().fromJson(new String(Files.readAllBytes(Paths.get("stubs/server/data/" + path)),
                StandardCharsets.UTF_8), type.getType());
    }

    private static WarehouseItem item(int index) throws Exception {
        return json("lwbaoproSvc/gwn/s/warehouse/getByUser.json", new TypeToken<HttpResult>() {})
                .getWarehouse().getItemList().get(index);
    }

    private static void clickRow(Activity a, int listId, int position) {
        RecyclerView list = a.findViewById(listId);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    @Test
    public void companyWarehouseShowsItsStockAndNewDeliveries() throws Exception {
        start();
        WarehouseActivity a = open(WarehouseActivity.class, new Intent().putExtra("userId", "").putExtra("companyId", "c2001"));
        waitFor(() -> text(a).contains("螺纹钢") && requested("materialTransaction/search"));
        assertTrue(text(a), text(a).contains("当前库存：12.50吨"));
        // below its alarm minimum of 20 t
        assertTrue(text(a).contains("库存低于20.00吨"));
        assertTrue(lastRequest("warehouse/getByUser").query.contains("companyId=c2001"));
        assertTrue(lastRequest("materialTransaction/search").body.contains("\"toUserId\":\"c2001\""));
        waitFor(() -> a.findViewById(R.id.red_point).getVisibility() == View.VISIBLE);
    }

    @Test
    public void messagesFilterByTypeAndSigningConfirmsTheDelivery() throws Exception {
        start();
        List<MaterialTransaction> list = json("lwbaoproSvc/gwn/s/materialTransaction/search.json",
                new TypeToken<HttpResult>() {}).getMaterialTransactionList();
        MsgActivity msg = open(MsgActivity.class, new Intent().putExtra("material_transaction", new ArrayList<>(list)).putExtra("id", "w1"));
        waitFor(() -> text(msg).contains("HRB400"));
        assertTrue(text(msg).contains("插入式振捣棒  2台") || text(msg).contains("插入式振捣棒"));
        clickRow(msg, R.id.rv_msg, 0);
        Intent detail = nextStarted(msg);
        assertEquals(TransactionDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(2, detail.getIntExtra("type", 0));

        TransactionDetailActivity d = open(TransactionDetailActivity.class, detail);
        assertTrue(text(d), text(d).contains("立即签收"));
        d.findViewById(R.id.btn).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> requested("materialTransaction/confirm"));
        assertTrue(lastRequest("materialTransaction/confirm").query.contains("id=mt11"));
        waitFor(() -> d.isFinishing());
    }
}
