/*
 * Lists user categories, each tied to a display name passed through the constructor.
 */
package com.zj.fennetor.bean.ne.user;

import java.io.Serializable;

public enum UserType implements Serializable{
	Default("默认"),
	LABOR("劳务工"),
	
	LABORLEADER("班组长"),
	LABORCOMPANY("劳务公司管理人员"),
	CONSTRUCTIONCOMPANYUSER("建筑公司员工"),
	CONSTRUCTIONCOMPANY("建筑公司管理人员"),
	LABORCOMPANYUSER("劳务公司员工"),
	LABORLEADERUSER("班组长员工"),
	GROUPCOMPANY("集团分公司"),
	COMPANYPROJECT("建筑公司项目管理人员"),
	TOPGROUPCOMPANY("集团公司"),
	MANAGEMENTUSER("系统管理员用户"),
	SYSTEMUSER("系统用户"),
	NORMALUSER("普通用户"), 
	GUARDMANAGER("门禁管理人员"),
	GUARD("保安"),

	RETAILER("零售商"),
	RETAILERUSER("零售商员工"),
	SUPPLIER("供应商");
	
	
	private String name;
	
	private UserType(String name){
		this.setName(name);
	}

	public String getName() {
		return name;
	}

	/**
	 * Each constant is a single shared instance, so setName changes the name for every user of
	 * that constant in the running JVM.
	 */
	public void setName(String name) {
		this.name = name;
	}

}
