/*
 * Carries one entrance pass record: who passed (user ids, name, card codes, role), where (project,
 * area, door) and when (activeTime plus separate year, month and day fields). Getters and setters
 * store values unchanged, and no field is derived from another. The separate date fields therefore
 * agree with activeTime only if callers set them together.
 */
package com.zj.fennetor.bean.ne.work;

import com.zj.fennetor.bean.ne.user.UserProjectRole;
import com.zj.fennetor.bean.ne.user.UserProjectRoleStatus;
import com.zj.fennetor.bean.ne.user.UserType;

import java.io.Serializable;

public class EntranceInfo implements Serializable {

	/**
	 * A fixed serialization version; it has to stay the same for stored records to be read back.
	 */
	private static final long serialVersionUID = 1L;
	
	private String areaId;
	private String laborLeaderId;
	private UserType userType;
	private String cardICCode;
	private String doorNum;
	private String id;
	/**
	 * Only the three listed codes are documented, but the setter accepts any int, and the default
	 * of 0 means out, so a record never set reads as an exit.
	 */
	private int isInDoor ; // 1-in, 0-out 2-warning
	/**
	 * An int flag that this class gives no meaning to; defaults to 0.
	 */
	private int isTempPeople;
	private String projectId;
    /**
     * Holds the user's full role object next to the flat userId and userName copies; nothing here
     * keeps the two in step.
     */
    private UserProjectRole roleInfo;
	private String userCardId;
	private String userId;
	private String userMobile;
	private String userName;
	private String userWorkCode;
	/**
	 * activeYear, activeMonth and activeDay are plain ints with no range checks, and this class
	 * does not fix whether months count from 0 or 1.
	 */
	private int activeDay;
	private int activeMonth;
	/**
	 * A long timestamp that is set separately from the date fields around it; this class does not
	 * fix its unit.
	 */
	private long activeTime;
	private int activeYear;
	/**
	 * An enum-typed status that stays null until set, unlike the int flags, which default to 0.
	 */
	private UserProjectRoleStatus userStatus;
	private String companyId;
	private String laborCompanyId;

	public String getLaborLeaderId() {
		return laborLeaderId;
	}

	public void setLaborLeaderId(String laborLeaderId) {
		this.laborLeaderId = laborLeaderId;
	}

	public String getAreaId() {
		return areaId;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public String getCompanyId() {
		return companyId;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	public String getLaborCompanyId() {
		return laborCompanyId;
	}

	public void setLaborCompanyId(String laborCompanyId) {
		this.laborCompanyId = laborCompanyId;
	}

	public UserType getUserType() {
		return userType;
	}

	public void setUserType(UserType userType) {
		this.userType = userType;
	}

	public UserProjectRoleStatus getUserStatus() {
		return userStatus;
	}

	public void setUserStatus(UserProjectRoleStatus userStatus) {
		this.userStatus = userStatus;
	}

	public String getUserWorkCode() {
		return userWorkCode;
	}

	public void setUserWorkCode(String userWorkCode) {
		this.userWorkCode = userWorkCode;
	}

	public int getActiveDay() {
		return activeDay;
	}

	public void setActiveDay(int activeDay) {
		this.activeDay = activeDay;
	}

	public int getActiveMonth() {
		return activeMonth;
	}

	public void setActiveMonth(int activeMonth) {
		this.activeMonth = activeMonth;
	}

	public long getActiveTime() {
		return activeTime;
	}

	public void setActiveTime(long activeTime) {
		this.activeTime = activeTime;
	}

	public int getActiveYear() {
		return activeYear;
	}

	public void setActiveYear(int activeYear) {
		this.activeYear = activeYear;
	}

	
	public String getCardICCode() {
		return cardICCode;
	}

	public void setCardICCode(String cardICCode) {
		this.cardICCode = cardICCode;
	}

	public String getDoorNum() {
		return doorNum;
	}

	public void setDoorNum(String doorNum) {
		this.doorNum = doorNum;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getIsInDoor() {
		return isInDoor;
	}

	public void setIsInDoor(int isInDoor) {
		this.isInDoor = isInDoor;
	}

	public int getIsTempPeople() {
		return isTempPeople;
	}

	public void setIsTempPeople(int isTempPeople) {
		this.isTempPeople = isTempPeople;
	}

	public String getProjectId() {
		return projectId;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public UserProjectRole getRoleInfo() {
		return roleInfo;
	}

	public void setRoleInfo(UserProjectRole roleInfo) {
		this.roleInfo = roleInfo;
	}

	public String getUserCardId() {
		return userCardId;
	}

	public void setUserCardId(String userCardId) {
		this.userCardId = userCardId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserMobile() {
		return userMobile;
	}

	public void setUserMobile(String userMobile) {
		this.userMobile = userMobile;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

}
