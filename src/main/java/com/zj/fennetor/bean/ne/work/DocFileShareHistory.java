/*
 * Records one document share and feeds it to a multi-type list adapter through MultiItemEntity.
 * Several getters read through the nested docSrcFile or sharePersonUserProjectRole and return a
 * fallback instead of throwing when that object is missing, so list rows can bind without their
 * own null checks. The fallbacks differ: most return "", but getDocSrcFileName returns null.
 */
package com.zj.fennetor.bean.ne.work;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zj.fennetor.bean.ne.user.UserProjectRole;

import java.io.Serializable;
import java.util.List;

public class DocFileShareHistory implements Serializable, MultiItemEntity{

	/**
	 * A fixed serialization version of -1; any value works as long as it stays the same across
	 * compatible changes.
	 */
	private static final long serialVersionUID = -1L;
	
	private UserProjectRole role;

	private String dstDocFileId;
	private DocSrcFile docSrcFile;
	private String fromFolderNamePath;
	private long receivedTime;
	private int shareFlag;

	private String id;
	private String projectId;
	private String companyId;
	private long shareTime;
	private UserProjectRole sharePersonUserProjectRole;//分享者的成员信息
	
	private List<String> dstFolderIdList;

	public UserProjectRole getRole() {
		return role;
	}

	public void setRole(UserProjectRole role) {
		this.role = role;
	}

	/**
	 * Returns "" instead of null when no destination path has been set, so callers can display or
	 * concatenate it directly; the field it reads is declared further down the class.
	 */
	public String getDstFolderNamePath() {
		if(this.dstFolderNamePath == null ){
			return  "";
		}
		return dstFolderNamePath;
	}

	public void setDstFolderNamePath(String dstFolderNamePath) {
		this.dstFolderNamePath = dstFolderNamePath;
	}

	private String dstFolderNamePath;

	public String getDstDocFileId() {
		return dstDocFileId;
	}

	public void setDstDocFileId(String dstDocFileId) {
		this.dstDocFileId = dstDocFileId;
	}
	
	/**
	 * Passes the call on to the attached DocSrcFile, and returns "" when there is none instead of
	 * throwing.
	 */
	public String getOuterDocFileSourceName() {
		if(docSrcFile != null){
			return docSrcFile.getOuterDocFileSourceName();
		}
		return "";
	}

	public DocSrcFile getDocSrcFile() {
		return docSrcFile;
	}

	/**
	 * Unlike the neighbouring getters, returns null when docSrcFile is missing, so callers must
	 * null-check before using the name.
	 */
	public String getDocSrcFileName() {
		if(docSrcFile!=null) {
			return docSrcFile.getName();
		}
		return null;
	}

	public void setDocSrcFile(DocSrcFile docSrcFile) {
		this.docSrcFile = docSrcFile;
	}

	public String getFromFolderNamePath() {
		return fromFolderNamePath;
	}

	public void setFromFolderNamePath(String fromFolderNamePath) {
		this.fromFolderNamePath = fromFolderNamePath;
	}

	public long getReceivedTime() {
		return receivedTime;
	}

	public void setReceivedTime(long receivedTime) {
		this.receivedTime = receivedTime;
	}

	public int getShareFlag() {
		return shareFlag;
	}

	public void setShareFlag(int shareFlag) {
		this.shareFlag = shareFlag;
	}
	
	/**
	 * Reads the sharer's name from sharePersonUserProjectRole and falls back to "" when that role
	 * is missing.
	 */
	public String getShareUserName() {
		
		if(sharePersonUserProjectRole != null) {
			return sharePersonUserProjectRole.getUserName();
		}
		return "";
	}
	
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

	public long getShareTime() {
		return shareTime;
	}

	public void setShareTime(long shareTime) {
		this.shareTime = shareTime;
	}

	public UserProjectRole getSharePersonUserProjectRole() {
		return sharePersonUserProjectRole;
	}

	public void setSharePersonUserProjectRole(UserProjectRole sharePersonUserProjectRole) {
		this.sharePersonUserProjectRole = sharePersonUserProjectRole;
	}

	public List<String> getDstFolderIdList() {
		return dstFolderIdList;
	}

	public void setDstFolderIdList(List<String> dstFolderIdList) {
		this.dstFolderIdList = dstFolderIdList;
	}

	/**
	 * Always 1, so an adapter picks the same view type for every share record; MultiRoleItem uses
	 * 0 and 1 for its own two kinds.
	 */
	@Override
	public int getItemType() {
		return 1;
	}
}
