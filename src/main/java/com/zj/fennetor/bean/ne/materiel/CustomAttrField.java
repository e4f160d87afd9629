/*
 * Describes one custom extension attribute: its code, name, kind, display order and visibility,
 * number format, an optional formula with the field codes it combines, whether it joins totals,
 * and its unit. It is a Serializable bean whose accessors only store and return values, except
 * getUnit, which substitutes a placeholder when the unit is missing.
 */
package com.zj.fennetor.bean.ne.materiel;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class CustomAttrField implements Serializable {


	private int isAssociatedValue;

	public int getIsAssociatedValue() {
		return isAssociatedValue;
	}

	public void setIsAssociatedValue(int isAssociatedValue) {
		this.isAssociatedValue = isAssociatedValue;
	}

	private String code;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	private int category;    //扩展标签0 数据 1标签
	private String name;     //扩展属性名称
	private int type;        //扩展字段类型：1 文本； 2 数字； 3 枚举； 4 时间; 5 商品公式
	private int sort;        //排序 0-N
	/**
	 * formula, formulaFldCodeList and formulaItemList are kept separately; nothing here parses the
	 * formula or checks it against the two lists.
	 */
	private String formula;  //计算公式
	private int visibleFlag; //是否显示
	/**
	 * Only stored here; this class applies no rounding.
	 */
	private int decimalBit;  //保留小数位数
	private int formulaFlag; //公式是否修改 0关闭，1开启
	private List<String> formulaFldCodeList;  //公式组合
	private int sumFlag;      //定义字段是否参与合计 0 关闭 1 打开
	private MaterialUnit unitType;  // 存储字段单位类型
	private String unit; // 如果是公式类型的
	private List<String> formulaItemList; // 保存公式集合

	public int getCategory() {
		return category;
	}

	public void setCategory(int category) {
		this.category = category;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public String getFormula() {
		return formula;
	}

	public void setFormula(String formula) {
		this.formula = formula;
	}

	public int getVisibleFlag() {
		return visibleFlag;
	}

	public void setVisibleFlag(int visibleFlag) {
		this.visibleFlag = visibleFlag;
	}

	public int getDecimalBit() {
		return decimalBit;
	}

	public void setDecimalBit(int decimalBit) {
		this.decimalBit = decimalBit;
	}

	public int getFormulaFlag() {
		return formulaFlag;
	}

	public void setFormulaFlag(int formulaFlag) {
		this.formulaFlag = formulaFlag;
	}

	public List<String> getFormulaFldCodeList() {
		return formulaFldCodeList;
	}

	public void setFormulaFldCodeList(List<String> formulaFldCodeList) {
		this.formulaFldCodeList = formulaFldCodeList;
	}

	public int getSumFlag() {
		return sumFlag;
	}

	public void setSumFlag(int sumFlag) {
		this.sumFlag = sumFlag;
	}

	public MaterialUnit getUnitType() {
		return unitType;
	}

	public void setUnitType(MaterialUnit unitType) {
		this.unitType = unitType;
	}

	/**
	 * TextUtils.isEmpty treats both null and "" as empty, so an unset unit reads as "--" and the
	 * getter never returns null. Through this getter, callers cannot tell a missing unit from a
	 * stored literal "--".
	 */
	public String getUnit() {
		return TextUtils.isEmpty(unit)? "--":unit ;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public List<String> getFormulaItemList() {
		return formulaItemList;
	}

	public void setFormulaItemList(List<String> formulaItemList) {
		this.formulaItemList = formulaItemList;
	}


}
