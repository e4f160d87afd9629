/*
 * Holds one tender record as a plain serializable bean: the project, company, tender and service
 * type, the deposit and document fee, two lists of attached resources, audit user and time fields,
 * a status, supplier qualification entries, a code and a bid count. There is no logic beyond field
 * access. Each getter returns its field unchanged, and each setter overwrites it with no checks or
 * conversion.
 */
package com.zj.fennetor.bean.ne.materiel;

import com.zj.fennetor.bean.ne.resource.Resource;

import java.io.Serializable;
import java.util.List;

/**
 * 材料招标
 */
public class DocTender implements Serializable{
    /**
     * The fixed serial version lets serialized instances be read back after compatible field
     * changes. Changing it makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
    private String id;
    private String projectId;
    private String companyId;
    /**
     * The enum fields tenderType, serviceType and status stay null until their setters are called.
     */
    private TenderType tenderType;
    private LabourService serviceType;
    private String context;
    /**
     * Deposit and documentFee are primitive doubles, so an unset amount reads as 0.0 and cannot be
     * told apart from an explicit zero.
     */
    private double deposit;
    private double documentFee;
    /**
     * Both resource lists start as null, not empty, so code that iterates them must check for null
     * first.
     */
    private List<Resource> drawingList;
    private List<Resource> tenderBookList;
    private String createUserId;
    /**
     * The time fields are longs that default to 0 when never set. The unit is whatever the caller
     * stores.
     */
    private long createTime;
    private String updateUserId;
    private long updateTime;
    private TenderStatus status;
    private long determineTime;
    private List<InquirySupplierQualification> supplierQualificationList;
    private String code;
    /**
     * Nothing here increments bidCnt; it only changes through setBidCnt.
     */
    private int bidCnt;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public TenderType getTenderType() {
        return tenderType;
    }

    public void setTenderType(TenderType tenderType) {
        this.tenderType = tenderType;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public double getDeposit() {
        return deposit;
    }

    public void setDeposit(double deposit) {
        this.deposit = deposit;
    }

    public double getDocumentFee() {
        return documentFee;
    }

    public void setDocumentFee(double documentFee) {
        this.documentFee = documentFee;
    }

    /**
     * Returns the stored list itself, so changes the caller makes are visible through this object.
     */
    public List<Resource> getDrawingList() {
        return drawingList;
    }

    /**
     * Keeps the passed reference rather than a copy, so later changes to that list show up here.
     */
    public void setDrawingList(List<Resource> drawingList) {
        this.drawingList = drawingList;
    }

    public List<Resource> getTenderBookList() {
        return tenderBookList;
    }

    public void setTenderBookList(List<Resource> tenderBookList) {
        this.tenderBookList = tenderBookList;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getUpdateUserId() {
        return updateUserId;
    }

    public void setUpdateUserId(String updateUserId) {
        this.updateUserId = updateUserId;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public TenderStatus getStatus() {
        return status;
    }

    public void setStatus(TenderStatus status) {
        this.status = status;
    }

    public long getDetermineTime() {
        return determineTime;
    }

    public void setDetermineTime(long determineTime) {
        this.determineTime = determineTime;
    }

    public LabourService getServiceType() {
        return serviceType;
    }

    public void setServiceType(LabourService serviceType) {
        this.serviceType = serviceType;
    }

    public List<InquirySupplierQualification> getSupplierQualificationList() {
        return supplierQualificationList;
    }

    public void setSupplierQualificationList(List<InquirySupplierQualification> supplierQualificationList) {
        this.supplierQualificationList = supplierQualificationList;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getBidCnt() {
        return bidCnt;
    }

    public void setBidCnt(int bidCnt) {
        this.bidCnt = bidCnt;
    }
}
