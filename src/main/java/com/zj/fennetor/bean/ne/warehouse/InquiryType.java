/*
 * Groups an inquiry by a name, an integer count and a list of MaterialRequirement items, along
 * with two ways of giving a unit: free text and a MaterialUnit value. MaterialBudget uses the same
 * pair and shows the free text only when the unit type is MaterialUnit.OTHER.
 */
package com.zj.fennetor.bean.ne.warehouse;

import com.zj.fennetor.bean.ne.materiel.MaterialUnit;

import java.io.Serializable;
import java.util.List;

public class InquiryType implements Serializable{
	
	private static final long serialVersionUID = -6188881472561332771L;
	
	private String name;
	
	private int cnt;
	
	private List<MaterialRequirement> materialRequirementList;
	
	private String materialUnit;
	
	private MaterialUnit unitType;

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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getCnt() {
		return cnt;
	}

	public void setCnt(int cnt) {
		this.cnt = cnt;
	}

	public List<MaterialRequirement> getMaterialRequirementList() {
		return materialRequirementList;
	}

	public void setMaterialRequirementList(
			List<MaterialRequirement> materialRequirementList) {
		// The caller's list is stored as is, so later changes to it show through
		// getMaterialRequirementList.
		this.materialRequirementList = materialRequirementList;
	}
	
}
