/*
 * Holds one evaluation record: a ProjectEvaluationType, a set of integer scores, the project and
 * evaluated object it refers to, and who created and last updated it. Every field is reached
 * through a plain getter and setter pair with no checks, so values pass through unchanged. The
 * field comments group the scores by the kind of party each applies to, but nothing in the class
 * ties the chosen type to which scores are filled in.
 */
package com.zj.fennetor.bean.ne.project;

import java.io.Serializable;

public class ProjectEvaluation implements Serializable {
	/**
	 * Fixed at 1L; a serialized instance can only be read back by a class that declares the same
	 * value.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	/**
	 * May be null until set; no default type is assigned.
	 */
	private ProjectEvaluationType type;// 类型(参看ProjectEvaluationType)
	/**
	 * Every score is a primitive int, so an unscored field reads 0 and cannot be told apart from a
	 * real score of 0; no range is enforced here.
	 */
	private int securityManagerCompany;// 工程质量,安全管理 (项目评价施工总包)
	private int constructionQuality;// 工程质量及成品保护 (项目评价施工总包)
	private int constructionAbilityLaborLeader;// 施工能力(项目评价现场班组)
	private int timeLimit;// 工期达成率(项目评价施工总包)
	private int arrangeManager;// 劳务人员管理(项目评价施工总包)
	private int managerAbility;// 管理能力(项目评价劳务企业)
	private int securityManagerLaborCompany;// 工程质量(项目评价劳务企业)
	private int serviceQuality;// 工程服务(项目评价劳务企业)
	private int securityManagerLaborLeader;// 工程质量安全管理(项目评价现场班组)
	private int capitalAbilityLaborLeader;// 垫资能力(项目评价现场班组)
	private int maliciousWageLaborLeader;// 恶意讨薪(项目评价现场班组)
	/**
	 * Adding a score takes a new int field plus a getter and setter pair; the class declares no
	 * custom serialization, so the new field is serialized automatically.
	 */
	private int securityManagerGroupLeader;//班组质量和安全管理(项目评价班组)
	private int constructionAbilityGroupLeader;//施工能力(项目评价班组)
	private int securityManagerLabor;//安全管理(项目评价班组)
	private int capitalAbilityGroupLeader;//垫资能力(项目评价班组)
	private int maliciousWageGroupLeader;//拖欠或克扣工资现象(项目评价班组)
	private int maliciousWageGroupLabor;//拖欠或克扣工资现象(项目评价施工总包)
	private int businessSkills;//业务技能(项目评价劳务人员)
	/**
	 * projectId and projectName are set independently; nothing here keeps the name matching the
	 * id.
	 */
	private String projectId;// 参与项目id
	private String projectName;// '参与项目名称',
	/**
	 * objectId and objectName identify the evaluated party; like the project fields, they are set
	 * on their own and never checked against the type.
	 */
	private String objectId;// 评价对象id用户id或者项目id
	private String objectName;// 评价对象名称用户名或者项目名称
	private String contactTel;// 对象手机号码
	/**
	 * createTime and updateTime are longs that read 0 when never set.
	 */
	private long createTime;// '建立时间',
	/**
	 * Creator and updater are separate id/name pairs, so recording an update leaves the creator
	 * fields untouched.
	 */
	private String createrId;// 建立人ID',
	private String createrName;// '建立人姓名',
	private long updateTime;// '更新时间'
	private String updaterId;// 更新人ID
	private String updaterName;// 更新人姓名

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Returns the stored type as is, possibly null; a switch on a null enum throws
	 * NullPointerException, so callers must check first.
	 */
	public ProjectEvaluationType getType() {
		return type;
	}

	public void setType(ProjectEvaluationType type) {
		this.type = type;
	}

	/**
	 * The score accessor pairs that follow neither clamp nor validate the value passed in.
	 */
	public int getSecurityManagerCompany() {
		return securityManagerCompany;
	}

	public void setSecurityManagerCompany(int securityManagerCompany) {
		this.securityManagerCompany = securityManagerCompany;
	}

	public int getConstructionQuality() {
		return constructionQuality;
	}

	public void setConstructionQuality(int constructionQuality) {
		this.constructionQuality = constructionQuality;
	}

	public int getTimeLimit() {
		return timeLimit;
	}

	public void setTimeLimit(int timeLimit) {
		this.timeLimit = timeLimit;
	}

	public int getArrangeManager() {
		return arrangeManager;
	}

	public void setArrangeManager(int arrangeManager) {
		this.arrangeManager = arrangeManager;
	}

	public int getManagerAbility() {
		return managerAbility;
	}

	public void setManagerAbility(int managerAbility) {
		this.managerAbility = managerAbility;
	}

