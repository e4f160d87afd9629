/*
 * Pager with four tabs, each an InquiryMaterialFragment for one material type, in the fixed order
 * material, labour service, measure, other. getItem creates each fragment and records it in a
 * field, and getFragment returns that field for the same index. Before getItem has run for a tab,
 * getFragment returns null for it. Every fragment receives the same flag and warehouse id at
 * creation.
 */
package com.zj.fennetor.modules.material_inquiry.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zj.fennetor.bean.ne.warehouse.MaterialType;
import com.zj.fennetor.modules.material_inquiry.fragment.InquiryMaterialFragment;

//物料价格查询的适配器 包含 物资 劳务 措施 其他 四个类型
public class InquiryAdapter extends FragmentPagerAdapter {

    private InquiryMaterialFragment materialFragment;
    private InquiryMaterialFragment toolsFragment;
    private InquiryMaterialFragment labourFragment;
    private InquiryMaterialFragment measureFragment;
    private InquiryMaterialFragment otherFragment;

    private String mWarehouseId;

    /**
     * Passed unchanged to every fragment created by getItem.
     */
    private int flag;

    public InquiryAdapter(FragmentManager fm, int flag) {
        super(fm);
        this.flag = flag;
    }

    @Override
    public Fragment getItem(int position) {


        // Position to type mapping is 0 material, 1 labour service, 2 measure, and any other value
        // is OTHER. With a count of 4, only position 3 reaches the last branch.
        if (position == 0) {
            materialFragment = InquiryMaterialFragment.newInstance(MaterialType.MATERIEL, flag, mWarehouseId);
            return materialFragment;
        } else if (position == 1) {
            labourFragment = InquiryMaterialFragment.newInstance(MaterialType.LABOUR_SERVICE, flag, mWarehouseId);
            return labourFragment;
        } else if (position == 2) {
            measureFragment = InquiryMaterialFragment.newInstance(MaterialType.MEASURE, flag, mWarehouseId);
            return measureFragment;
        } else {
            otherFragment = InquiryMaterialFragment.newInstance(MaterialType.OTHER, flag, mWarehouseId);
            return otherFragment;
        }
    }

    /**
     * Uses the same index mapping as getItem and returns the fragment stored by its most recent
     * call for that position.
     */
    public Fragment getFragment(int index) {
        if (index == 0) {
            return materialFragment;
        } else if (index == 1) {
            return labourFragment;
        } else if (index == 2) {
            return measureFragment;
        } else {
            return otherFragment;
        }
    }

    @Override
    public int getCount() {
        // Must match the branches in getItem, which cover positions 0 to 3.
        return 4;
    }
}
