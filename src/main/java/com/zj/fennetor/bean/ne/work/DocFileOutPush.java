/*
 * Collects what is needed to send files out: the project, the DocFile list, the receiver's id,
 * type and name, and a remark, with setters for the outgoing values and getters only for the file
 * list, receiver name and remark.
 */
package com.zj.fennetor.bean.ne.work;

import java.io.Serializable;
import java.util.List;

/**
 * 文件外发：files sent to a receiver.
 */
public class DocFileOutPush implements Serializable {

	private static final long serialVersionUID = 1L;

	private String projectId;
	private List<DocFile> docFileList;
	private String receiveId;
	private int receiveType;
	private String receiveName;
	private String remark;

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public List<DocFile> getDocFileList() {
		return docFileList;
	}

	/**
	 * Stores the caller's list itself, so later changes to that list show up here.
	 */
	public void setDocFileList(List<DocFile> docFileList) {
		this.docFileList = docFileList;
	}

	public void setReceiveId(String receiveId) {
		this.receiveId = receiveId;
	}

	public void setReceiveType(int receiveType) {
		this.receiveType = receiveType;
	}

	public String getReceiveName() {
		return receiveName;
	}

	public void setReceiveName(String receiveName) {
		this.receiveName = receiveName;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
