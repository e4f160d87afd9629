/*
 * Serializable record for one member of a company roster or labor group: identity, contact, bank,
 * role, group, head counts and organization data, mostly as plain get/set pairs. A few getters
 * derive display text instead of returning a field: the role label from type, the company label
 * from companyType and organizaitonInfo, and a name that falls back to userName. Fields hold
 * whatever the setters or deserialization put there, so each derived getter supplies its own
 * default for missing data.
 */
package com.zj.fennetor.bean.ne.organization;

import android.text.TextUtils;

import com.zj.fennetor.bean.ne.resource.Pic;
import com.zj.fennetor.bean.ne.user.UserProjectRole;

import java.io.Serializable;

/**
 * 成员实体bean
 */
public class CompanyLibrary implements Serializable {
	/**
	 * Fixed so Java serialization checks this number instead of one computed from the class shape;
	 * changing it makes previously serialized objects unreadable.
	 */
	private static final long serialVersionUID = 1L;

	/** 标识 */
	private String id;
	/** 工人花名册ID */
	private String companyLibId;
	/** 组织信息 */
	private Organization organizationInfo;
	/** 组织信息 */
	private Organization organizaitonInfo;
	/** 是个班组长 */
	private boolean leader;
	/** 创建班组ID */
	private String groupId;
	/** 创建班组名称 */
	private String groupName;
	/** 创建班组人姓名 */
	private String laborLeaderName;
	/** 创建班组人ID */
	private String laborLeaderId;

	/** 班组人员角色 */
	private UserProjectRole roleInfo;
	/**
	 * 类型(班组长(1), 班组管理员(2), 劳务工(3) 劳务队长(4))
	 */
	private int type;
	/** 银行信息 */
	private BankEntry bankInfo;

	private String address;
	/**
	 * 姓名
	 */
	private String name;
	/**
	 * 性别
	 */
	private String gender;
	/**
	 * 是否有签约信息(无(0), 有(1))
	 */
	private int contractFlag;
	/**
	 * 是否有教育经历(无(0), 有(1))
	 */
	private int educationFlag;
	/**
	 * 身份证号
	 */
	private String cardId;
	/**
	 * 手机号
	 */
	private String mobile;
	/** 用户ID */
	private String userId;
	/** 用户姓名 */
	private String userName;
	/** 离场工人数量 */
	private int leaveLaborCnt;
	/** 进场工人数量 */
	private int enterLaborCnt;
	/** 工人数量 */
	private int laborCnt;

	/** 用户组织类型* */
	private int companyType;

	private int authStatus;

	/**
	 * 银行卡是否有效(无效(0), 有效(1))
	 */
	private int accountEnableFlag;

	/**
	 * 结构类型(0-权限结构;1-用户结构)
	 */
	private int structType;
	/**
	 * 结构名称
	 */
	private String structureName;
	/** 用户头像 */
	private Pic userHead;
	private String status;
	/**
	 * 是否是班组自有工人
	 */
	private int ownerGroupFlag;

	public int getAccountEnableFlag() {
		return accountEnableFlag;
	}

