/*
 * Holds one material's stock record in a warehouse as a serializable bean: the sender, the
 * material's name, subtype and unit, the quantity, timestamps and alert settings. Plain getters
 * and setters carry every field. Only the format methods derive anything. They choose the unit
 * text from unitType: the OTHER unit prints the custom materialUnit string after a whole number,
 * and any other unit prints two decimals followed by the unit's name, or by nothing when unitType
 * is null.
 */
package com.zj.fennetor.bean.ne.warehouse;

import com.zj.fennetor.bean.ne.materiel.MaterialUnit;
import com.zj.fennetor.bean.ne.user.UserProjectRoleStatus;
import com.zj.fennetor.bean.ne.user.UserType;

import java.io.Serializable;

/**
 * Instances are Java-serializable, so any field type added later must also be serializable or
 * writing the object out will fail.
 */
public class WarehouseItem implements Serializable {
	/**
	 * Kept fixed so that objects serialized earlier still deserialize; changing it makes them
	 * incompatible.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	//工程id
	private String projectId;
	//物料发送人id
	private String userId;
	//物料发送人类型
	private UserType userType;
	private UserProjectRoleStatus userStatus; //审核情况
	//物料类型
	private String materialName;
	//物料子类型
	private MaterialType materialType;
	//物料单位类型
	private MaterialUnit unitType;
	//自定义物料单位类型名字
	private String materialUnit;
	//物料数量
	private double amount;
	//创建时间
	private Long createTime;
	//更新时间
	private Long updateTime;
	//仓库Id
	private String warehouseId;
	/**
	 * Boxed, unlike amount, so these stay null until set; getAlertMinFormatAmount and
	 * getAlertMinFormatAmountWithOutUnit read alertMinAmount through its getter.
	 */
	private Double alertMinAmount;
	private Double alertMaxAmount;
	/**
	 * Boxed totals that none of the format methods in this class read.
	 */
	private Double totalOrderAmount;
	private Double totalPerchaseAmount;
	//是否启用警戒数量
	private int enableAlertAmount;
	//是否启用预存报警
	private int enableReminding;
	//预存报警数量
	private double amountReminding;
	//物料种类 钢筋
	private String materialCategory;
	//物料型号 ‘10’
	private String materialModel;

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
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public UserType getUserType() {
		return userType;
	}
	public void setUserType(UserType userType) {
		this.userType = userType;
	}
	public UserProjectRoleStatus getUserStatus() {
		return userStatus;
	}
	public void setUserStatus(UserProjectRoleStatus userStatus) {
		this.userStatus = userStatus;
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

	/**
	 * Primitive, so an unset amount is 0.0 and formats as 0 or 0.00.
	 */
	public double getAmount() {
		return amount;
	}
	public void setAmount(double amount) {
		this.amount = amount;
	}
	public Long getCreateTime() {
		return createTime;
	}
	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}
	public Long getUpdateTime() {
		return updateTime;
	}
	public void setUpdateTime(Long updateTime) {
		this.updateTime = updateTime;
	}
	public String getWarehouseId() {
		return warehouseId;
	}
	public void setWarehouseId(String warehouseId) {
		this.warehouseId = warehouseId;
	}

	public Double getAlertMinAmount() {
		return alertMinAmount;
	}

	public void setAlertMinAmount(Double alertMinAmount) {
		this.alertMinAmount = alertMinAmount;
	}

	public Double getAlertMaxAmount() {
		return alertMaxAmount;
	}

	public void setAlertMaxAmount(Double alertMaxAmount) {
		this.alertMaxAmount = alertMaxAmount;
	}

	public int getEnableAlertAmount() {
		return enableAlertAmount;
	}

	public void setEnableAlertAmount(int enableAlertAmount) {
		this.enableAlertAmount = enableAlertAmount;
	}

	public Double getTotalPerchaseAmount() {
		return totalPerchaseAmount;
	}

	public void setTotalPerchaseAmount(Double totalPerchaseAmount) {
		this.totalPerchaseAmount = totalPerchaseAmount;
	}

	public Double getTotalOrderAmount() {
		return totalOrderAmount;
	}

	public void setTotalOrderAmount(Double totalOrderAmount) {
		this.totalOrderAmount = totalOrderAmount;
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

	/**
	 * 获取带单位的字符串数量显示
	 * @return
	 */
	public String getFormatAmount(){
		// Custom unit: %.0f rounds to a whole number, e.g. amount 12.6 with materialUnit bags
		// gives 13bags.
		if (MaterialUnit.OTHER.equals(unitType)) {
			return String.format("%.0f%s", amount, materialUnit);
		}
		// Every other unit, including a null unitType: two decimals then the unit's name, e.g.
		// 3.456 with a unit named kg gives 3.46kg, and with a null unitType just 3.46. The
		// separator follows the default locale.
		return String.format("%.02f%s", amount, unitType == null ? "" : unitType.getName());
	}

	/**
	 * 获取带单位的字符串数量显示
	 * @return
	 * @param amountNum
	 */
	public String getFormatAmountByNum(double amountNum){
		// Applies the same unit rules to a number the caller passes in, so any quantity can be
		// shown in this item's unit without changing amount.
		if (MaterialUnit.OTHER.equals(unitType)){
			return String.format("%.0f%s", amountNum, materialUnit);
		}
		return String.format("%.02f%s", amountNum, unitType==null ? "" : unitType.getName());
	}


	/**
	 * Same unit rules as getFormatAmount, but applied to the alert minimum.
	 */
	public String getAlertMinFormatAmount(){
		if (MaterialUnit.OTHER.equals(unitType)){
			return String.format("%.0f%s", getAlertMinAmount(), materialUnit);
		}
		return String.format("%.02f%s", getAlertMinAmount(), unitType == null ? "" : unitType.getName());
	}

	/**
	 * Prints the number only, with no unit text, and picks whole numbers for the GE unit rather
	 * than OTHER, e.g. 5.0 gives 5 for GE and 5.00 for every other unit, OTHER included.
	 */
	public String getAlertMinFormatAmountWithOutUnit(){
		if (MaterialUnit.GE.equals(unitType)){
			return String.format("%.0f", getAlertMinAmount());
		}
		return String.format("%.02f", getAlertMinAmount());
	}


}
