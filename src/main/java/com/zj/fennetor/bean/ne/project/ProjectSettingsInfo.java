/*
 * Holds a project's settings as string flags expected to be "1" or "0", plus a maximum work code,
 * with a few boolean helpers that read flags by exact string match. Each helper returns false for
 * null or any unexpected value. The setters store raw strings, so each helper reflects whatever
 * value was last set.
 */
package com.zj.fennetor.bean.ne.project;

import java.io.Serializable;

public class ProjectSettingsInfo implements Serializable {
	/**
	 * 页面设置信息对象
	 */
	private static final long serialVersionUID = 1L;
	private String id; // 主键ID
	private String projectId; // 项目ID
	private String companyId;// 公司ID
	
	// 公司基础信息设置
	private String jcrkIsOproval; // 基础信息设置 进场入库是否需要质检部门审批：0不需要1需要
	/**
	 * True only for exactly "1"; null, "0" or " 1" all give false.
	 */
	public boolean isEnableWarehouseApproval(){
		return "1".equals(this.jcrkIsOproval);
	}
	
	private String orderIsDyRksjl;  // 基础信息设置 采购订单是否打印入库记录卡：0不需要1需要
	
	/**
	 * This helper matches "0", not "1"; null or any other value gives false.
	 */
	public boolean isEnableWarehouse(){
		return "0".equals(this.orderIsDyRksjl);
	}
	
	// 页面设置配置项
	private String materialManagementStatus; // 物料管理是否启用 1是,0否

	/**
	 * Reads materialManagementStatus, since there is no budget-specific field; true only for
	 * exactly "1".
	 */
	public boolean isEnableBudgetManage() { // 是否启用预算控制
		return "1".equals(this.materialManagementStatus);
	}

	/**
	 * These remaining flags have no helpers, so callers compare the raw strings themselves.
	 */
	private String purchaseOrderStatus; // 采购订单是否可计划 1是,0否
	private String budgetWarningStatus; // 预算报警是否启用 1是,0否
	private String cgjhIsDaYssl; // 采购计划是否打印预算数量 1是,0否
	/**
	 * For both price-status flags, "1" and "0" pick between two adjustment modes, but nothing here
	 * applies either mode.
	 */
	private String estimatePriceStatus; // 预估价设置 1加微调,0加%数
	private String cgddIsDycgjh; // 采购订单是否打印预算数量 1是,0否
	private String purchaseOrderPriceStatus; //采购订单价格设置 1加微调,0加%数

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

	public int getMaxWorkCode() {
		return maxWorkCode;
	}

	public void setMaxWorkCode(int maxWorkCode) {
		this.maxWorkCode = maxWorkCode;
	}

	/**
	 * Defaults to 0, which getWorkCodeValue formats as "000000".
	 */
	private int maxWorkCode; // 工程量编码最大值

	/**
	 * Pads to at least six characters with leading zeros: 42 gives "000042", 1234567 keeps all
	 * seven digits, and -5 gives "-00005" because the sign counts toward the width.
	 */
	public String getWorkCodeValue() {
		return String.format("%06d", this.maxWorkCode);
	}

	public String getJcrkIsOproval() {
		return jcrkIsOproval;
	}

	public void setJcrkIsOproval(String jcrkIsOproval) {
		this.jcrkIsOproval = jcrkIsOproval;
	}

	public String getOrderIsDyRksjl() {
		return orderIsDyRksjl;
	}

	public void setOrderIsDyRksjl(String orderIsDyRksjl) {
		this.orderIsDyRksjl = orderIsDyRksjl;
	}

	public String getCompanyId() {
		return companyId;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	public String getMaterialManagementStatus() {
		return materialManagementStatus;
	}

	public void setMaterialManagementStatus(String materialManagementStatus) {
		this.materialManagementStatus = materialManagementStatus;
	}

	public String getPurchaseOrderStatus() {
		return purchaseOrderStatus;
	}

	public void setPurchaseOrderStatus(String purchaseOrderStatus) {
		this.purchaseOrderStatus = purchaseOrderStatus;
	}

	public String getBudgetWarningStatus() {
		return budgetWarningStatus;
	}

	public void setBudgetWarningStatus(String budgetWarningStatus) {
		this.budgetWarningStatus = budgetWarningStatus;
	}

	public String getCgjhIsDaYssl() {
		return cgjhIsDaYssl;
	}

	public void setCgjhIsDaYssl(String cgjhIsDaYssl) {
		this.cgjhIsDaYssl = cgjhIsDaYssl;
	}

	public String getEstimatePriceStatus() {
		return estimatePriceStatus;
	}

	public void setEstimatePriceStatus(String estimatePriceStatus) {
		this.estimatePriceStatus = estimatePriceStatus;
	}

	public String getCgddIsDycgjh() {
		return cgddIsDycgjh;
	}

	public void setCgddIsDycgjh(String cgddIsDycgjh) {
		this.cgddIsDycgjh = cgddIsDycgjh;
	}

	public String getPurchaseOrderPriceStatus() {
		return purchaseOrderPriceStatus;
	}

	public void setPurchaseOrderPriceStatus(String purchaseOrderPriceStatus) {
		this.purchaseOrderPriceStatus = purchaseOrderPriceStatus;
	}

}
