/*
 * Holds two resource ids fixed at construction. getName returns the string resource id, not the
 * text itself.
 */
package com.zj.fennetor.modules.home.manager.entry;

/**
 * 工作台的一个入口：图标的 drawable id 和标题的 string id。
 */
public class ItemEntry {
    private int icon;
    private int name;

    public ItemEntry(int icon, int name) {
        this.icon = icon;
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public int getName() {
        return name;
    }
}
