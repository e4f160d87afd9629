/*
 * Holds one vocational skill certificate of a user: its name, code and level, a picture as a
 * Resource along with separate picture URL and id strings, and an Integer position.
 */
package com.zj.fennetor.bean.ne.user;

import com.zj.fennetor.bean.ne.resource.Resource;

import java.io.Serializable;

/**
 * 职业技能证书 of a user.
 */
public class UserVocationalSkills implements Serializable {

	private static final long serialVersionUID = 1L;

	private String certificateName;
	private String certificateCode;
	private String certificateLevel;
	private Resource certificatePic;
	/**
	 * position is a boxed Integer, so it can be null, and unboxing a null into an int throws
	 * NullPointerException.
	 */
	private Integer position;
	/**
	 * The picture is carried both as a Resource and as the separate certificatePicUrl and
	 * certificatePicId strings; setCertificatePic does not update the two strings, so the three
	 * can disagree unless each is set.
	 */
	private String certificatePicUrl;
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

	public String getCertificateLevel() {
		return certificateLevel;
	}

	public void setCertificateLevel(String certificateLevel) {
		this.certificateLevel = certificateLevel;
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

	public String getCertificatePicUrl() {
		return certificatePicUrl;
	}

	public void setCertificatePicId(String certificatePicId) {
		this.certificatePicId = certificatePicId;
	}
}
