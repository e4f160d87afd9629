package com.zj.fennetor.modules.companybusiness;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.zj.fennetor.R;
import com.zj.fennetor.modules.companybusiness.activity.StaffScreenActivity;

import org.junit.Test;

public class DebugTest extends BusinessTestBase {
    static void dump(View v, String ind) {
        String id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
        System.out.println(ind + v.getClass().getSimpleName() + " " + id);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
    }
    @Test
    public void dumpIt() throws Exception {
        enter();
        StaffScreenActivity a = open(StaffScreenActivity.class, host -> StaffScreenActivity.launchMe(host, 0, null, null));
        dump(a.getWindow().getDecorView(), "");
        System.out.println("FOUND " + a.findViewById(R.id.screen_status) + " finishing=" + a.isFinishing());
    }
}
