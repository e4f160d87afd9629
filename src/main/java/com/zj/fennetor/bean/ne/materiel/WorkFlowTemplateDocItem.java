/*
 * A serializable bean tying one document template to a workflow template, holding the document
 * both as an id and as a loaded DocInfoTemplate, along with a history-support flag and timestamps.
 * Each accessor only reads or writes its own field.
 */
package com.zj.fennetor.bean.ne.materiel;

import java.io.Serializable;

public class WorkFlowTemplateDocItem implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 工作流模板文档id
	 */
	private String id;
	/**
	 * 所属工作流模板id
	 */
	private String workFlowTemplateId;
	/**
	 * 添加的文档ID
	 */
	private String docInfoId;
	/**
	 * 文档对象
	 */
	private DocInfoTemplate docInfo;
	/**
	 * 支持历史文档
	 */
	private int supportHistoryDoc;
	/**
	 * 创建时间
	 */
	private long createTime;
	/**
	 * 更新时间
	 */
	private long updateTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getWorkFlowTemplateId() {
		return workFlowTemplateId;
	}

	public void setWorkFlowTemplateId(String workFlowTemplateId) {
		this.workFlowTemplateId = workFlowTemplateId;
	}

	public String getDocInfoId() {
		return docInfoId;
	}

	public void setDocInfoId(String docInfoId) {
		this.docInfoId = docInfoId;
	}

	/**
	 * May be null or may differ from docInfoId, since the two are set independently.
	 */
	public DocInfoTemplate getDocInfo() {
		return docInfo;
	}

	public void setDocInfo(DocInfoTemplate docInfo) {
		this.docInfo = docInfo;
	}

	/**
	 * An int flag whose values are not defined in this class; an unset one reads 0.
	 */
	public int getSupportHistoryDoc() {
		return supportHistoryDoc;
	}

	public void setSupportHistoryDoc(int supportHistoryDoc) {
		this.supportHistoryDoc = supportHistoryDoc;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

}
