/*
 * Shows CompanyLibrary entries as item_labor_depart rows with "在场" and "进场" head counts. Each row
 * is named according to the level chosen with setType.
 */
package com.zj.fennetor.modules.labor.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.organization.CompanyLibrary;

public class LaborDepartAdapter extends BaseQuickAdapter<CompanyLibrary, BaseViewHolder> {

    /**
     * The value is read on every bind, so rows already shown change only when the list is
     * refreshed after setType. Any value outside 1 to 3 leaves the name view unset.
     */
    private int type = 1;//1表示劳务公司，2表示劳务队，3表示工班

    public LaborDepartAdapter() {
        super(R.layout.item_labor_depart);
    }

    @Override
    protected void convert(BaseViewHolder helper, CompanyLibrary item) {
        helper.setText(R.id.in_area, "在场：" + item.getEnterLaborCnt() + "人");
        helper.setText(R.id.enter_area, "进场：" + item.getLaborCnt() + "人");
        if (type == 1) {
            helper.setText(R.id.name, item.getCompanyTypeName());
        } else if (type == 2) {
            helper.setText(R.id.name, "劳务队长-" + item.getUserName());
        } else if (type == 3) {
            // At level 3, an ownerGroupFlag of 1 names the row after the leader plus "直属班组"
            // instead of the group name.
            if (item.getOwnerGroupFlag() == 1) {
                helper.setText(R.id.name, item.getLaborLeaderName() + "直属班组");
            } else {
                helper.setText(R.id.name, item.getGroupName());
            }
        }
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
