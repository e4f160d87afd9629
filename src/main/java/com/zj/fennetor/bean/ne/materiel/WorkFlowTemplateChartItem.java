/*
 * A serializable node in a workflow template chart. It refers to its neighbours by id: the
 * previous and next ids link the items into a sequence, and the parent id and the list of sub ids
 * link them into a tree. Its main template is held both as an id and as a loaded object, and
 * nothing here keeps the two consistent or checks that any referenced id exists. Each accessor
 * only reads or writes its own field.
 */
package com.zj.fennetor.bean.ne.materiel;

import java.io.Serializable;
import java.util.List;

public class WorkFlowTemplateChartItem implements Serializable{
	private static final long serialVersionUID = 1L;
	
	private String id;
	/**
	 * 条目名称
	 */
	private String name;
	/**
	 * 所属工作流模板
	 */
	private String workFlowTemplateChartId;
	/**
	 * 主工作流
	 */
	private String majorWorkFlowTemplateId;
	/**
	 * 主工作流数据
	 */
	private WorkFlowTemplate majorWorkFlowTemplate;
	/**
	 * 前一个工作流条目
	 */
	private String previousWorkFlowTemplateChartItemId;
	/**
	 * 后一个工作流条目
	 */
	private String nextWorkFlowTemplateChartItemId;
	/**
	 * 父节点
	 */
	private String parentWorkFlowTemplateChartItemId;
	/**
	 * 同属一个父节点的子节点
	 */
	private List<String> subWorkFlowTemplateChartItemIdList;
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
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getWorkFlowTemplateChartId() {
		return workFlowTemplateChartId;
	}
	public void setWorkFlowTemplateChartId(String workFlowTemplateChartId) {
		this.workFlowTemplateChartId = workFlowTemplateChartId;
	}
	public String getMajorWorkFlowTemplateId() {
		return majorWorkFlowTemplateId;
	}
	public void setMajorWorkFlowTemplateId(String majorWorkFlowTemplateId) {
		this.majorWorkFlowTemplateId = majorWorkFlowTemplateId;
	}
	/**
	 * May be null even when majorWorkFlowTemplateId is set, because the object is only present if
	 * a caller stored it.
	 */
	public WorkFlowTemplate getMajorWorkFlowTemplate() {
		return majorWorkFlowTemplate;
	}
	public void setMajorWorkFlowTemplate(WorkFlowTemplate majorWorkFlowTemplate) {
		this.majorWorkFlowTemplate = majorWorkFlowTemplate;
	}
	/**
	 * The previous and next ids are set separately, so keeping two neighbouring items pointing at
	 * each other is left to the caller.
	 */
	public String getPreviousWorkFlowTemplateChartItemId() {
		return previousWorkFlowTemplateChartItemId;
	}
	public void setPreviousWorkFlowTemplateChartItemId(
			String previousWorkFlowTemplateChartItemId) {
		this.previousWorkFlowTemplateChartItemId = previousWorkFlowTemplateChartItemId;
	}
	public String getNextWorkFlowTemplateChartItemId() {
		return nextWorkFlowTemplateChartItemId;
	}
	public void setNextWorkFlowTemplateChartItemId(
			String nextWorkFlowTemplateChartItemId) {
		this.nextWorkFlowTemplateChartItemId = nextWorkFlowTemplateChartItemId;
	}
	/**
	 * The parent id and the parent's sub id list are independent fields; changing one does not
	 * update the other.
	 */
	public String getParentWorkFlowTemplateChartItemId() {
		return parentWorkFlowTemplateChartItemId;
	}
	public void setParentWorkFlowTemplateChartItemId(
			String parentWorkFlowTemplateChartItemId) {
		this.parentWorkFlowTemplateChartItemId = parentWorkFlowTemplateChartItemId;
	}
	/**
	 * Returns the stored list reference, which may be null, so edits made by callers change this
	 * item.
	 */
	public List<String> getSubWorkFlowTemplateChartItemIdList() {
		return subWorkFlowTemplateChartItemIdList;
	}
	public void setSubWorkFlowTemplateChartItemIdList(
			List<String> subWorkFlowTemplateChartItemIdList) {
		this.subWorkFlowTemplateChartItemIdList = subWorkFlowTemplateChartItemIdList;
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
