/*
 * Builds the fallback workbench. Every base entry is copied unchanged and in order, then one
 * approval-manager entry is appended, giving eight maps for the seven-entry base list.
 */
package com.zj.fennetor.modules.home.manager.role;

import android.content.Context;

import com.zj.fennetor.R;
import com.zj.fennetor.modules.home.manager.entry.ItemEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OtherCompany extends BaseRole{
    public OtherCompany(Context mContext) {
        super(mContext);
    }

    @Override
    public List<Map<String, Object>> generateDate() {
        List<Map<String, Object>> datas = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            Map<String, Object> tempData = new HashMap<>();
            ItemEntry one = data.get(i);
            tempData.put("image", one.getIcon());
            tempData.put("text", context.getResources().getString(one.getName()));
            datas.add(tempData);
        }
        // The extra entry is wrapped in an ItemEntry only to reuse its getters. It never joins the
        // shared data list.
        Map<String, Object> tempData = new HashMap<>();
        ItemEntry one = new ItemEntry(R.drawable.icon_warehouse_manager, R.string.title_work_approval_manger);
        tempData.put("image", one.getIcon());
        tempData.put("text", context.getResources().getString(one.getName()));
        datas.add(tempData);
        return datas;
    }
}
