/*
 * Wraps one section's list of DocFile entries; the getter returns the stored list, or null when
 * none was supplied.
 */
package com.zj.fennetor.bean.ne.work;

import java.io.Serializable;
import java.util.List;

/**
 * A section of files.
 */
public class DocSectionData implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<DocFile> fileList;

	public List<DocFile> getFileList() {
		return fileList;
	}
}
