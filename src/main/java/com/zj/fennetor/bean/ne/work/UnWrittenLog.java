/*
 * Read-only record of one person on a day with no log written. It holds the user id and name, a
 * type string and a long time value.
 */
package com.zj.fennetor.bean.ne.work;

import java.io.Serializable;

/**
 * 未写日志：a day a person wrote no log.
 */
public class UnWrittenLog implements Serializable {

	private static final long serialVersionUID = 1L;

	private String userId;
	private String userName;
	private String type;
	private long time;

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public String getType() {
		return type;
	}

	public long getTime() {
		return time;
	}
}
