/*
 * Supplies this tab's category to the shared product list; newInstance puts the tab title into the
 * arguments bundle.
 */
package com.zj.fennetor.modules.welfare;

/**
 * 福利页“周边活动”：分类 ACTIVITY 的商品。
 */
public class WelActFragment extends WelProductFragment {

    public static WelActFragment newInstance(String title) {
        return withTitle(new WelActFragment(), title);
    }

    @Override
    protected String getCategory() {
        return "ACTIVITY";
    }
}
