/*
 * Serializable report payload carried as NomalReture's data: a document file, the user's project
 * role, an integer standard value and a list of labor-leader attendance statistics.
 */
package com.zj.fennetor.datareturn;

import com.zj.fennetor.bean.DataStaticsLaborLeaderAttendance;
import com.zj.fennetor.bean.ne.user.UserProjectRole;
import com.zj.fennetor.bean.ne.work.DocFile;

import java.io.Serializable;
import java.util.List;

public class ReturnReport implements Serializable {
	private static final long serialVersionUID = 3181456840180005546L;

	private DocFile docFile;
	private UserProjectRole roleInfo;
	private int standardValue;
	private List<DataStaticsLaborLeaderAttendance> infoList;
	
	public DocFile getDocFile() {
		return docFile;
	}
	public void setDocFile(DocFile docFile) {
		this.docFile = docFile;
	}
	public UserProjectRole getRoleInfo() {
		return roleInfo;
	}
	public void setRoleInfo(UserProjectRole roleInfo) {
		this.roleInfo = roleInfo;
	}
	public int getStandardValue() {
		return standardValue;
	}
	public void setStandardValue(int standardValue) {
		this.standardValue = standardValue;
	}
	/**
	 * These accessors read and write infoList despite their mLaborLeaderList name, so a mapper
	 * working from fields sees infoList while one working from accessors sees mLaborLeaderList.
	 */
	public List<DataStaticsLaborLeaderAttendance> getmLaborLeaderList() {
		return infoList;
	}
	public void setmLaborLeaderList(List<DataStaticsLaborLeaderAttendance> mLaborLeaderList) {
		this.infoList = mLaborLeaderList;
	}
	
	
	
}
