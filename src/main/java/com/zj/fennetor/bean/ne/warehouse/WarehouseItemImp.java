/*
 * Declares the read-only view of a material entry that callers can rely on: name, subtype, unit
 * type, custom unit name, quantity and formatted quantity.
 */
package com.zj.fennetor.bean.ne.warehouse;

import com.zj.fennetor.bean.ne.materiel.MaterialUnit;

public interface WarehouseItemImp {
	// 物料设置的名字
	String getMaterialName();
	// 物料设置的类型/细分物料名称
	MaterialType getMaterialType();
	// 物料设置的单位类型
	MaterialUnit getUnitType();
	// 自定义物料单位类型名字
	String getMaterialUnit();
	// 物料数量
	double getAmount();
	// 数量格式化
	String getFormatAmount();
}
