/*
 * Groups a warehouse's id, user name and item list with inspection data, which is kept both as a
 * single routing and task and as lists of each; every getter returns the stored reference, which
 * is null when the value was not supplied.
 */
package com.zj.fennetor.bean.ne.warehouse;

import com.zj.fennetor.bean.ne.patrol.InspectionReportRouting;
import com.zj.fennetor.bean.ne.patrol.InspectionTask;

import java.io.Serializable;
import java.util.List;

public class Warehouse implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private InspectionReportRouting inspectionReportRouting;
    /**
     * Nothing here checks that the single routing above also appears in this list.
     */
    private List<InspectionReportRouting> inspectionReportRoutingList;
    private InspectionTask inspectionTask;
    private List<InspectionTask> inspectionTaskList;
    private List<WarehouseItem> itemList;
    private String userName;

    public String getId() {
        return id;
    }

    public InspectionReportRouting getInspectionReportRouting() {
        return inspectionReportRouting;
    }

    public List<InspectionReportRouting> getInspectionReportRoutingList() {
        return inspectionReportRoutingList;
    }

    public InspectionTask getInspectionTask() {
        return inspectionTask;
    }

    public List<InspectionTask> getInspectionTaskList() {
        return inspectionTaskList;
    }

    public List<WarehouseItem> getItemList() {
        return itemList;
    }

    public String getUserName() {
        return userName;
    }
}
