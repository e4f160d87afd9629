/*
 * Supplies this tab's category to the shared product list; newInstance puts the tab title into the
 * arguments bundle.
 */
package com.zj.fennetor.modules.welfare;

/**
 * 福利页“工地专送”：分类 DELIVERY 的商品。
 */
public class WelFacFragment extends WelProductFragment {

    public static WelFacFragment newInstance(String title) {
        return withTitle(new WelFacFragment(), title);
    }

    @Override
    protected String getCategory() {
        return "DELIVERY";
    }
}
