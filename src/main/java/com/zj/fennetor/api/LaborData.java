/*
 * Serializable response holder for labor-related data. It has typed slots for an education record,
 * sign-in lists for laborers and groups, a user, a project role, an education level, a project
 * contract, an organization and seal records, plus two generic slots. Callers read whichever slots
 * the response fills; any slot left unset stays null.
 */
package com.zj.fennetor.api;

import com.zj.fennetor.bean.SealManagement;
import com.zj.fennetor.bean.ne.organization.GroupSignInfo;
import com.zj.fennetor.bean.ne.organization.Organization;
import com.zj.fennetor.bean.ne.organization.UsersSignInfo;
import com.zj.fennetor.bean.ne.user.ProjectContract;
import com.zj.fennetor.bean.ne.user.ThreeEducation;
import com.zj.fennetor.bean.ne.user.User;
import com.zj.fennetor.bean.ne.user.UserEducationThreeLevel;
import com.zj.fennetor.bean.ne.user.UserProjectRole;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of an instance succeeds only if every non-null slot, including the values
 * held as T, is itself serializable.
 */
public class LaborData<T> implements Serializable{
    private ThreeEducation threeEducationInfo;

    private List<UsersSignInfo> laborInfoList;

    private List<GroupSignInfo> groupInfoList;

    private User userInfo;

    private UserEducationThreeLevel eduInfo;

    private ProjectContract contractInfo;

    private Organization organization;

    private List<SealManagement> sealManagementList;

    /**
     * Both info and infoList share the type parameter T, so choosing a List type for T to hold a
     * list payload also fixes the type of info for that instance.
     */
    private T info;

    private T infoList;

    private int totalCnt;

    public List<SealManagement> getSealManagementList() {
        return sealManagementList;
    }

    public void setSealManagementList(List<SealManagement> sealManagementList) {
        this.sealManagementList = sealManagementList;
    }

    public T getInfo() {
        return info;
    }

    public void setInfo(T info) {
        this.info = info;
    }

    public ThreeEducation getThreeEducationInfo() {
        return threeEducationInfo;
    }

    public void setThreeEducationInfo(ThreeEducation threeEducationInfo) {
        this.threeEducationInfo = threeEducationInfo;
    }


    public List<UsersSignInfo> getLaborInfoList() {
        return laborInfoList;
    }

    public void setLaborInfoList(List<UsersSignInfo> laborInfoList) {
        this.laborInfoList = laborInfoList;
    }

    public List<GroupSignInfo> getGroupInfoList() {
        return groupInfoList;
    }

    public void setGroupInfoList(List<GroupSignInfo> groupInfoList) {
        this.groupInfoList = groupInfoList;
    }

    public User getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(User userInfo) {
        this.userInfo = userInfo;
    }

    public UserProjectRole getRoleInfo() {
        return roleInfo;
    }

    public void setRoleInfo(UserProjectRole roleInfo) {
        this.roleInfo = roleInfo;
    }

    /**
     * It is declared after its accessors; field order in Java does not affect them, and like the
     * other object fields it defaults to null.
     */
    private UserProjectRole roleInfo;

    public UserEducationThreeLevel getEduInfo() {
        return eduInfo;
    }

    public void setEduInfo(UserEducationThreeLevel eduInfo) {
        this.eduInfo = eduInfo;
    }

    public ProjectContract getContractInfo() {
        return contractInfo;
    }

    public void setContractInfo(ProjectContract contractInfo) {
        this.contractInfo = contractInfo;
    }

    public Organization getOrganization() {
        return organization;
    }

    public void setOrganization(Organization organization) {
        this.organization = organization;
    }

    public T getInfoList() {
        return infoList;
    }

    public void setInfoList(T infoList) {
        this.infoList = infoList;
    }
}
