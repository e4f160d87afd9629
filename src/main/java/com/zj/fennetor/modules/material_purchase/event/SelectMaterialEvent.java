package com.zj.fennetor.modules.material_purchase.event;

import com.zj.fennetor.bean.ne.warehouse.Material;

/**
 * 选择材料 事件: the material picked from the list, or (material null) the name typed for a new one.
 */
public class SelectMaterialEvent {

    public SelectMaterialEvent(String name, Material material) {
        this.name = name;
        this.material = material;
    }

    private String name;
    private Material material;

    public String getName() {
        return name;
    }

    public Material getMaterial() {
        return material;
    }
}
