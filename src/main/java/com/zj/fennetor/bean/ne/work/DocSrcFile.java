/*
 * Describes a file chosen for upload: its paths, id, name, type and name type, and the local state
 * of its upload, held as a wait flag and a percent text. Its natural order puts files still
 * uploading before waiting ones, and waiting ones before the rest, and its icon comes from the
 * same type lookup that DocFile uses. List.sort is stable, so files of equal rank keep their
 * previous order.
 */
package com.zj.fennetor.bean.ne.work;

import java.io.Serializable;

/**
 * 上传文件：an uploaded source file and its local upload state.
 */
public class DocSrcFile implements Serializable, Comparable<DocSrcFile> {

	private static final long serialVersionUID = 1L;

	private String filePath;
	private boolean wait;
	private String percent;
	private String id;
	private String outerDocFileSourceName;
	private String name;
	private String docFileNameType;
	private String clientFilePath;
	private int uploadFlag;
	private String type;

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public boolean isWait() {
		return wait;
	}

	public void setWait(boolean wait) {
		this.wait = wait;
	}

	public String getPercent() {
		return percent;
	}

	public void setPercent(String percent) {
		this.percent = percent;
	}

	public String getId() {
		return id;
	}

	public String getOuterDocFileSourceName() {
		return outerDocFileSourceName;
	}

	public String getName() {
		return name;
	}

	public String getDocFileNameType() {
		return docFileNameType;
	}

	public String getClientFilePath() {
		return clientFilePath;
	}

	public int getUploadFlag() {
		return uploadFlag;
	}

	public String getType() {
		return type;
	}

	public int getIconByType() {
		return DocFile.iconByType(type);
	}

	/**
	 * Files still uploading come first, then files waiting to upload, then the rest.
	 */
	@Override
	public int compareTo(DocSrcFile other) {
		// Ranks lie between 0 and 2, so the difference cannot overflow; an uploading file against
		// a waiting one gives 0 - 1 = -1, which puts the uploading file first.
		return uploadRank() - other.uploadRank();
	}

	private int uploadRank() {
		if (percent != null && percent.length() > 0) {
			return 0;
		}
		return wait ? 1 : 2;
	}
}
