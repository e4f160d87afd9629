/*
 * Gives one entrance count with the id and name of the team or company it belongs to; the count
 * reads 0 when not supplied.
 */
package com.zj.fennetor.bean.ne.work;

import java.io.Serializable;

/**
 * 进出场统计：a count per team or company.
 */
public class EntranceStaticInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private int cnt;
	private String objectId;
	private String name;

	public int getCnt() {
		return cnt;
	}

	public String getObjectId() {
		return objectId;
	}

	public String getName() {
		return name;
	}
}
