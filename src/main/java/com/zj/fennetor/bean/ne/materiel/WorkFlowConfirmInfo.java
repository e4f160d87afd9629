/*
 * A serializable bean for one approver's entry on a workflow: who confirms it, when, what the
 * outcome is and any note, plus display details such as a head picture and mobile. Each accessor
 * only reads or writes its own field. The link to its workflow is kept as a plain id string.
 */
package com.zj.fennetor.bean.ne.materiel;

import com.zj.fennetor.bean.ne.resource.Pic;

import java.io.Serializable;

public class WorkFlowConfirmInfo implements Serializable{
	private static final long serialVersionUID = 1L;
	
	private String id;
	/**
	 * 所属公司
	 */
	private String companyId;
	/**
	 * 所在项目
	 */
	private String projectId;
	/**
	 * 所属工作流
	 */
	private String workFlowId;
	/**
	 * 确认时间
	 */
	private long confirmTime;
	/**
	 * 确认人
	 */
	private String confirmerId;
	/**
	 * Held as a separate string from confirmerId; nothing here fills one from the other.
	 */
	private String confirmer;
	/**
	 * 当前用户头像
	 */
	private Pic headPic;
	/**
	 * 状态, 待审批, 审核通过, 审核不通过
	 */
	private WorkFlowConfirmInfoStatus status;
	/**
	 * 备注(审批意见)
	 */
	private String note;
	/**
	 * An int with no meaning fixed in this class; it defaults to 0.
	 */
	private int isWait;

	private String turnbackReason;
	/**
	 * 值为1的时候,表示当前用户不在该工作流的审批表中,<br>
	 * 只能查看.<br>
	 * 值为0的时候,当前用户是监理负责人
	 */
	private int isSuperManager;
	/**
	 * lastDate是最近时间,代表工作流的提交时间或者是最新审批的时间
	 */
	private long lastDate;
	/**
	 * 手机
	 */
	private String mobile;
	/**
	 * 是否删除 1是 0否
	 */
	private int delFlag;


	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public int getIsWait() {
		return isWait;
	}

	public void setIsWait(int isWait) {
		this.isWait = isWait;
	}

	/**
	 * Returns the stored Pic reference as is, or null if it was never set.
	 */
	public Pic getHeadPic() {
		return headPic;
	}

	public void setHeadPic(Pic headPic) {
		this.headPic = headPic;
	}

	public long getLastDate() {
		return lastDate;
	}

	public void setLastDate(long lastDate) {
		this.lastDate = lastDate;
	}

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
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
	public String getWorkFlowId() {
		return workFlowId;
	}
	public void setWorkFlowId(String workFlowId) {
		this.workFlowId = workFlowId;
	}
	public long getConfirmTime() {
		return confirmTime;
	}
	public void setConfirmTime(long confirmTime) {
		this.confirmTime = confirmTime;
	}
	public String getConfirmerId() {
		return confirmerId;
	}
	public void setConfirmerId(String confirmerId) {
		this.confirmerId = confirmerId;
	}
	public String getConfirmer() {
		return confirmer;
	}
	public void setConfirmer(String confirmer) {
		this.confirmer = confirmer;
	}
	public WorkFlowConfirmInfoStatus getStatus() {
		return status;
	}
	public void setStatus(WorkFlowConfirmInfoStatus status) {
		this.status = status;
	}

	public String getTurnbackReason() {
		return turnbackReason;
	}

	public void setTurnbackReason(String turnbackReason) {
		this.turnbackReason = turnbackReason;
	}

	public String getNote() {
		return note;
	}
	public void setNote(String note) {
		this.note = note;
	}

	/**
	 * An unset int reads 0, which by the field's comment means not deleted.
	 */
	public int getDelFlag() {
		return delFlag;
	}

	public void setDelFlag(int delFlag) {
		this.delFlag = delFlag;
	}

	/**
	 * A new instance reads 0 here, which by the field's comment is the supervisor-lead value, not
	 * the view-only value 1.
	 */
	public int getIsSuperManager() {
		return isSuperManager;
	}

	public void setIsSuperManager(int isSuperManager) {
		this.isSuperManager = isSuperManager;
	}
		
}
