/*
 * Read-only serializable holder with getters only; it has no setters or constructor, so its values
 * come from deserialization. The date is held both as year, month and day fields and as
 * violationTime, and nothing here keeps them in step.
 */
package com.zj.fennetor.bean;

import com.zj.fennetor.bean.ne.user.User;
import com.zj.fennetor.bean.ne.user.UserProjectRole;

import java.io.Serializable;

/**
 * 违规记录：a labourer's recorded violation, with its date, type, note and who reported it.
 */
public class BadBehaviorRecord implements Serializable {

	/**
	 * Fixed so serialized copies still load after compatible changes to the class.
	 */
	private static final long serialVersionUID = 1L;

	private String type;
	private int violationYear;
	private int violationMonth;
	private int violationDay;
	private String note;
	private UserProjectRole roleInfo;
	private String id;
	private long violationTime;
	private String createUserName;
	private long createTime;
	private String userId;
	private User user;

	public String getType() {
		return type;
	}

	public int getViolationYear() {
		return violationYear;
	}

	public int getViolationMonth() {
		return violationMonth;
	}

	public int getViolationDay() {
		return violationDay;
	}

	public String getNote() {
		return note;
	}

	public UserProjectRole getRoleInfo() {
		return roleInfo;
	}

	public String getId() {
		return id;
	}

	public long getViolationTime() {
		return violationTime;
	}

	public String getCreateUserName() {
		return createUserName;
	}

	public long getCreateTime() {
		return createTime;
	}

	public String getUserId() {
		return userId;
	}

	public User getUser() {
		return user;
	}
}
