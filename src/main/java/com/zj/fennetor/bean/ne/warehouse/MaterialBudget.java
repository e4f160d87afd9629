/*
 * Holds one material budget line for a warehouse and project and turns its quantities into display
 * text. The getters that append a unit share one rule: MaterialUnit.OTHER prints a whole number
 * followed by the free-text materialUnit, while any other unit type prints two decimals followed
 * by the unit type's name, and a null unit prints as empty text in either case. getAlarmPercent
 * relates amountReminding to amount, and getFormatRestPurchaseAmount relates totalPerchaseAmount
 * to amount.
 */
package com.zj.fennetor.bean.ne.warehouse;

import com.zj.fennetor.bean.ne.materiel.MaterialUnit;
import com.zj.fennetor.bean.ne.resource.Resource;
import com.zj.fennetor.util.Arith;

import java.io.Serializable;
import java.util.List;

/**
 * 材料预算
 */
public class MaterialBudget implements Serializable {

	private static final long serialVersionUID = 8874448256485818403L;

	private String id;

	private String workFlowId;

	private String warehouseId;
	
	private String projectId;
	
	private String materialName; //材料名

	private String materialCategory;
	
	private String materialModel;
	
	private MaterialType materialType; //计量方式
	
	private MaterialUnit unitType;
	
	private String materialUnit; //单位

	private String note; //描述

	private double totalPerchaseAmount;

	private double amount; //全部量（包含已采购部分）
	
	/**
	 * Any value other than 0 turns on the percentage in getAlarmPercent.
	 */
	private int enableReminding; //是否启用预警
	
	private double amountReminding; //剩余量
	
	/**
	 * createTime is a boxed Long and stays null until set, so unboxing it without a check throws
	 * NullPointerException.
	 */
	private Long createTime;

	private String creater;

	private List<Resource> picAttachmentList;

	private List<Resource> otherAttachmentList;
	
	/**
	 * These lists are stored and returned by reference through their accessors, so callers share
	 * one list with this object.
	 */
	private List<MaterialBudgetHistory> historyList;
	
	private List<Resource> picList;
	
	public String getWorkFlowId() {
		return workFlowId;
	}

	public void setWorkFlowId(String workFlowId) {
		this.workFlowId = workFlowId;
	}

	/**
	 * Returns amountReminding as a whole percent of amount, truncated toward zero: 25 of 200 gives
	 * 2500 / 200 = 12.5, returned as 12. With amount at 0 the double division gives Infinity,
	 * which the cast turns into Integer.MAX_VALUE; when amountReminding is also 0 it gives NaN,
	 * which casts to 0.
	 */
	public int getAlarmPercent(){
		if(enableReminding == 0){
			return 0;
		}
		
		return (int) (amountReminding * 100 / amount);
	}

	public String getFormatAmountReminding(){
		if(MaterialUnit.OTHER.equals(unitType)){
			// %.0f rounds half up to a whole number, so 3.6 prints as 4 before the unit text.
			return String.format("%.0f%s", amountReminding, materialUnit == null ? "" : materialUnit);
		}

		// Two decimals with rounding, so 3.456 prints as 3.46, followed by the unit type's name.
		return String.format("%.02f%s", amountReminding, unitType == null ? "" : unitType.getName());
	}
	
	public String getFormatAmount(){
		if(MaterialUnit.OTHER.equals(unitType)){
			return String.format("%.0f%s", amount, materialUnit == null ? "" : materialUnit);
		}
		
		return String.format("%.02f%s", amount, unitType == null ? "" : unitType.getName());
	}
	
	/**
	 * Unlike the getters that append a unit, the whole-number case here is MaterialUnit.GE; OTHER
	 * and a null unitType both print two decimals.
	 */
	public String getFormatAmountWithoutUnit(){

		if(MaterialUnit.GE.equals(unitType)){
			return String.format("%.0f", amount);
		}

		return String.format("%.02f", amount);
	}


	public String getFormatPurchaseAmount(){
		if(MaterialUnit.OTHER.equals(unitType)){
			return String.format("%.0f%s", totalPerchaseAmount, materialUnit == null ? "" : materialUnit);
		}

		return String.format("%.02f%s", totalPerchaseAmount, unitType == null ? "" : unitType.getName());
	}

	public String getFormatRestPurchaseAmount(){
		if(MaterialUnit.OTHER.equals(unitType)){
			// The remainder comes from Arith.sub(amount, totalPerchaseAmount) and is formatted by
			// the same unit rules as getFormatAmount.
			return String.format("%.0f%s", Arith.sub(amount, totalPerchaseAmount), materialUnit == null ? "" : materialUnit);
		}

		return String.format("%.02f%s", Arith.sub(amount, totalPerchaseAmount), unitType == null ? "" : unitType.getName());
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

	public String getWarehouseId() {
		return warehouseId;
	}

	public void setWarehouseId(String warehouseId) {
		this.warehouseId = warehouseId;
	}

	public String getMaterialName() {
		return materialName;
	}

	public void setMaterialName(String materialName) {
		this.materialName = materialName;
	}

	public MaterialType getMaterialType() {
		return materialType;
	}

	public void setMaterialType(MaterialType materialType) {
		this.materialType = materialType;
	}

	public MaterialUnit getUnitType() {
		return unitType;
	}

	public void setUnitType(MaterialUnit unitType) {
		this.unitType = unitType;
	}

	public String getMaterialUnit() {
		return materialUnit;
	}

	public void setMaterialUnit(String materialUnit) {
		this.materialUnit = materialUnit;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public int getEnableReminding() {
		return enableReminding;
	}

	public void setEnableReminding(int enableReminding) {
		this.enableReminding = enableReminding;
	}

	public double getAmountReminding() {
		return amountReminding;
	}

	public void setAmountReminding(double amountReminding) {
		this.amountReminding = amountReminding;
	}

	public Long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}

	public double getTotalPerchaseAmount() {
		return totalPerchaseAmount;
	}

	public void setTotalPerchaseAmount(double totalPerchaseAmount) {
		this.totalPerchaseAmount = totalPerchaseAmount;
	}

	public String getMaterialCategory() {
		return materialCategory;
	}

	public void setMaterialCategory(String materialCategory) {
		this.materialCategory = materialCategory;
	}

	public String getMaterialModel() {
		return materialModel;
	}

	public void setMaterialModel(String materialModel) {
		this.materialModel = materialModel;
	}

	public List<Resource> getPicList() {
		return picList;
	}

	public void setPicList(List<Resource> picList) {
		this.picList = picList;
	}

	public String getCreater() {
		return creater;
	}

	public void setCreater(String creater) {
		this.creater = creater;
	}

	public List<MaterialBudgetHistory> getHistoryList() {
		return historyList;
	}

	public void setHistoryList(List<MaterialBudgetHistory> historyList) {
		this.historyList = historyList;
	}
}
