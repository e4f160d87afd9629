/*
 * Holds one work-post certificate of a user: name, code, expiry date as a long, a picture as a
 * Resource, a picture id string and an Integer position.
 */
package com.zj.fennetor.bean.ne.user;

import com.zj.fennetor.bean.ne.resource.Resource;

import java.io.Serializable;

/**
 * 岗位证书 of a user.
 */
public class UserWorkPost implements Serializable {

	private static final long serialVersionUID = 1L;

	private String certificateName;
	private String certificateCode;
	/**
	 * certificateExpiredDate is a primitive long, so an unset date reads as 0.
	 */
	private long certificateExpiredDate;
	private Resource certificatePic;
	/**
	 * position is a boxed Integer and may be null; unboxing a null into an int throws
	 * NullPointerException.
	 */
	private Integer position;
	/**
	 * certificatePicId is set apart from certificatePic, so changing the Resource does not change
	 * the id and the reverse.
	 */
	private String certificatePicId;

	public String getCertificateName() {
		return certificateName;
	}

	public void setCertificateName(String certificateName) {
		this.certificateName = certificateName;
	}

	public String getCertificateCode() {
		return certificateCode;
	}

	public void setCertificateCode(String certificateCode) {
		this.certificateCode = certificateCode;
	}

	public long getCertificateExpiredDate() {
		return certificateExpiredDate;
	}

	public void setCertificateExpiredDate(long certificateExpiredDate) {
		this.certificateExpiredDate = certificateExpiredDate;
	}

	public Resource getCertificatePic() {
		return certificatePic;
	}

	public void setCertificatePic(Resource certificatePic) {
		this.certificatePic = certificatePic;
	}

	public Integer getPosition() {
		return position;
	}

	public void setPosition(Integer position) {
		this.position = position;
	}

	public void setCertificatePicId(String certificatePicId) {
		this.certificatePicId = certificatePicId;
	}
}
