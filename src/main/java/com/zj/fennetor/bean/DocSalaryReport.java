/*
 * Read-only serializable holder with getters only. Absent lists stay null because nothing here
 * substitutes empty ones. coutWage is stored as given and is not summed from dataList.
 */
package com.zj.fennetor.bean;

import com.zj.fennetor.bean.ne.resource.Resource;

import java.io.Serializable;
import java.util.List;

/**
 * 工资表：a salary report with its groups, total wage and attachments.
 */
public class DocSalaryReport implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private long createTime;
	private double coutWage;
	private List<Resource> otherAttachmentList;
	private String remarks;
	private List<SalaryReportGroup2> dataList;

	public String getName() {
		return name;
	}

	public long getCreateTime() {
		return createTime;
	}

	public double getCoutWage() {
		return coutWage;
	}

	public List<Resource> getOtherAttachmentList() {
		return otherAttachmentList;
	}

	public String getRemarks() {
		return remarks;
	}

	public List<SalaryReportGroup2> getDataList() {
		return dataList;
	}
}
