/*
 * Holds the name of a labour service entry, readable through a getter only.
 */
package com.zj.fennetor.bean.ne.materiel;

import java.io.Serializable;

public class LabourService implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;

    public String getName() {
        return name;
    }
}
