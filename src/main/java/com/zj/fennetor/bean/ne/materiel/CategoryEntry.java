/*
 * Groups supply data for one material category: its MaterialType, the category name, the total
 * supplied quantity with its MaterialUnit, and the ContractEntry list behind that total. It is a
 * plain Serializable bean. totalPerchaseAmount is stored as given and is not summed from
 * contractList. contractList is returned as set and may be null.
 */
package com.zj.fennetor.bean.ne.materiel;

import com.zj.fennetor.bean.ne.warehouse.MaterialType;

import java.io.Serializable;
import java.util.List;

public class CategoryEntry implements Serializable {
	private static final long serialVersionUID = -8133885739415052812L;
	private List<ContractEntry> contractList;
    private MaterialType type;//一般 周转 措施 其他
    private String materialCategory;//商品服务
    private double totalPerchaseAmount;//供货总量
    private MaterialUnit unitType;//供货总量单位
	public List<ContractEntry> getContractList() {
		return contractList;
	}
	public void setContractList(List<ContractEntry> contractList) {
		this.contractList = contractList;
	}
	public MaterialType getType() {
		return type;
	}
	public void setType(MaterialType type) {
		this.type = type;
	}
	public String getMaterialCategory() {
		return materialCategory;
	}
	public void setMaterialCategory(String materialCategory) {
		this.materialCategory = materialCategory;
	}
	public double getTotalPerchaseAmount() {
		return totalPerchaseAmount;
	}
	public void setTotalPerchaseAmount(double totalPerchaseAmount) {
		this.totalPerchaseAmount = totalPerchaseAmount;
	}
	public MaterialUnit getUnitType() {
		return unitType;
	}
	public void setUnitType(MaterialUnit unitType) {
		this.unitType = unitType;
	}
    
}