	public int getSecurityManagerLaborCompany() {
		return securityManagerLaborCompany;
	}

	public void setSecurityManagerLaborCompany(int securityManagerLaborCompany) {
		this.securityManagerLaborCompany = securityManagerLaborCompany;
	}

	public int getServiceQuality() {
		return serviceQuality;
	}

	public void setServiceQuality(int serviceQuality) {
		this.serviceQuality = serviceQuality;
	}

	public int getConstructionAbilityLaborLeader() {
		return constructionAbilityLaborLeader;
	}

	public void setConstructionAbilityLaborLeader(int constructionAbilityLaborLeader) {
		this.constructionAbilityLaborLeader = constructionAbilityLaborLeader;
	}

	public int getSecurityManagerLaborLeader() {
		return securityManagerLaborLeader;
	}

	public void setSecurityManagerLaborLeader(int securityManagerLaborLeader) {
		this.securityManagerLaborLeader = securityManagerLaborLeader;
	}

	public int getCapitalAbilityLaborLeader() {
		return capitalAbilityLaborLeader;
	}

	public void setCapitalAbilityLaborLeader(int capitalAbilityLaborLeader) {
		this.capitalAbilityLaborLeader = capitalAbilityLaborLeader;
	}

	public int getMaliciousWageLaborLeader() {
		return maliciousWageLaborLeader;
	}

	public void setMaliciousWageLaborLeader(int maliciousWageLaborLeader) {
		this.maliciousWageLaborLeader = maliciousWageLaborLeader;
	}

	public int getConstructionAbilityGroupLeader() {
		return constructionAbilityGroupLeader;
	}

	public void setConstructionAbilityGroupLeader(int constructionAbilityGroupLeader) {
		this.constructionAbilityGroupLeader = constructionAbilityGroupLeader;
	}

	public int getSecurityManagerGroupLeader() {
		return securityManagerGroupLeader;
	}

	public void setSecurityManagerGroupLeader(int securityManagerGroupLeader) {
		this.securityManagerGroupLeader = securityManagerGroupLeader;
	}

	public int getCapitalAbilityGroupLeader() {
		return capitalAbilityGroupLeader;
	}

	public void setCapitalAbilityGroupLeader(int capitalAbilityGroupLeader) {
		this.capitalAbilityGroupLeader = capitalAbilityGroupLeader;
	}

	public int getMaliciousWageGroupLeader() {
		return maliciousWageGroupLeader;
	}

	public void setMaliciousWageGroupLeader(int maliciousWageGroupLeader) {
		this.maliciousWageGroupLeader = maliciousWageGroupLeader;
	}

	public int getBusinessSkills() {
		return businessSkills;
	}

	public void setBusinessSkills(int businessSkills) {
		this.businessSkills = businessSkills;
	}

	public int getSecurityManagerLabor() {
		return securityManagerLabor;
	}

	public void setSecurityManagerLabor(int securityManagerLabor) {
		this.securityManagerLabor = securityManagerLabor;
	}

	public int getMaliciousWageGroupLabor() {
		return maliciousWageGroupLabor;
	}

	public void setMaliciousWageGroupLabor(int maliciousWageGroupLabor) {
		this.maliciousWageGroupLabor = maliciousWageGroupLabor;
	}

	public String getProjectId() {
		return projectId;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	/**
	 * Returns whatever id was last set; the field comment allows either a user id or a project id,
	 * so callers need the type or context to know which.
	 */
	public String getObjectId() {
		return objectId;
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}

	public String getObjectName() {
		return objectName;
	}

	public void setObjectName(String objectName) {
		this.objectName = objectName;
	}

	/**
	 * Stored as a String, which keeps leading zeros and a plus sign that a numeric type would
	 * drop.
	 */
	public String getContactTel() {
		return contactTel;
	}

	public void setContactTel(String contactTel) {
		this.contactTel = contactTel;
	}

	/**
	 * Returns 0 when no creation time was set.
	 */
	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public String getCreaterId() {
		return createrId;
	}

	public void setCreaterId(String createrId) {
		this.createrId = createrId;
	}

	public String getCreaterName() {
		return createrName;
	}

	public void setCreaterName(String createrName) {
		this.createrName = createrName;
	}

	/**
	 * Setting updateTime leaves createTime and the updater fields unchanged; callers must set each
	 * of these themselves.
	 */
	public long getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	public String getUpdaterId() {
		return updaterId;
	}

	public void setUpdaterId(String updaterId) {
		this.updaterId = updaterId;
	}

	public String getUpdaterName() {
		return updaterName;
	}

	public void setUpdaterName(String updaterName) {
		this.updaterName = updaterName;
	}

}
