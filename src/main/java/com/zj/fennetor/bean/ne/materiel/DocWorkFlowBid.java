/*
 * Holds one bid's record within a tender workflow. It carries the owning company, project, tender
 * and bid ids, the bid itself, its evaluation records, its pictures and the users assigned to
 * evaluate it. Every field is a plain reference set and read through accessors.
 * getEvaluationUserNames is the only derived value: it joins the evaluators' names into one string
 * for display.
 */
package com.zj.fennetor.bean.ne.materiel;

import com.zj.fennetor.bean.ne.resource.Resource;
import com.zj.fennetor.bean.ne.user.UserProjectRole;

import java.io.Serializable;
import java.util.List;

public class DocWorkFlowBid implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String companyId;
	private String projectId;
	private String docTenderId;
	private String docBidId;

	private List<DocBidEvaluation> docBidEvaluationList;// 评标记录列表

	private List<Resource> picList;
	private List<UserProjectRole> evaluationUserList;// 指定评标人列表

	/**
	 * Kept apart from docBidId; setting one does not update the other, so both must be set when a
	 * bid is attached.
	 */
	private DocBid docBid;

	public String getId() {
		return id;
	}

	/**
	 * Joins evaluator names in list order with a comma and no space, so users named A, B and C
	 * give "A,B,C". A null or empty list gives "". A user whose name is null adds the text "null",
	 * because StringBuilder appends a null String that way.
	 */
	public String getEvaluationUserNames() {
		StringBuilder userNames = new StringBuilder();
		if (evaluationUserList != null && evaluationUserList.size() > 0) {
			for (int i = 0; i < evaluationUserList.size(); i++) {
				String userName = evaluationUserList.get(i).getUserName();
				// Only the first name goes in without a leading comma, so the result never starts
				// or ends with a separator.
				if(i == 0) {
					userNames.append(userName);
				} else {
					userNames.append(",").append(userName);
				}
			}
            return userNames.toString();
		}
		return "";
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

	public String getDocTenderId() {
		return docTenderId;
	}

	public void setDocTenderId(String docTenderId) {
		this.docTenderId = docTenderId;
	}

	public String getDocBidId() {
		return docBidId;
	}

	public void setDocBidId(String docBidId) {
		this.docBidId = docBidId;
	}

	public List<DocBidEvaluation> getDocBidEvaluationList() {
		return docBidEvaluationList;
	}

	public void setDocBidEvaluationList(List<DocBidEvaluation> docBidEvaluationList) {
		this.docBidEvaluationList = docBidEvaluationList;
	}

	public List<Resource> getPicList() {
		return picList;
	}

	public void setPicList(List<Resource> picList) {
		this.picList = picList;
	}

	public List<UserProjectRole> getEvaluationUserList() {
		return evaluationUserList;
	}

	public void setEvaluationUserList(List<UserProjectRole> evaluationUserList) {
		this.evaluationUserList = evaluationUserList;
	}

	public DocBid getDocBid() {
		return docBid;
	}

	public void setDocBid(DocBid docBid) {
		this.docBid = docBid;
	}

}
