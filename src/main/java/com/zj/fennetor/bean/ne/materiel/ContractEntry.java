/*
 * Read-only entry of a type code, workflow id, name and code; with no setters, its fields are set
 * only by reflection, such as deserialization.
 */
package com.zj.fennetor.bean.ne.materiel;

import java.io.Serializable;

public class ContractEntry implements Serializable {
    private static final long serialVersionUID = 1L;

    private int type;
    private String workFlowId;
    private String name;
    private String code;

    public int getType() {
        return type;
    }

    public String getWorkFlowId() {
        return workFlowId;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
