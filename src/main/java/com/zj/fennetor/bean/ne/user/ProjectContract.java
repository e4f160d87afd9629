/*
 * Describes a labourer's project contract: a work mode from ProjectContractWorkType, creation
 * time, work post, and two picture lists for the agreement and its extra pages; every field has
 * both a getter and a setter.
 */
package com.zj.fennetor.bean.ne.user;

import com.zj.fennetor.bean.ne.project.ProjectContractWorkType;
import com.zj.fennetor.bean.ne.resource.Pic;

import java.io.Serializable;
import java.util.List;

/**
 * 劳务合同：a labourer's project contract with its agreement pictures.
 */
public class ProjectContract implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * workType is an enum reference, so it is null until set and getName on it then throws
	 * NullPointerException; once set, getName gives the Chinese label.
	 */
	private ProjectContractWorkType workType;
	/**
	 * createTime is a primitive long and reads 0 until set.
	 */
	private long createTime;
	private String workPost;
	/**
	 * Both picture lists are stored and returned by reference, so the caller that passed a list to
	 * the setter and later readers share the same list object.
	 */
	private List<Pic> agreementPicList;
	private List<Pic> agreementExtraPicList;

	public ProjectContractWorkType getWorkType() {
		return workType;
	}

	public void setWorkType(ProjectContractWorkType workType) {
		this.workType = workType;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public String getWorkPost() {
		return workPost;
	}

	public void setWorkPost(String workPost) {
		this.workPost = workPost;
	}

	public List<Pic> getAgreementPicList() {
		return agreementPicList;
	}

	public void setAgreementPicList(List<Pic> agreementPicList) {
		this.agreementPicList = agreementPicList;
	}

	public List<Pic> getAgreementExtraPicList() {
		return agreementExtraPicList;
	}

	public void setAgreementExtraPicList(List<Pic> agreementExtraPicList) {
		this.agreementExtraPicList = agreementExtraPicList;
	}
}
