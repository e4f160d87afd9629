/*
 * Builds the company-user workbench from the seven base entries. It keeps index 1 under a
 * different icon and title, keeps indices 4 and 5 as they are, and drops indices 0, 2, 3 and 6. It
 * then removes any entry whose text equals one of two fixed labels and appends three more entries.
 * This returns at most six entries before getData adds its optional leader entry.
 */
package com.zj.fennetor.modules.home.manager.role;

import android.content.Context;

import com.zj.fennetor.R;
import com.zj.fennetor.modules.home.manager.entry.ItemEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CompanyUser extends BaseRole{

    public CompanyUser(Context mContext) {
        super(mContext);
    }

    @Override
    protected List<Map<String, Object>> generateDate() {
        List<Map<String, Object>> datas = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            Map<String, Object> tempData = new HashMap<>();
            ItemEntry one = data.get(i);
            // Skipped indices still consume a loop step, so the kept entries are 1, 4 and 5 in
            // that order.
            if (i == 0 || i == 3 || i == 2 || i == 6) {// 这些入口对企业用户不显示
                continue;
            } else if (i == 1) {
                tempData.put("image", R.drawable.icon_work_item9);
                tempData.put("text", context.getResources().getString(R.string.title_work_item_11));
            } else {
                tempData.put("image", one.getIcon());
                tempData.put("text", context.getResources().getString(one.getName()));
            }
            datas.add(tempData);
        }
        Iterator<Map<String, Object>> iterator = datas.iterator();
        while (iterator.hasNext()) {
            Map<String, Object> one = iterator.next();
            // The resolved text is compared exactly with these literal labels, so an entry is
            // removed only when its string in the current locale is identical to one of them.
            if (one.get("text").equals("进场审核") || one.get("text").equals("退场审核")) {
                iterator.remove();
            }
        }
        // These three entries are appended after the filter, so the filter never removes them.
        addItem(R.drawable.icon_work_item2, context.getResources().getString(R.string.title_work_item_14), datas);
        addItem(R.drawable.icon_work_item9, context.getResources().getString(R.string.title_work_item_15), datas);
        addItem(R.drawable.icon_work_item14, context.getResources().getString(R.string.title_work_item_13), datas);
        return datas;
    }
}
