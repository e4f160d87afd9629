/*
 * Describes a material category by id and name, keeping its unit both as a plain string and as a
 * MaterialUnit value, each with its own getter.
 */
package com.zj.fennetor.bean.ne.materiel;

import java.io.Serializable;

public class MaterialCategory implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String materialUnit;
    private String name;
    private MaterialUnit unitType;

    public String getId() {
        return id;
    }

    public String getMaterialUnit() {
        return materialUnit;
    }

    public String getName() {
        return name;
    }

    public MaterialUnit getUnitType() {
        return unitType;
    }
}
