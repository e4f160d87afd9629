/*
 * Holds one person in a salary report group: a type label already in text form, a name and a
 * double wage, each read only through a getter.
 */
package com.zj.fennetor.bean;

import java.io.Serializable;

/**
 * 工资表人员：one person's wage in a salary report group.
 */
public class SalaryReportUser implements Serializable {

	private static final long serialVersionUID = 1L;

	private String userTypeString;
	private String userName;
	private double wage;

	public String getUserTypeString() {
		return userTypeString;
	}

	public String getUserName() {
		return userName;
	}

	public double getWage() {
		return wage;
	}
}
