/*
 * Holds a record tied to a contract: contract names and amount, the area address in three parts,
 * begin and end times, effect dates, a gestores user name and mobile, a social credit code, two
 * status ints, a rejection note and four Resource lists. Nearly every field has a getter and a
 * setter; companyId, projectId, submitUserId, userId and userName can only be set. Unlike the
 * other documents here, this class lets createTime and id be set as well as read.
 */
package com.zj.fennetor.bean.ne.finance_other;

import com.zj.fennetor.bean.ne.resource.Resource;

import java.io.Serializable;
import java.util.List;

public class OutLicense implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * areaAddress, areaAddressAdm and areaAddressStreet are stored separately; nothing here joins
     * them into one address string.
     */
    private String areaAddress;
    private String areaAddressAdm;
    private String areaAddressStreet;
    /**
     * beginTime and endTime are longs, while effectBeginDate, effectDate and newEndTime are
     * strings. No conversion links them, so setting endTime leaves newEndTime unchanged.
     */
    private long beginTime;
    private String companyId;
    private double contractAmount;
    private String contractName;
    private String contractOtherName;
    private long createTime;
    private String effectBeginDate;
    private String effectDate;
    private long endTime;
    /**
     * feedbackList, logoutList, outLicenseList and returnList each hold Resource entries; their
     * setters store the list passed in, not a copy.
     */
    private List<Resource> feedbackList;
    /**
     * Kept as a String, so leading zeros or a plus sign stay as given; nothing here validates it.
     */
    private String gestoresMobile;
    private String gestoresUserName;
    private String id;
    /**
     * infoStatus and status are independent ints: setting one never changes the other, and neither
     * is mapped to a label here.
     */
    private int infoStatus;
    private List<Resource> logoutList;
    private String newEndTime;
    private List<Resource> outLicenseList;
    private String projectId;
    /**
     * Free text that is set and read as given; nothing here clears it when status changes.
     */
    private String rejectedNote;
    private List<Resource> returnList;
    /**
     * Stored as given, with no length or format check.
     */
    private String socialCreditCode;
    private int status;
    private String submitUserId;
    private String submitUserName;
    private String userId;
    private String userName;

    public String getAreaAddress() {
        return areaAddress;
    }

    public void setAreaAddress(String areaAddress) {
        this.areaAddress = areaAddress;
    }

    public String getAreaAddressAdm() {
        return areaAddressAdm;
    }

    public void setAreaAddressAdm(String areaAddressAdm) {
        this.areaAddressAdm = areaAddressAdm;
    }

    public String getAreaAddressStreet() {
        return areaAddressStreet;
    }

    public void setAreaAddressStreet(String areaAddressStreet) {
        this.areaAddressStreet = areaAddressStreet;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public double getContractAmount() {
        return contractAmount;
    }

    public void setContractAmount(double contractAmount) {
        this.contractAmount = contractAmount;
    }

    public String getContractName() {
        return contractName;
    }

    public void setContractName(String contractName) {
        this.contractName = contractName;
    }

    public String getContractOtherName() {
        return contractOtherName;
    }

    public void setContractOtherName(String contractOtherName) {
        this.contractOtherName = contractOtherName;
    }

    public long getCreateTime() {
        return createTime;
    }

    /**
     * createTime can be overwritten here, while the other classes in this package that have a
     * createTime only read it.
     */
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getEffectBeginDate() {
        return effectBeginDate;
    }

    public void setEffectBeginDate(String effectBeginDate) {
        this.effectBeginDate = effectBeginDate;
    }

    public String getEffectDate() {
        return effectDate;
    }

    public void setEffectDate(String effectDate) {
        this.effectDate = effectDate;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public List<Resource> getFeedbackList() {
        return feedbackList;
    }

    public void setFeedbackList(List<Resource> feedbackList) {
        this.feedbackList = feedbackList;
    }

    public String getGestoresMobile() {
        return gestoresMobile;
    }

    public void setGestoresMobile(String gestoresMobile) {
        this.gestoresMobile = gestoresMobile;
    }

    public String getGestoresUserName() {
        return gestoresUserName;
    }

    public void setGestoresUserName(String gestoresUserName) {
        this.gestoresUserName = gestoresUserName;
    }

    public String getId() {
        return id;
    }

    /**
     * Unlike Guarantee.id, this id has a setter, so an instance can be given an id after
     * construction.
     */
    public void setId(String id) {
        this.id = id;
    }

    public int getInfoStatus() {
        return infoStatus;
    }

    public void setInfoStatus(int infoStatus) {
        this.infoStatus = infoStatus;
    }

    public List<Resource> getLogoutList() {
        return logoutList;
    }

    public void setLogoutList(List<Resource> logoutList) {
        this.logoutList = logoutList;
    }

    public String getNewEndTime() {
        return newEndTime;
    }

    /**
     * Takes a String, while setEndTime takes a long; the text passed in is stored unchanged.
     */
    public void setNewEndTime(String newEndTime) {
        this.newEndTime = newEndTime;
    }

    public List<Resource> getOutLicenseList() {
        return outLicenseList;
    }

    public void setOutLicenseList(List<Resource> outLicenseList) {
        this.outLicenseList = outLicenseList;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getRejectedNote() {
        return rejectedNote;
    }

    public void setRejectedNote(String rejectedNote) {
        this.rejectedNote = rejectedNote;
    }

    public List<Resource> getReturnList() {
        return returnList;
    }

    public void setReturnList(List<Resource> returnList) {
        this.returnList = returnList;
    }

    public String getSocialCreditCode() {
        return socialCreditCode;
    }

    public void setSocialCreditCode(String socialCreditCode) {
        this.socialCreditCode = socialCreditCode;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Stores any int without checking it against known codes.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public void setSubmitUserId(String submitUserId) {
        this.submitUserId = submitUserId;
    }

    public String getSubmitUserName() {
        return submitUserName;
    }

    public void setSubmitUserName(String submitUserName) {
        this.submitUserName = submitUserName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
