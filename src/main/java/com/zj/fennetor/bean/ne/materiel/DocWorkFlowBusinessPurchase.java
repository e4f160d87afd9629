/*
 * Adds only company and project ids to DocBase, each set through a plain setter. All other state
 * is inherited from DocBase.
 */
package com.zj.fennetor.bean.ne.materiel;

import java.io.Serializable;

public class DocWorkFlowBusinessPurchase extends DocBase implements Serializable {
    private static final long serialVersionUID = 1L;

    private String companyId;
    private String projectId;

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }
}
