/*
 * Holds one temporary payment record, such as a living-expenses payment, passed from one user to
 * another within a project. Each field has a plain getter and setter. The creation moment is
 * stored twice: as a long and as separate year, month and day ints. The receipt state is stored as
 * an int flag plus a long time. Nothing in the class keeps these pairs in step, so a caller that
 * sets one must set the other. getToUserRoleName is the only derived value; it reads the name from
 * the receiving role.
 */
package com.zj.fennetor.bean.ne.work;

import com.zj.fennetor.bean.ne.user.UserProjectRole;

import java.io.Serializable;

public class TempSalary implements Serializable {
    
	private static final long serialVersionUID = 1L;
	private String id;
    private String projectId;
    /**
     * Kind of payment; TempSalaryType currently declares a single constant.
     */
    private TempSalaryType type;
    private double salaryAmount;
    /**
     * Set on its own; setCreateTime does not update the split year, month and day fields below.
     */
    private long createTime;
    private int createTimeYear;
    private int createTimeMonth;
    private int createTimeDay;
    private String fromUserId;
    private UserProjectRole fromUserRole;
    private String toUserId;
    private UserProjectRole toUserRole;
    /**
     * Plain int flag read and written as-is; the class gives no meaning to its values and does not
     * update toUserReceivedTime with it.
     */
    private int toUserIsReceived;
    private long toUserReceivedTime;
    
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getProjectId() {
		return projectId;
	}
	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}
	public TempSalaryType getType() {
		return type;
	}
	public void setType(TempSalaryType type) {
		this.type = type;
	}
	public double getSalaryAmount() {
		return salaryAmount;
	}
	public void setSalaryAmount(double salaryAmount) {
		this.salaryAmount = salaryAmount;
	}
	public long getCreateTime() {
		return createTime;
	}
	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}
	public int getCreateTimeYear() {
		return createTimeYear;
	}
	public void setCreateTimeYear(int createTimeYear) {
		this.createTimeYear = createTimeYear;
	}
	public int getCreateTimeMonth() {
		return createTimeMonth;
	}
	public void setCreateTimeMonth(int createTimeMonth) {
		this.createTimeMonth = createTimeMonth;
	}
	public int getCreateTimeDay() {
		return createTimeDay;
	}
	public void setCreateTimeDay(int createTimeDay) {
		this.createTimeDay = createTimeDay;
	}
	public String getFromUserId() {
		return fromUserId;
	}
	public void setFromUserId(String fromUserId) {
		this.fromUserId = fromUserId;
	}
	public UserProjectRole getFromUserRole() {
		return fromUserRole;
	}
	public void setFromUserRole(UserProjectRole fromUserRole) {
		this.fromUserRole = fromUserRole;
	}
	public String getToUserId() {
		return toUserId;
	}
	public void setToUserId(String toUserId) {
		this.toUserId = toUserId;
	}
	public UserProjectRole getToUserRole() {
		return toUserRole;
	}
	
	/**
	 * Returns the receiving role's user name, or null when no receiving role is set. Callers must
	 * check for null rather than expect the empty string that UserSignExtInfo's getters return.
	 */
	public String getToUserRoleName() {
		if ( toUserRole != null ) {
			return toUserRole.getUserName();
		} else {
			return null;
		}
	}
	
	public void setToUserRole(UserProjectRole toUserRole) {
		this.toUserRole = toUserRole;
	}
	public int getToUserIsReceived() {
		return toUserIsReceived;
	}
	public void setToUserIsReceived(int toUserIsReceived) {
		this.toUserIsReceived = toUserIsReceived;
	}
	public long getToUserReceivedTime() {
		return toUserReceivedTime;
	}
	public void setToUserReceivedTime(long toUserReceivedTime) {
		this.toUserReceivedTime = toUserReceivedTime;
	}
	
	
}
