/*
 * Both fields start null and are set and read only through plain getters and setters; the fixed
 * serialVersionUID makes Java serialization compare this number instead of one computed from the
 * class shape.
 */
package com.zj.fennetor.bean;

import com.zj.fennetor.bean.ne.resource.Pic;

import java.io.Serializable;

/**
 * GeographyType对应着一个地理信息条目，这个信息包括了图标信息和地理级别，
 */
public class GeographyTypeItem implements Serializable {
    private static final long serialVersionUID = -1682443542436331371L;

    // 地理级别
    private GeographyType type;
    // 图标
    private Pic icon;

    public GeographyType getType() {
        return type;
    }

    public void setType(GeographyType type) {
        this.type = type;
    }

    public Pic getIcon() {
        return icon;
    }

    public void setIcon(Pic icon) {
        this.icon = icon;
    }
}
