/*
 * Carries a user's full profile: ids, company and project references, role, contact and
 * identity-card details, education and political fields, bank account data, lists of work-post and
 * vocational-skill certificates, and a type. Most fields are read-only through getters; only the
 * role, the three bank fields and the two certificate lists have setters, so these are the parts a
 * caller can change on an existing object. Related beans such as Resource, Organization,
 * UserWorkPost and UserVocationalSkills are held by reference, not copied.
 */
package com.zj.fennetor.bean.ne.user;

import com.zj.fennetor.bean.ne.organization.Organization;
import com.zj.fennetor.bean.ne.project.ProjectCompany;
import com.zj.fennetor.bean.ne.project.ProjectLaborLeader;
import com.zj.fennetor.bean.ne.resource.Resource;

import java.io.Serializable;
import java.util.List;

/**
 * 用户：a user with identity, company, role and certificate details.
 */
public class User implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The company appears three ways, as companyInfoId, companyName and the companyInfo object,
	 * each stored independently of the others.
	 */
	private String companyInfoId;
	private String id;
	private String companyName;
	/**
	 * The project company and labor leader are held as objects, while laborLeaderId is a separate
	 * plain string that is not derived from them.
	 */
	private ProjectCompany projectCompanyInfo;
	private ProjectLaborLeader projectLaborLeaderInfo;
	/**
	 * userRole is the only object reference here with a setter, so a loaded user's role can be
	 * replaced in place.
	 */
	private UserProjectRole userRole;
	private Organization companyInfo;
	/**
	 * The head picture is held twice, as headPic, a Resource, and as headUrl, a plain string, and
	 * the two are read independently.
	 */
	private Resource headPic;
	private String mobile;
	private String name;
	private String cardId;
	private String gender;
	private String household;
	private String nation;
	/**
	 * The birthday is kept as text, while startDate and expiryDate are primitive longs that read 0
	 * when absent.
	 */
	private String birthdayStr;
	private String grantOrg;
	private long startDate;
	private long expiryDate;
	private String cultureLevelName;
	private String poloticsName;
	/**
	 * The two sides of the identity card are separate Resource objects, either of which may be
	 * null.
	 */
	private Resource cardIdFrontPic;
	private Resource cardIdBackPic;
	/**
	 * The three bank fields have setters, so account details can be edited on a user already
	 * loaded.
	 */
	private String accountBank;
	private String accountSubBank;
	private String salaryAccount;
	/**
	 * Both certificate lists are stored and returned by reference; their setters replace the whole
	 * list rather than merge into it.
	 */
	private List<UserWorkPost> userWorkPostList;
	private List<UserVocationalSkills> userVocationalSkillsList;
	private String workPost;
	private String educationName;
	private String headUrl;
	private String laborLeaderId;
	private UserType type;

	public String getCompanyInfoId() {
		return companyInfoId;
	}

	public String getId() {
		return id;
	}

	public String getCompanyName() {
		return companyName;
	}

	public ProjectCompany getProjectCompanyInfo() {
		return projectCompanyInfo;
	}

	public ProjectLaborLeader getProjectLaborLeaderInfo() {
		return projectLaborLeaderInfo;
	}

	public UserProjectRole getUserRole() {
		return userRole;
	}

	public void setUserRole(UserProjectRole userRole) {
		this.userRole = userRole;
	}

	public Organization getCompanyInfo() {
		return companyInfo;
	}

	public Resource getHeadPic() {
		return headPic;
	}

	public String getMobile() {
		return mobile;
	}

	public String getName() {
		return name;
	}

	public String getCardId() {
		return cardId;
	}

	public String getGender() {
		return gender;
	}

	public String getHousehold() {
		return household;
	}

	public String getNation() {
		return nation;
	}

	public String getBirthdayStr() {
		return birthdayStr;
	}

	public String getGrantOrg() {
		return grantOrg;
	}

	public long getStartDate() {
		return startDate;
	}

	public long getExpiryDate() {
		return expiryDate;
	}

	public String getCultureLevelName() {
		return cultureLevelName;
	}

	public String getPoloticsName() {
		return poloticsName;
	}

	public Resource getCardIdFrontPic() {
		return cardIdFrontPic;
	}

	public Resource getCardIdBackPic() {
		return cardIdBackPic;
	}

	public String getAccountBank() {
		return accountBank;
	}

	public void setAccountBank(String accountBank) {
		this.accountBank = accountBank;
	}

	public String getAccountSubBank() {
		return accountSubBank;
	}

	public void setAccountSubBank(String accountSubBank) {
		this.accountSubBank = accountSubBank;
	}

	public String getSalaryAccount() {
		return salaryAccount;
	}

	public void setSalaryAccount(String salaryAccount) {
		this.salaryAccount = salaryAccount;
	}

	public List<UserWorkPost> getUserWorkPostList() {
		return userWorkPostList;
	}

	public void setUserWorkPostList(List<UserWorkPost> userWorkPostList) {
		this.userWorkPostList = userWorkPostList;
	}

	public List<UserVocationalSkills> getUserVocationalSkillsList() {
		return userVocationalSkillsList;
	}

	public void setUserVocationalSkillsList(List<UserVocationalSkills> userVocationalSkillsList) {
		this.userVocationalSkillsList = userVocationalSkillsList;
	}

	public String getWorkPost() {
		return workPost;
	}

	public String getEducationName() {
		return educationName;
	}

	public String getHeadUrl() {
		return headUrl;
	}

	public String getLaborLeaderId() {
		return laborLeaderId;
	}

	public UserType getType() {
		return type;
	}
}