	public void setAccountEnableFlag(int accountEnableFlag) {
		this.accountEnableFlag = accountEnableFlag;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCompanyLibId() {
		return companyLibId;
	}

	public void setCompanyLibId(String companyLibId) {
		this.companyLibId = companyLibId;
	}

	/**
	 * Returns only the organizationInfo field; getOrganizationId, getCompanyId, getCompanyName and
	 * getCompanyTypeName read the separate organizaitonInfo field, so setting this one leaves them
	 * at their defaults.
	 */
	public Organization getOrganizationInfo() {
		return organizationInfo;
	}

	public void setOrganizationInfo(Organization organizationInfo) {
		this.organizationInfo = organizationInfo;
	}

	/**
	 * True when the leader flag is set or type is 4, so a type-4 member reads as a leader even
	 * after setLeader(false).
	 */
	public boolean isLeader() {
		return leader || type == 4;
	}

	public void setLeader(boolean leader) {
		this.leader = leader;
	}

	public String getLaborLeaderId() {
		return laborLeaderId;
	}

	public void setLaborLeaderId(String laborLeaderId) {
		this.laborLeaderId = laborLeaderId;
	}

	/**
	 * Gives an empty string, not null, when organizaitonInfo is missing, and always returns the
	 * same value as getCompanyId.
	 */
	public String getOrganizationId() {
	    if(organizaitonInfo!=null){
			return organizaitonInfo.getId();
        }
        return "";
	}

	public int getStructType() {
		return structType;
	}

	public void setStructType(int structType) {
		this.structType = structType;
	}

	public String getStructureName() {
		return structureName;
	}

	public void setStructureName(String structureName) {
		this.structureName = structureName;
	}

	/**
	 * Maps type 1 to 4 to their role labels; 0, negatives and any other code fall through to the
	 * type-3 label 劳务工, so an unset type reads as a laborer.
	 */
	public String getTypeName() {
		if (type == 1) {
			return "班组长";
		} else if (type == 2) {
            return "班组管理员";
		} else if (type == 3) {
            return "劳务工";
		} else if (type == 4) {
            return "劳务队长";
		} else {
            return "劳务工";
		}
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public int getAuthStatus() {
		return authStatus;
	}

	public void setAuthStatus(int authStatus) {
		this.authStatus = authStatus;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public Pic getUserHead() {
		return userHead;
	}

	public void setUserHead(Pic userHead) {
		this.userHead = userHead;
	}

	public int getEducationFlag() {
		return educationFlag;
	}

	public void setEducationFlag(int educationFlag) {
		this.educationFlag = educationFlag;
	}

	public String getCardId() {
		return cardId;
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}

	/**
	 * Falls back to userName when name is null or empty per TextUtils.isEmpty, so setName("")
	 * shows userName and the result is null only when userName is also null.
	 */
	public String getName() {
        if (TextUtils.isEmpty(name)) {
            return userName;
        }
        return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public int getContractFlag() {
		return contractFlag;
	}

	public void setContractFlag(int contractFlag) {
		this.contractFlag = contractFlag;
	}

	public BankEntry getBankInfo() {
		return bankInfo;
	}

	public void setBankInfo(BankEntry bankInfo) {
		this.bankInfo = bankInfo;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	/**
	 * Only null becomes "--"; an empty string is returned as it is.
	 */
	public String getLaborLeaderName() {
        return laborLeaderName == null ? "--" : laborLeaderName;
	}

	public void setLaborLeaderName(String laborLeaderName) {
		this.laborLeaderName = laborLeaderName;
	}

	public int getOwnerGroupFlag() {
		return ownerGroupFlag;
	}

	public void setOwnerGroupFlag(int ownerGroupFlag) {
		this.ownerGroupFlag = ownerGroupFlag;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
        return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}


	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}



	public UserProjectRole getRoleInfo() {
		return roleInfo;
	}

	public void setRoleInfo(UserProjectRole roleInfo) {
		this.roleInfo = roleInfo;
	}



	public int getLeaveLaborCnt() {
		return leaveLaborCnt;
	}

	public void setLeaveLaborCnt(int leaveLaborCnt) {
		this.leaveLaborCnt = leaveLaborCnt;
	}

	public int getCompanyType() {
		return companyType;
	}

	/**
	 * Prefixes the captain label to userName rather than to getName's result, and string
	 * concatenation turns a null userName into the text null.
	 */
	public String getLaborLeaderUserName() {
        return "劳务队长:" + userName;
	}

	/**
	 * companyType 1 gives 专业分包; every other value, including the default 0, gives 劳务分包.
	 */
	public String getOrganizeType() {
        return companyType == 1 ? "专业分包" : "劳务分包";
	}

	/**
	 * Falls back to "--" like getCompanyTypeName, whereas the id getters fall back to an empty
	 * string.
	 */
	public String getCompanyName() {
	    if(organizaitonInfo!=null){
			return organizaitonInfo.getName();
        }
        return "--";
	}

	public String getCompanyId() {
	    if(organizaitonInfo!=null){
			return organizaitonInfo.getId();
        }
        return "";
	}

	/**
	 * Example: companyType 1 with an organization named A yields 专业分包-A; with no organizaitonInfo
	 * the result is "--" whatever companyType holds.
	 */
	public String getCompanyTypeName() {
	    if(organizaitonInfo!=null){
			return getOrganizeType() + "-" + organizaitonInfo.getName();

        }
        return "--";
	}

	public void setCompanyType(int companyType) {
		this.companyType = companyType;
	}

	public Organization getOrganizaitonInfo() {
		return organizaitonInfo;
	}

	public void setOrganizaitonInfo(Organization organizaitonInfo) {
		this.organizaitonInfo = organizaitonInfo;
	}

	public int getLaborCnt() {
		return laborCnt;
	}

	public void setLaborCnt(int laborCnt) {
		this.laborCnt = laborCnt;
	}

	public int getEnterLaborCnt() {
		return enterLaborCnt;
	}

	public void setEnterLaborCnt(int enterLaborCnt) {
		this.enterLaborCnt = enterLaborCnt;
	}
}
