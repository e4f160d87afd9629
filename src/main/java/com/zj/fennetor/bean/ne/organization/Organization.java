/*
 * Holds a company profile: identity and type, contact details, registration and licence data, bank
 * account, qualifications with their pictures, logo and cover pictures, and the projects attached
 * to it. Every field has a getter, but only projectList has a setter. That makes the project list
 * the one part callers can replace after the object is built; the rest arrive by other means, for
 * example deserialization.
 */
package com.zj.fennetor.bean.ne.organization;

import com.zj.fennetor.bean.ne.materiel.InquirySupplierQualification;
import com.zj.fennetor.bean.ne.project.Project;
import com.zj.fennetor.bean.ne.resource.Resource;

import java.io.Serializable;
import java.util.List;

/**
 * 组织（企业）：a company with its registration, bank and licence details.
 */
public class Organization implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String id;
	private OrganizationType type;
	private String contactPeople;
	private String tel;
	private String companyCode;
	private Resource licencePic;
	private String companyTypeName;
	private String address;
	private String areaCode;
	/**
	 * registerDate and issueDate are primitive longs, so an unset date reads as 0 rather than
	 * null. The class applies no time unit or zone to them.
	 */
	private long registerDate;
	private String businessScope;
	private String bankName;
	private String bankSubName;
	private String bankNumber;
	/**
	 * Each InquirySupplierQualification builds its own level strings through getLevelStr and
	 * getRequireLevelStr, so callers can show the levels without joining the lists themselves.
	 */
	private List<InquirySupplierQualification> qualificationList;
	private List<Resource> qualificationPicList;
	private String logoUrl;
	private List<Project> projectList;
	private List<String> coverPicUrls;
	private String companyType;
	private String registrationAuthority;
	private String companyLicCode;
	private long issueDate;
	/**
	 * Kept as a String, not a number, so it is stored exactly as given. Any arithmetic on the
	 * amount needs parsing first.
	 */
	private String registeredCapital;
	private String representative;

	public String getName() {
		return name;
	}

	public String getId() {
		return id;
	}

	public OrganizationType getType() {
		return type;
	}

	public String getContactPeople() {
		return contactPeople;
	}

	public String getTel() {
		return tel;
	}

	public String getCompanyCode() {
		return companyCode;
	}

	public Resource getLicencePic() {
		return licencePic;
	}

	public String getCompanyTypeName() {
		return companyTypeName;
	}

	public String getAddress() {
		return address;
	}

	public String getAreaCode() {
		return areaCode;
	}

	public long getRegisterDate() {
		return registerDate;
	}

	public String getBusinessScope() {
		return businessScope;
	}

	public String getBankName() {
		return bankName;
	}

	public String getBankSubName() {
		return bankSubName;
	}

	public String getBankNumber() {
		return bankNumber;
	}

	public List<InquirySupplierQualification> getQualificationList() {
		return qualificationList;
	}

	public List<Resource> getQualificationPicList() {
		return qualificationPicList;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public List<Project> getProjectList() {
		return projectList;
	}

	/**
	 * Replaces the reference and keeps the list passed in as is, without copying it.
	 */
	public void setProjectList(List<Project> projectList) {
		this.projectList = projectList;
	}

	public List<String> getCoverPicUrls() {
		return coverPicUrls;
	}

	public String getCompanyType() {
		return companyType;
	}

	public String getRegistrationAuthority() {
		return registrationAuthority;
	}

	public String getCompanyLicCode() {
		return companyLicCode;
	}

	public long getIssueDate() {
		return issueDate;
	}

	public String getRegisteredCapital() {
		return registeredCapital;
	}

	public String getRepresentative() {
		return representative;
	}
}
