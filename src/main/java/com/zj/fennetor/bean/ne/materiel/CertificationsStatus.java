/*
 * Certification review states: waiting for review, confirmed, or rejected.
 */
package com.zj.fennetor.bean.ne.materiel;

public enum CertificationsStatus {
	WAIT,//待审核
	CONFIRM,//确定
	REJECT;
}
