package com.zj.fennetor.modules.material_inquiry;
import android.view.*;
import com.zj.fennetor.modules.material_warehouse.activity.*;
import org.junit.Test;
public class DbgTest extends MaterialTestBase {
    static void dump(View v, String ind) { System.out.println("TREE " + ind + v.getClass().getSimpleName() + " id=" + (v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "-") + " vis=" + v.getVisibility() + " " + v.getWidth() + "x" + v.getHeight() + (v instanceof android.widget.TextView ? " t=" + ((android.widget.TextView) v).getText() : "")); if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  "); }
    @Test public void dbg() throws Exception {
        enter();
        try {
        MaterialWarehouseManagerActivity m = open(MaterialWarehouseManagerActivity.class, host -> MaterialWarehouseManagerActivity.launchMe(host, "", "c2001"));
        for (int i = 0; i < 30; i++) { org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); Thread.sleep(50); }
        text(m);
        dump(m.getWindow().getDecorView(), "");
        } catch (Throwable t) { t.printStackTrace(System.out); }
    }
}
