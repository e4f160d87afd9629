/*
 * Holds one material purchase record for a warehouse and project, with copies of the linked
 * budget's figures, running totals and a purchase history list. It also serves as a list item for
 * the com.chad.library adapter through MultiItemEntity and reports one fixed item type. Its two
 * formatters take the amount to print as an argument, so one record can format any of its totals,
 * such as totalUseAmount or currentWarehouseAmount, under its own unit rules.
 */
package com.zj.fennetor.bean.ne.warehouse;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zj.fennetor.bean.ne.materiel.MaterialUnit;

import java.io.Serializable;
import java.util.List;

/**
 * 采购明细
 *
 */
public class MaterialPerchase implements Serializable, MultiItemEntity {

	private static final long serialVersionUID = 1L;

	private String id;

	private String warehouseId;

	private String projectId;

	private String creater;

	private String materialName; //材料名
	
	private MaterialType materialType;

	private MaterialUnit unitType;
	
	private String materialUnit; //单位
	
	private int enableReminding; //是否启用预警
	
	private double amountReminding; //剩余量
	
	private Long createTime;
	
	private String materialCategory;
	
	private String materialModel;
	
	/**
	 * The budget id, total and remainder are stored values set from outside; nothing here reads
	 * the budget or keeps these values in step with it.
	 */
	private String materialBudgetId; //对应的材料预算ID

	private double materialBudgetAmount; //对应的材料预算总量
	
	private double materialBudgetAmountReminding; //对应的材料预算 剩余量

	/**
	 * These totals are independent doubles: no method here derives currentWarehouseAmount from
	 * totalPerchaseAmount and totalUseAmount, so each one is set on its own.
	 */
	private double totalPerchaseAmount; //采购总量
	
	private double totalUseAmount; //已用量
	
	private double currentWarehouseAmount; //当前库存量
	
	private List<PurchaseHistory> perchaseHistoryList;

	private String note;

	private double totalReceiveAmount;
	
	public String getCreater() {
		return creater;
	}

	public void setCreater(String creater) {
		this.creater = creater;
	}

	public List<PurchaseHistory> getPerchaseHistoryList() {
		return perchaseHistoryList;
	}

	/**
	 * The setter keeps the caller's list itself, so changes made to that list later show through
	 * getPerchaseHistoryList.
	 */
	public void setPerchaseHistoryList(List<PurchaseHistory> perchaseHistoryList) {
		this.perchaseHistoryList = perchaseHistoryList;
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

	public String getMaterialBudgetId() {
		return materialBudgetId;
	}

	public void setMaterialBudgetId(String materialBudgetId) {
		this.materialBudgetId = materialBudgetId;
	}

	public double getMaterialBudgetAmount() {
		return materialBudgetAmount;
	}

	public void setMaterialBudgetAmount(double materialBudgetAmount) {
		this.materialBudgetAmount = materialBudgetAmount;
	}

	public double getMaterialBudgetAmountReminding() {
		return materialBudgetAmountReminding;
	}

	public void setMaterialBudgetAmountReminding(double materialBudgetAmountReminding) {
		this.materialBudgetAmountReminding = materialBudgetAmountReminding;
	}

	public double getTotalPerchaseAmount() {
		return totalPerchaseAmount;
	}

	public void setTotalPerchaseAmount(double totalPerchaseAmount) {
		this.totalPerchaseAmount = totalPerchaseAmount;
	}

	public double getTotalUseAmount() {
		return totalUseAmount;
	}

	public void setTotalUseAmount(double totalUseAmount) {
		this.totalUseAmount = totalUseAmount;
	}

	public double getCurrentWarehouseAmount() {
		return currentWarehouseAmount;
	}

	public void setCurrentWarehouseAmount(double currentWarehouseAmount) {
		this.currentWarehouseAmount = currentWarehouseAmount;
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

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public double getTotalReceiveAmount() {
		return totalReceiveAmount;
	}

	public void setTotalReceiveAmount(double totalReceiveAmount) {
		this.totalReceiveAmount = totalReceiveAmount;
	}

	/**
	 * Formats a caller-supplied amount, not a field. Like MaterialBudget, a null unit prints the
	 * number without a unit.
	 */
	public String getFormatAmount(double amount){
		if(MaterialUnit.OTHER.equals(unitType)){
			return String.format("%.0f%s", amount, materialUnit);
		}else if(MaterialUnit.GE.equals(unitType)){
			return String.format("%.0f%s", amount, unitType.getName());
		}
		
		// A null unitType prints the number without a unit.
		if(unitType == null){
			return String.format("%.02f", amount);
		}
		// Every other unit prints two decimals with rounding, so 3.456 becomes 3.46 followed by
		// the unit name. MaterialBudget's getters that append a unit print GE this way too, while
		// here GE takes the whole-number branch above.
		return String.format("%.02f%s", amount, unitType.getName());
	}
	
	/**
	 * Only GE rounds to a whole number; OTHER, a null unitType and every other unit print two
	 * decimals, so 1.5 prints as 1.50.
	 */
	public String getFormatAmountWithoutUnit(double amount){
		if(MaterialUnit.GE.equals(unitType)){
			return String.format("%.0f", amount);
		}
		
		return String.format("%.02f", amount);
	}

	/**
	 * Returns the constant 1 for every record, so a multi-type adapter puts every purchase in the
	 * same view type, and the value has to match the layout the adapter registers for type 1.
	 */
	@Override
	public int getItemType() {
		return 1;
	}

}
