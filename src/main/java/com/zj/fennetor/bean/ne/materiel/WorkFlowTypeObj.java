/*
 * Names a workflow type. The only constructor sets just the name, and no setter assigns type, so
 * type stays null.
 */
package com.zj.fennetor.bean.ne.materiel;

import java.io.Serializable;

public class WorkFlowTypeObj implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;
    private String type;

    public WorkFlowTypeObj(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }
}
