package com.zj.fennetor.bean.ne.user;

import com.zj.fennetor.bean.ne.resource.Pic;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, so CourseSign, Pic, UserProjectRole, UserType and the status enum must also be
 * serializable for a filled record to serialize.
 */
public class UserEducationThreeLevel implements Serializable {

	/**
	 * Changing this value makes earlier serialized records fail to deserialize, with an
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = -3621053879293034567L;

	/**
	 * One sign record per education level, first to third. Each one stays null until it is set on
	 * its own.
	 */
	private CourseSign firstCourseSignInfo;
	private CourseSign secondCourseSignInfo;
	private CourseSign thirdCourseSignInfo;

	/**
	 * 1 尚未学习、 2一级学完、 3二级学完、 4三级学完
	 */
	private int eduStatus;

	/**
	 * ID
	 */
	private String id;

	/**
	 * 用户ID (配置)
	 */
	private String userId;

	/**
	 * 项目ID (配置)
	 */
	private String projectId;

	/**
	 * 创建时间
	 */
	private long createTime;

	/**
	 * 更新时间
	 */
	private long updateTime;

	/**
	 * 进场教育认证图片
	 */
	private List<Pic> pics;

	/**
	 * 说明
	 */
	private String about;

	/**
	 * 状态:NEW, VALID, INVALID
	 */
	private UserEducationThreeLevelStatus status;

	/**
	 * Holds a reference to the role; it is not a copy.
	 */
	private UserProjectRole roleInfo; // 现在的角色

	private String companyId;

	private String laborCompanyId;

	private String laborLeaderId;

	/**
	 * 用户类型
	 */
	private UserType userType;

	/**
	 * Unset reads as 0, which is not one of the documented states 1 to 4, so callers must handle
	 * it separately from 1.
	 */
	public int getEduStatus() {
		return eduStatus;
	}

	public void setEduStatus(int eduStatus) {
		this.eduStatus = eduStatus;
	}

	public CourseSign getFirstCourseSignInfo() {
		return firstCourseSignInfo;
	}

	public void setFirstCourseSignInfo(CourseSign firstCourseSignInfo) {
		this.firstCourseSignInfo = firstCourseSignInfo;
	}

	public CourseSign getSecondCourseSignInfo() {
		return secondCourseSignInfo;
	}

	public void setSecondCourseSignInfo(CourseSign secondCourseSignInfo) {
		this.secondCourseSignInfo = secondCourseSignInfo;
	}

	public CourseSign getThirdCourseSignInfo() {
		return thirdCourseSignInfo;
	}

	public void setThirdCourseSignInfo(CourseSign thirdCourseSignInfo) {
		this.thirdCourseSignInfo = thirdCourseSignInfo;
	}

	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * @return the userId
	 */
	public String getUserId() {
		return userId;
	}

	/**
	 * @param userId
	 *            the userId to set
	 */
	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * @return the projectId
	 */
	public String getProjectId() {
		return projectId;
	}

	/**
	 * @param projectId
	 *            the projectId to set
	 */
	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	/**
	 * @return the createTime
	 */
	public long getCreateTime() {
		return createTime;
	}

	/**
	 * @param createTime
	 *            the createTime to set
	 */
	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	/**
	 * @return the updateTime
	 */
	public long getUpdateTime() {
		return updateTime;
	}

	/**
	 * @param updateTime
	 *            the updateTime to set
	 */
	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	/**
	 * @return the pics
	 */
	public List<Pic> getPics() {
		// Returns the stored list itself, or null if none was set, so changes to it affect this
		// record.
		return pics;
	}

	/**
	 * @param pics
	 *            the pics to set
	 */
	public void setPics(List<Pic> pics) {
		// Keeps the caller's list reference, not a copy.
		this.pics = pics;
	}

	/**
	 * @return the about
	 */
	public String getAbout() {
		return about;
	}

	/**
	 * @param about
	 *            the about to set
	 */
	public void setAbout(String about) {
		this.about = about;
	}

	/**
	 * @return the status
	 */
	public UserEducationThreeLevelStatus getStatus() {
		// null when never set, which is distinct from NEW.
		return status;
	}

	/**
	 * @param status
	 *            the status to set
	 */
	public void setStatus(UserEducationThreeLevelStatus status) {
		this.status = status;
	}

	/**
	 * @return the roleInfo
	 */
	public UserProjectRole getRoleInfo() {
		return roleInfo;
	}

	/**
	 * @param roleInfo
	 *            the roleInfo to set
	 */
	public void setRoleInfo(UserProjectRole roleInfo) {
		this.roleInfo = roleInfo;
	}

	/**
	 * @return the companyId
	 */
	public String getCompanyId() {
		return companyId;
	}

	/**
	 * @param companyId
	 *            the companyId to set
	 */
	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	/**
	 * @return the laborCompanyId
	 */
	public String getLaborCompanyId() {
		return laborCompanyId;
	}

	/**
	 * @param laborCompanyId
	 *            the laborCompanyId to set
	 */
	public void setLaborCompanyId(String laborCompanyId) {
		this.laborCompanyId = laborCompanyId;
	}

	/**
	 * @return the laborLeaderId
	 */
	public String getLaborLeaderId() {
		return laborLeaderId;
	}

	/**
	 * @param laborLeaderId
	 *            the laborLeaderId to set
	 */
	public void setLaborLeaderId(String laborLeaderId) {
		this.laborLeaderId = laborLeaderId;
	}

	/**
	 * @return the userType
	 */
	public UserType getUserType() {
		return userType;
	}

	/**
	 * @param userType
	 *            the userType to set
	 */
	public void setUserType(UserType userType) {
		this.userType = userType;
	}

}
