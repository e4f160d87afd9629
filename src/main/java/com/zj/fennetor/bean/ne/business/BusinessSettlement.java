/*
 * Represents one settlement entry for a project, against either the contract or a visa according
 * to contractType. It holds the current and cumulative settled amounts, workflow status, pictures
 * and the source documents the entry was built from. Two derived getters serve display:
 * getSubmitTypeStr maps submitType to a change-or-new label, and getComeFromName joins the source
 * document names into one 来源 line. sourceListSize and sourceAbstract are stored apart from
 * sourceList, so they reflect only what a caller set and are never recomputed from the list.
 */
package com.zj.fennetor.bean.ne.business;

import com.zj.fennetor.bean.ne.materiel.WorkFlowStatus;
import com.zj.fennetor.bean.ne.resource.Resource;
import com.zj.fennetor.bean.ne.work.DocFile;

import java.io.Serializable;
import java.util.List;

public class BusinessSettlement implements Serializable{

    private static final long serialVersionUID = -1L;

    /**
     * Only submitType 1 gives 变更; 0 (the default) and any other value give 新增. This is the reverse
     * of the addType test in BusinessContractFinalSettlement.
     */
    public String getSubmitTypeStr() {
        if(submitType == 1){
            return "变更";
        }else{
            return "新增";
        }
    }


    /**
     * 主键id
     */
    private String id;

    /**项目id*/
    private String projectId;
    /**公司id*/
    private String companyId;
    /**创建人*/
    private String createrName;
    /**提交类型：1变更，其他为新增*/
    private int submitType;
    /**合同结算 或 签证结算 0:合同 1:签证*/
    private int contractType;
    /**创建时间*/
    private long createTime;
    /**说明*/
    private String note;

    /**来源集合大小*/
    private int sourceListSize;
    /**来源摘要*/
    private String sourceAbstract;
    /**流程id*/
    private String workFlowId;
    /**
     * 工作流状态
     */
    private WorkFlowStatus workFlowStatus;

    /**
     * 当前结算额
     */
    private double visaTaxAmount;

    /**
     * 累计结算额
     */
    private double totalVisaTaxAmount;

    /**
     * 图片集合
     */
    private List<Resource> picAttachmentList;

    /**结算add来源单据list*/
    private List<DocFile> sourceList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Builds 来源：name1、name2 from sourceList in list order, and a null or empty list gives an empty
     * string. E.g. names A and B yield 来源：A、B, and a single source C yields 来源：C.
     */
    public String getComeFromName() {
        if(sourceList == null || sourceList.size()==0){
            return "";
        }else{
            StringBuilder stringBuilder = new StringBuilder();
            for (DocFile docFile : sourceList) {
                // The builder is empty only before the first item, so the prefix is written once
                // and every later name gets a 、 separator. StringBuilder appends a null name as
                // the text null.
                if(stringBuilder.length() == 0){
                    stringBuilder.append("来源：");
                    stringBuilder.append(docFile.getName());
                }else{
                    stringBuilder.append("、");
                    stringBuilder.append(docFile.getName());
                }
            }
            return stringBuilder.toString();
        }
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public List<DocFile> getSourceList() {
        return sourceList;
    }

    public void setSourceList(List<DocFile> sourceList) {
        this.sourceList = sourceList;
    }

    /**
     * Stored independently of sourceList; setting the list does not update this count.
     */
    public int getSourceListSize() {
        return sourceListSize;
    }

    public void setSourceListSize(int sourceListSize) {
        this.sourceListSize = sourceListSize;
    }

    public String getSourceAbstract() {
        return sourceAbstract;
    }

    public void setSourceAbstract(String sourceAbstract) {
        this.sourceAbstract = sourceAbstract;
    }

    public double getVisaTaxAmount() {
        return visaTaxAmount;
    }

    public void setVisaTaxAmount(double visaTaxAmount) {
        this.visaTaxAmount = visaTaxAmount;
    }

    /**
     * The cumulative amount is kept as set and is not accumulated from visaTaxAmount in this
     * class.
     */
    public double getTotalVisaTaxAmount() {
        return totalVisaTaxAmount;
    }

    public void setTotalVisaTaxAmount(double totalVisaTaxAmount) {
        this.totalVisaTaxAmount = totalVisaTaxAmount;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public List<Resource> getPicAttachmentList() {
        return picAttachmentList;
    }

    public void setPicAttachmentList(List<Resource> picAttachmentList) {
        this.picAttachmentList = picAttachmentList;
    }

    public String getCreaterName() {
        return createrName;
    }

    public void setCreaterName(String createrName) {
        this.createrName = createrName;
    }

    public String getWorkFlowId() {
        return workFlowId;
    }

    public void setWorkFlowId(String workFlowId) {
        this.workFlowId = workFlowId;
    }

    public WorkFlowStatus getWorkFlowStatus() {
        return workFlowStatus;
    }

    public void setWorkFlowStatus(WorkFlowStatus workFlowStatus) {
        this.workFlowStatus = workFlowStatus;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * By the field's comment, 0 means contract settlement and 1 means visa settlement; no code
     * here checks the range.
     */
    public int getContractType() {
        return contractType;
    }

    public void setContractType(int contractType) {
        this.contractType = contractType;
    }

    public int getSubmitType() {
        return submitType;
    }

    public void setSubmitType(int submitType) {
        this.submitType = submitType;
    }


}
