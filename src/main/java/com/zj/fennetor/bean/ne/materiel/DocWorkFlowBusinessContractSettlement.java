/*
 * Wraps a list of DocBusinessContractSettlement entries, a final settlement URL string, and
 * company and project ids on top of DocBase, using plain accessors.
 */
package com.zj.fennetor.bean.ne.materiel;

import java.io.Serializable;
import java.util.List;

public class DocWorkFlowBusinessContractSettlement extends DocBase implements Serializable {
    private static final long serialVersionUID = 1L;

    private String companyId;
    private String finalSettlementUrl;
    private String projectId;
    /**
     * Stored and returned by reference, so edits made to the returned list change this object.
     */
    private List<DocBusinessContractSettlement> settlementList;

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getFinalSettlementUrl() {
        return finalSettlementUrl;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public List<DocBusinessContractSettlement> getSettlementList() {
        return settlementList;
    }

    public void setSettlementList(List<DocBusinessContractSettlement> settlementList) {
        this.settlementList = settlementList;
    }
}
