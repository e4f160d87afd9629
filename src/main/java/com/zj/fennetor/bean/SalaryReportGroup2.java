/*
 * Holds one salary report group: groupName, spliName, its SalaryReportUser rows and a coutWage
 * double, each exposed only through a getter, with no setters or computation.
 */
package com.zj.fennetor.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 工资表分组：one group of a salary report and its people.
 */
public class SalaryReportGroup2 implements Serializable {

	private static final long serialVersionUID = 1L;

	private String groupName;
	private String spliName;
	private List<SalaryReportUser> userList;
	private double coutWage;

	public String getGroupName() {
		return groupName;
	}

	public String getSpliName() {
		return spliName;
	}

	public List<SalaryReportUser> getUserList() {
		return userList;
	}

	public double getCoutWage() {
		return coutWage;
	}
}
