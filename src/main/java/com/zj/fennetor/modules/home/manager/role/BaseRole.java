/*
 * Base for the role classes. The constructor fills a fixed seven-entry list, a subclass turns that
 * list into display maps in generateDate, and getData may then append one extra entry. Every map
 * uses the key "image" for a drawable id and the key "text" for a resolved string. removeItem also
 * matches on the "text" key.
 */
package com.zj.fennetor.modules.home.manager.role;

import android.content.Context;

import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.user.User;
import com.zj.fennetor.modules.home.manager.entry.ItemEntry;
import com.zj.fennetor.util.TypeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class BaseRole {

    /**
     * Subclasses pick entries by position 0 to 6, so the order set in initDate must not change.
     */
    protected List<ItemEntry> data = new ArrayList<>();
    protected Context context;

    /**
     * context must not be null, because generateDate and getData both resolve strings through it.
     */
    BaseRole(Context mContext) {
        this.context = mContext;
        initDate();
    }

    private void initDate() {
        data.add(new ItemEntry(R.drawable.icon_work_item16, R.string.title_work_item_1));
        data.add(new ItemEntry(R.drawable.icon_work_item2, R.string.title_work_item_2));
        data.add(new ItemEntry(R.drawable.icon_work_item3, R.string.title_work_item_3));
        data.add(new ItemEntry(R.drawable.icon_work_item4, R.string.title_work_item_4));
        data.add(new ItemEntry(R.drawable.icon_work_item5, R.string.title_work_item_5));
        data.add(new ItemEntry(R.drawable.icon_work_item6, R.string.title_work_item_6));
        data.add(new ItemEntry(R.drawable.icon_work_item7, R.string.title_work_item_7));
    }

    public List<Map<String, Object>> getData(User user) {
        List<Map<String, Object>> datas = generateDate();
        // 班组长
        if (TypeUtil.isLaborLeader(user) || TypeUtil.isLaborLeaderUser(user)) {
            addItem(R.drawable.icon_work_item10, context.getResources().getString(R.string.title_work_item_12), datas);
        }
        return datas;
    }

    protected abstract List<Map<String, Object>> generateDate();

    /**
     * Drops every entry whose "text" value appears in removeNames. Null or empty inputs leave the
     * list untouched. Removal goes through the iterator so the list can shrink during the walk.
     */
    void removeItem(List<? extends Map<String, ?>> data, List<String> removeNames) {
        if (removeNames == null || data == null || data.size() == 0 || removeNames.size() == 0)
            return;
        Iterator<? extends Map<String, ?>> iterator = data.iterator();
        while (iterator.hasNext()) {
            Map<String, ?> one = iterator.next();
            if (removeNames.indexOf(one.get("text")) != -1) {
                iterator.remove();
            }
        }
    }

    /**
     * Appends a map with the same two keys the subclasses build. name must already be a resolved
     * string, not a resource id.
     */
    void addItem(int resourceID, String name, List<Map<String, Object>> data) {
        if (data == null)
            data = new ArrayList<>();
        Map<String, Object> tempData = new HashMap<>();
        tempData.put("image", resourceID);
        tempData.put("text", name);
        data.add(tempData);
    }
}
