/*
 * Holds an outbound stock record: item lines, a transaction type, a current amount, the receiving
 * user's id and name, a reap project id and name, a note, and company, project and warehouse ids.
 * Every method reads or writes one field without validation.
 */
package com.zj.fennetor.bean.ne.materiel;

import java.io.Serializable;
import java.util.List;

public class DocWarehouseOut implements Serializable {
    private static final long serialVersionUID = 1L;

    private String companyId;
    /**
     * A boxed Double, so it can be null. Unboxing a null currentAmount into a double throws
     * NullPointerException.
     */
    private Double currentAmount;
    /**
     * Kept by reference, and currentAmount is not derived from these items.
     */
    private List<DocWarehouseItem> itemList;
    private String note;
    private String projectId;
    /**
     * The reap project id and name are separate fields, and the setters do not keep them in step.
     */
    private String reapProjectId;
    private String reapProjectName;
    /**
     * The receiving user works the same way: toUserID and toUserName are set independently.
     */
    private String toUserID;
    private String toUserName;
    private MaterialTransactionType type;
    private String warehouseId;

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public Double getCurrentAmount() {
        return currentAmount;
    }

    public void setCurrentAmount(Double currentAmount) {
        this.currentAmount = currentAmount;
    }

    public List<DocWarehouseItem> getItemList() {
        return itemList;
    }

    public void setItemList(List<DocWarehouseItem> itemList) {
        this.itemList = itemList;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getReapProjectId() {
        return reapProjectId;
    }

    public void setReapProjectId(String reapProjectId) {
        this.reapProjectId = reapProjectId;
    }

    public String getReapProjectName() {
        return reapProjectName;
    }

    public void setReapProjectName(String reapProjectName) {
        this.reapProjectName = reapProjectName;
    }

    public String getToUserID() {
        return toUserID;
    }

    public void setToUserID(String toUserID) {
        this.toUserID = toUserID;
    }

    public String getToUserName() {
        return toUserName;
    }

    public void setToUserName(String toUserName) {
        this.toUserName = toUserName;
    }

    public MaterialTransactionType getType() {
        return type;
    }

    public void setType(MaterialTransactionType type) {
        this.type = type;
    }

    public void setWarehouseId(String warehouseId) {
        this.warehouseId = warehouseId;
    }
}
