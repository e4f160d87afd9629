/*
 * Wraps a user's project role and that day's sign record for display, and derives names, status
 * text and ids from them. Almost every accessor that reads roleInfo falls back to a default when
 * it is null: an empty string, NEW status, DEAFUALT type or zero. getStatusStr combines the rest
 * flag, the sign record, the role status and the entrance flag into one status line. Day and night
 * hours render as empty strings when zero.
 */
package com.zj.fennetor.bean.ne.work;

import com.zj.fennetor.bean.ne.user.UserProjectRole;
import com.zj.fennetor.bean.ne.user.UserProjectRoleStatus;
import com.zj.fennetor.bean.ne.user.UserProjectRoleType;

import java.io.Serializable;

public class UserSignExtInfo implements Serializable {
	private int entranceFlag;// 门禁标志，1表示门禁考勤
	private int isRest;// 是否休息------1.休息，0.不休息
	private UserProjectRole roleInfo;
	private UserSign signInfo;
	private double workDayHour;//劳工的白班时长
	private double workNightHour;//劳工的晚班时长
	
	public int getEntranceFlag() {
		return entranceFlag;
	}
	public void setEntranceFlag(int entranceFlag) {
		this.entranceFlag = entranceFlag;
	}
	
	
	public int getIsRest() {
		return isRest;
	}
	public void setIsRest(int isRest) {
		this.isRest = isRest;
	}
	/**
	 * Group leaders are listed as "name（group）" through getUserNameAndGroup. Every other role type
	 * shows the bare user name, including the DEAFUALT type returned when no role is set.
	 */
	public String getListShowName() {
		if ( getRoleType().equals(UserProjectRoleType.GROUP_LEADER) ) {
			return getUserNameAndGroup();
		} else {
			return getUserName();
		}
	}
	/**
     * 获取在职人员状态描述
     */
	public String getStatusStr() {
		// The checks run in priority order. A rest day wins even if a sign record exists.
		// Otherwise a present sign record means attended. With no record, an ENTER or LEAVE_APPLY
		// role counts as not yet signed, and any other status shows its own name. The entrance
		// marker is appended only to the two attendance texts.
		if ( isRest == 1 ) {
			return "本人状态：本人已休息";
		} else {
			if (signInfo == null ) {
				if ( isEnter() ) {
					return "本人状态：本人未考勤" + getEntranceName();
				} else {
					// Example: with no sign record and roleInfo null, getRoleStatus gives NEW, so
					// the line is built from NEW's name.
					return String.format("本人状态：%s", getRoleStatus().getName());
				}
			} else {
				return "本人状态：本人已出勤" + getEntranceName();
			}
		}
		
    }
    
    private String getEntranceName() {
    	if ( entranceFlag == 1 ) {
    		return "（门禁）";
    	} else {
    		return "";
    	}
    }
	
	/**
	 * ENTER and LEAVE_APPLY both count as on site, so a worker with a pending leave application
	 * still gets the "not yet signed" text.
	 */
	public boolean isEnter() {
		return getRoleStatus().equals(UserProjectRoleStatus.ENTER)
				|| getRoleStatus().equals( UserProjectRoleStatus.LEAVE_APPLY);
	}
	
	public String getUserId() {
		if ( roleInfo == null ) {
			return "";
		} else {
			return roleInfo.getUserId();
		}
	}
	
	public String getUserHeadUrl() {
		if ( roleInfo == null || roleInfo.getUserHead() == null ) {
			return "";
		} else {
			return roleInfo.getUserHead().getQiniuUrl();
		}
	}
	
	public String getUserNameAndGroup() {
		return String.format( "%s（%s）", getUserName(), getGroupName());
	}
	
	public UserProjectRoleType getRoleType() {
		if ( roleInfo != null ) {
			return roleInfo.getType();
		} else {
			return UserProjectRoleType.DEAFUALT;
		}
	}
	
	public String getUserName() {
		if ( roleInfo == null ) {
			return "";
		} else {
			return roleInfo.getUserName();
		}
	}
	
	public String getGroupName() {
		if ( roleInfo == null ) {
			return "";
		} else {
			return roleInfo.getGroupName();
		}
	}
	
	public UserProjectRoleStatus getRoleStatus() {
		if ( roleInfo == null ) {
			return UserProjectRoleStatus.NEW;
		} else {
			return roleInfo.getStatus();
		}
	}
	
	public UserProjectRole getRoleInfo() {
		return roleInfo;
	}
	
	public String getRoleId() {
		if ( roleInfo == null ) {
			return "";
		} else {
			return roleInfo.getId();
		}
	}
	
	/**
	 * Writes through to the shared role object, so anyone else holding that UserProjectRole sees
	 * the change. With no role the value is dropped, and getWorkTimeType keeps returning 0.
	 */
	public void setWorkTimeType( int workTimeType ) {
		if ( roleInfo != null ) {
			roleInfo.setWorkTimeType( workTimeType );
		}
	}
	
	public int getWorkTimeType() {
		if ( roleInfo != null ) {
			return roleInfo.getWorkTimeType();
		}
		return 0;
	}
	
	public void setRoleInfo(UserProjectRole roleInfo) {
		this.roleInfo = roleInfo;
	}
	public UserSign getSignInfo() {
		return signInfo;
	}
	public void setSignInfo(UserSign signInfo) {
		this.signInfo = signInfo;
	}

	public double getWorkDayHour() {
		return workDayHour;
	}

	public void setWorkDayHour(double workDayHour) {
		this.workDayHour = workDayHour;
	}

	public double getWorkNightHour() {
		return workNightHour;
	}

	public void setWorkNightHour(double workNightHour) {
		this.workNightHour = workNightHour;
	}
	
	/**
	 * Zero hours render as an empty string rather than "0.0"; for example, 2.5 renders as "2.5".
	 */
	public String getWorkNightHourStr() {
		if ( workNightHour == 0 ) {
			return "";
		} else {
			return String.valueOf(workNightHour);
		}
	}
	
	public String getWorkDayHourStr() {
		if ( workDayHour == 0 ) {
			return "";
		} else {
			return String.valueOf(workDayHour);
		}
	}
	
}
