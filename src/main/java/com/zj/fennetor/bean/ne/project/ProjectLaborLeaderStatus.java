/*
 * Holds NORMAL, the only status a ProjectLaborLeader record can take.
 */
package com.zj.fennetor.bean.ne.project;

public enum ProjectLaborLeaderStatus {
	NORMAL
}
