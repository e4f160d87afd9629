/*
 * Per-project analysis record that adds a project id, name, address, and total, settled and
 * unsettled counts for contracts and purchases to the fields inherited from AnalysisInfo. The
 * counts are independent ints set by callers. Nothing here derives one count from another or
 * checks that settled plus unsettled equals the total.
 */
package com.zj.fennetor.bean.ne.materiel;

import java.io.Serializable;

public class ProjectAnalysisInfo extends AnalysisInfo implements Serializable {

    /**
     * An explicit id keeps serialized forms of this class compatible across compatible edits.
     */
    private static final long serialVersionUID = 1964274481209692201L;

    private String projectId;

    private String address;

    private String name;

    private int contractCnt;//合同总数

    /**
     * For example, a caller that sets 10 total, 7 settled and 3 unsettled must update all three
     * itself when another contract settles.
     */
    private int contractSettledCnt;//合同已结算项

    private int contractUnSettledCnt;//合同未结算项

    private int purchaseCnt;//采购总数

    private int purchaseSettledCnt;//采购已结算项

    private int purchaseUnSettledCnt;//采购未结算项


    /**
     * This is the only constructor, so every instance starts with a project id (possibly null) and
     * with all counts at 0.
     */
    public ProjectAnalysisInfo(String projectId) {
        this.projectId = projectId;
    }


    public int getContractCnt() {
        return contractCnt;
    }

    public void setContractCnt(int contractCnt) {
        this.contractCnt = contractCnt;
    }

    public int getContractSettledCnt() {
        return contractSettledCnt;
    }

    public void setContractSettledCnt(int contractSettledCnt) {
        this.contractSettledCnt = contractSettledCnt;
    }

    public int getContractUnSettledCnt() {
        return contractUnSettledCnt;
    }

    public void setContractUnSettledCnt(int contractUnSettledCnt) {
        this.contractUnSettledCnt = contractUnSettledCnt;
    }

    public int getPurchaseCnt() {
        return purchaseCnt;
    }

    public void setPurchaseCnt(int purchaseCnt) {
        this.purchaseCnt = purchaseCnt;
    }

    public int getPurchaseSettledCnt() {
        return purchaseSettledCnt;
    }

    public void setPurchaseSettledCnt(int purchaSettledCnt) {
        this.purchaseSettledCnt = purchaSettledCnt;
    }

    public int getPurchaseUnSettledCnt() {
        return purchaseUnSettledCnt;
    }

    public void setPurchaseUnSettledCnt(int purchaseUnSettledCnt) {
        this.purchaseUnSettledCnt = purchaseUnSettledCnt;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
