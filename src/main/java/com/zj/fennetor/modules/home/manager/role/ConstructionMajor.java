/*
 * Builds the workbench for this role. Indices 2 and 6 of the base list are dropped. Indices 0, 1
 * and 3 are kept with replaced titles and icons, and indices 4 and 5 keep their own. Three fixed
 * entries are then appended. Tracing seven base entries gives five maps from the loop and eight
 * returned, before getData's optional leader entry.
 */
package com.zj.fennetor.modules.home.manager.role;

import android.content.Context;

import com.zj.fennetor.R;
import com.zj.fennetor.modules.home.manager.entry.ItemEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 施工总承包单位管理人员的工作台入口
 */
public class ConstructionMajor extends BaseRole{

    public ConstructionMajor(Context mContext) {
        super(mContext);
    }

    @Override
    protected List<Map<String, Object>> generateDate() {
        List<Map<String, Object>> datas = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            ItemEntry one = data.get(i);
            Map<String, Object> tempData = new HashMap<>();
            if (i == 2 || i == 6)// 这两个入口不显示
                continue;
            // For indices 0 and 3 this icon is overwritten below, so it only survives for indices
            // 4 and 5.
            if (i != 1) {
                tempData.put("image", one.getIcon());
            }
            if (i == 0) {
                tempData.put("text", context.getResources().getString(R.string.title_work_item_9));
                tempData.put("image", R.drawable.icon_work_item1);
            } else if (i == 1) {
                tempData.put("image", R.drawable.icon_work_item9);
                tempData.put("text", context.getResources().getString(R.string.title_work_item_11));
            } else if (i == 3) {
                tempData.put("text", context.getResources().getString(R.string.title_work_item_10));
                tempData.put("image", R.drawable.icon_work_item4);
            } else {
                tempData.put("text", context.getResources().getString(one.getName()));
            }
            datas.add(tempData);
        }
        // The middle entry shares its title with CompanyUser's but uses a different icon.
        addItem(R.drawable.icon_work_item2, context.getResources().getString(R.string.title_work_item_14), datas);
        addItem(R.drawable.icon_work_item15, context.getResources().getString(R.string.title_work_item_15), datas);
        addItem(R.drawable.icon_work_item14, context.getResources().getString(R.string.title_work_item_13), datas);
        return datas;
    }
}
