/*
 * Read-only pair of a name and a workflow id; with no setters, its fields are set only by
 * reflection, such as deserialization.
 */
package com.zj.fennetor.bean.ne.material_new;

import java.io.Serializable;

public class CbMaterialContractRequirementInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;
    private String workFlowId;

    public String getName() {
        return name;
    }

    public String getWorkFlowId() {
        return workFlowId;
    }
}
