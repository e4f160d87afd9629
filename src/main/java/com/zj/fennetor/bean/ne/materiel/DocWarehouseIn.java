/*
 * Holds an inbound stock record: a list of DocWarehouseItem lines, a MaterialTransactionType, a
 * note, and company, project and warehouse ids. Its methods only assign or return fields.
 */
package com.zj.fennetor.bean.ne.materiel;

import java.io.Serializable;
import java.util.List;

public class DocWarehouseIn implements Serializable {
    private static final long serialVersionUID = 1L;

    private String companyId;
    /**
     * The item list is stored by reference. It may be null or empty, and nothing here checks
     * either case.
     */
    private List<DocWarehouseItem> itemList;
    private String note;
    private String projectId;
    /**
     * An object reference that stays null until setType is called.
     */
    private MaterialTransactionType type;
    private String warehouseId;

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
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

    public void setType(MaterialTransactionType type) {
        this.type = type;
    }

    public void setWarehouseId(String warehouseId) {
        this.warehouseId = warehouseId;
    }
}
