/*
 * Supplies this tab's category to the shared product list; newInstance puts the tab title into the
 * arguments bundle.
 */
package com.zj.fennetor.modules.welfare;

/**
 * 福利页“办事锦囊”：分类 GUIDE 的商品。
 */
public class WelPostFragment extends WelProductFragment {

    public static WelPostFragment newInstance(String title) {
        return withTitle(new WelPostFragment(), title);
    }

    @Override
    protected String getCategory() {
        return "GUIDE";
    }
}
