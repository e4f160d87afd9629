/*
 * Describes one material movement for a warehouse as a serializable bean: the material and its
 * unit, a signed amount, the sender's user, role and warehouse, and the pending totals. The sign
 * of amount carries the direction. isSend counts zero or below as a send, and every formatter
 * prints the absolute value, so no minus sign is ever shown. The sender-display methods read
 * fromUserProjectRole and fall back to fromUserName or an empty string when it is null. isCompany
 * reports that same null case as a company sender.
 */
package com.zj.fennetor.bean.ne.warehouse;

import android.annotation.SuppressLint;

import com.zj.fennetor.bean.ne.materiel.MaterialUnit;
import com.zj.fennetor.bean.ne.user.UserProjectRole;
import com.zj.fennetor.bean.ne.user.UserType;
import com.zj.fennetor.util.Arith;

import java.io.Serializable;

public class WarehouseSubItem implements Serializable {
	/**
	 * Kept fixed so that objects serialized earlier still deserialize.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	//工程id
	private String projectId;
	//物料发送人id
	private String userId;
	//物料发送人类型
	private UserType userType;

	//仓库Id
	private String warehouseId;
	//物料类型
	private String materialName;
	//物料数量
	private double amount;
	//物料子类型
	private MaterialType materialType;
	//物料单位类型
	private MaterialUnit unitType;
	//自定义物料单位类型名字
	private String materialUnit;
	//发送人id
	private String fromUserId;
	//发送人name
	private String fromUserName;
	//发送人类型
	private UserType fromUserType;
	//发送人用户角色
	private UserProjectRole fromUserProjectRole;
	//发送人仓库Id
	private String fromWarehouseId;
	//更新时间
	private Long updateTime;
	//待确认数量
	private Double totalWaitConfirm;
	//未收货数量
	private Double totalNotRecieve;
	//物料种类 钢筋
	private String materialCategory;
	//物料型号 ‘10’
	private String materialModel;

	/**
	 * Returns empty text rather than null when no role is attached, so display code needs no null
	 * check.
	 */
	public String getUserTypeString() {
		if (getFromUserProjectRole() == null) {
			return "";
		}
		return getFromUserProjectRole().getUserTypeString();
	}

	/**
	 * Null is allowed. It switches isCompany, getNameAndTitle and getCompanyName to their
	 * company-sender branch.
	 */
	public void setFromUserProjectRole(UserProjectRole fromUserProjectRole) {
		this.fromUserProjectRole = fromUserProjectRole;
	}

	/**
	 * Without a role this returns fromUserName as stored, which may be null. With a role it uses
	 * the role's own name and type in full-width parentheses, e.g. name N and type text T give
	 * N（T）.
	 */
	public String getNameAndTitle() {
		if(fromUserProjectRole == null){
			return fromUserName;
		}
		return String.format("%s（%s）", fromUserProjectRole.getUserName(), fromUserProjectRole.getUserTypeString());
	}

	/**
	 * A missing role is the only test for a company sender, so setting a role later changes this
	 * answer.
	 */
	public boolean isCompany() {
		return fromUserProjectRole == null;
	}

	/**
	 * Gives empty text for a company sender, because only the role carries a company name.
	 */
	public String getCompanyName() {
		if (fromUserProjectRole == null) {
			return "";
		}
		return fromUserProjectRole.getCompanyName();
	}

	/**
	 * Output follows the default locale, so the decimal separator may be a comma; the annotation
	 * only silences the Android lint warning about that.
	 */
	@SuppressLint("DefaultLocale")
	public String getFormatAmount() {
		if (MaterialUnit.OTHER.equals(unitType)) {
			// Custom unit: prints the rounded magnitude, e.g. amount -12.6 with materialUnit bags
			// gives 13bags. A null materialUnit leaves the bare number.
			return String.format("%.0f%s", amount < 0 ? -amount : amount, materialUnit == null ? "" : materialUnit);
		}
		// Other units: two decimals of the magnitude, e.g. -3.456 with a unit named kg gives
		// 3.46kg.
		return String.format("%.02f%s", amount < 0 ? -amount : amount, unitType == null ? "" : unitType.getName());
	}

	@SuppressLint("DefaultLocale")
	public String getFormatNum(double num) {
		if (MaterialUnit.OTHER.equals(unitType)) {
			return String.format("%.0f%s", num < 0 ? -num : num, materialUnit == null ? "" : materialUnit);
		}
		return String.format("%.02f%s", num < 0 ? -num : num, unitType == null ? "" : unitType.getName());
	}

	/**
	 * The magnitude of the sum is printed, e.g. num 5 with amount -8 gives 3 and with amount 8
	 * gives 13, followed by the unit text as in getFormatAmount.
	 */
	public String getFormatAmount(double num) {
		// Formats num plus the stored amount. The stored amount is left unchanged.
		num = Arith.add(num, amount);
		if (MaterialUnit.OTHER.equals(unitType)) {
			return String.format("%.0f%s", num < 0 ? -num : num, materialUnit == null ? "" : materialUnit);
		}
		return String.format("%.02f%s", num < 0 ? -num : num, unitType == null ? "" : unitType.getName());
	}

	/**
	 * Zero counts as a send along with negative amounts; only a positive amount is not a send.
	 */
	public boolean isSend() {
		return getAmount() <= 0;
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

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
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

	public String getFromUserId() {
		return fromUserId;
	}

	public void setFromUserId(String fromUserId) {
		this.fromUserId = fromUserId;
	}

	public String getFromUserName() {
		return fromUserName;
	}

	public void setFromUserName(String fromUserName) {
		this.fromUserName = fromUserName;
	}

	public UserType getFromUserType() {
		return fromUserType;
	}

	public void setFromUserType(UserType fromUserType) {
		this.fromUserType = fromUserType;
	}

	public String getFromWarehouseId() {
		return fromWarehouseId;
	}

	public void setFromWarehouseId(String fromWarehouseId) {
		this.fromWarehouseId = fromWarehouseId;
	}

	public UserProjectRole getFromUserProjectRole() {
		return fromUserProjectRole;
	}

	public Long getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Long updateTime) {
		this.updateTime = updateTime;
	}

	/**
	 * Boxed, so it stays null until set; none of the formatters here read it.
	 */
	public Double getTotalWaitConfirm() {
		return totalWaitConfirm;
	}

	public void setTotalWaitConfirm(Double totalWaitConfirm) {
		this.totalWaitConfirm = totalWaitConfirm;
	}

	public Double getTotalNotRecieve() {
		return totalNotRecieve;
	}

	public void setTotalNotRecieve(Double totalNotRecieve) {
		this.totalNotRecieve = totalNotRecieve;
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
}
