/*
 * Models one document in the file library. It is either filled from outside through its fields or
 * built from a DocSrcFile, which sets only the source id, name, type, name type and source name.
 * Most fields are plain values with a getter, a setter or both. The icon is chosen by looking up
 * the type string in two parallel static arrays. DocSrcFile reuses that lookup through the
 * package-private iconByType, so both classes show the same icon for the same type.
 */
package com.zj.fennetor.bean.ne.work;

import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.materiel.DocFileStatus;
import com.zj.fennetor.bean.ne.resource.Resource;
import com.zj.fennetor.bean.ne.user.UserProjectRole;

import java.io.Serializable;

/**
 * 文件：a document in a folder, with its source, status and stored resource.
 */
public class DocFile implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * File types and their icons, index for index. Any other type shows the "others" icon.
	 */
	private static final String[] TYPES = {"WORD", "EXCEL", "PPT", "PDF", "IMAGE", "VIDEO", "AUDIO", "TXT", "CAD"};
	/**
	 * Must keep the same length and order as TYPES, because iconByType reads TYPE_ICONS[i] for the
	 * index i where TYPES matched; adding a type to one array only shifts every later icon, or
	 * throws ArrayIndexOutOfBoundsException if TYPE_ICONS becomes the shorter array.
	 */
	private static final int[] TYPE_ICONS = {R.drawable.icon_res_files_word, R.drawable.icon_res_files_excel,
			R.drawable.icon_res_files_ppt, R.drawable.icon_res_file_pdf, R.drawable.icon_res_files_image,
			R.drawable.icon_res_files_video, R.drawable.icon_res_files_audio, R.drawable.icon_res_files_txt,
			R.drawable.icon_res_files_cad};

	private String id;
	private String tempStr;
	private String type;
	private Resource resource;
	private String name;
	private long size;
	private long updateTime;
	/**
	 * A separate flag from checked below; the two are read and written independently, so each
	 * caller must use the same one consistently.
	 */
	private boolean ischecked;
	private long createTime;
	private String fromUserName;
	private DocFileStatus docFileStatus;
	private String docDatabaseType;
	private String qiniuUrl;
	private String docFileNameType;
	private int docFileCategory;
	private String fileName;
	private String outerDocFileSourceFromName;
	private String outerDocFileSourceTypeName;
	private String outerDocFileSourceName;
	/**
	 * Source, source type and name kind codes are plain ints; their setters store them without any
	 * range check.
	 */
	private int outerDocFileSourceFrom;
	private String outerDocFileCompanyCode;
	private int outerDocFileSourceType;
	private int docFileNameTypeKind;
	private String docFolderId;
	private String createUserName;
	private long receivedTime;
	private String docSrcFileId;
	private boolean checked;
	private int shareFlag;
	private String note;
	private String docDatabaseId;
	private UserProjectRole createUserProjectRole;
	private UserProjectRole updateUserProjectRole;

	/**
	 * Leaves every field at its default, so type is null and getIconByType returns the others
	 * icon.
	 */
	public DocFile() {
	}

	/**
	 * Wraps an uploaded source file so it can be shown where a DocFile is expected.
	 */
	public DocFile(DocSrcFile docSrcFile) {
		// Copies the upload's id into docSrcFileId, not id, so getId stays null until setId is
		// called; a null docSrcFile throws NullPointerException here.
		this.docSrcFileId = docSrcFile.getId();
		this.name = docSrcFile.getName();
		this.type = docSrcFile.getType();
		this.docFileNameType = docSrcFile.getDocFileNameType();
		this.outerDocFileSourceName = docSrcFile.getOuterDocFileSourceName();
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTempStr() {
		return tempStr;
	}

	public void setTempStr(String tempStr) {
		this.tempStr = tempStr;
	}

	public String getType() {
		return type;
	}

	public Resource getResource() {
		return resource;
	}

	public void setResource(Resource resource) {
		this.resource = resource;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long getSize() {
		return size;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public boolean isIschecked() {
		return ischecked;
	}

	public void setIschecked(boolean ischecked) {
		this.ischecked = ischecked;
	}

	public long getCreateTime() {
		return createTime;
	}

	public String getFromUserName() {
		return fromUserName;
	}

	public void setFromUserName(String fromUserName) {
		this.fromUserName = fromUserName;
	}

	public DocFileStatus getDocFileStatus() {
		return docFileStatus;
	}

	public void setDocFileStatus(DocFileStatus docFileStatus) {
		this.docFileStatus = docFileStatus;
	}

	public void setDocDatabaseType(String docDatabaseType) {
		this.docDatabaseType = docDatabaseType;
	}

	public String getQiniuUrl() {
		return qiniuUrl;
	}

	public String getDocFileNameType() {
		return docFileNameType;
	}

	public void setDocFileNameType(String docFileNameType) {
		this.docFileNameType = docFileNameType;
	}

	public int getDocFileCategory() {
		return docFileCategory;
	}

	public void setDocFileCategory(int docFileCategory) {
		this.docFileCategory = docFileCategory;
	}

	public String getFileName() {
		return fileName;
	}

	public String getOuterDocFileSourceFromName() {
		return outerDocFileSourceFromName;
	}

	public String getOuterDocFileSourceTypeName() {
		return outerDocFileSourceTypeName;
	}

	public String getOuterDocFileSourceName() {
		return outerDocFileSourceName;
	}

	public void setOuterDocFileSourceName(String outerDocFileSourceName) {
		this.outerDocFileSourceName = outerDocFileSourceName;
	}

	public void setOuterDocFileSourceFrom(int outerDocFileSourceFrom) {
		this.outerDocFileSourceFrom = outerDocFileSourceFrom;
	}

	public void setOuterDocFileCompanyCode(String outerDocFileCompanyCode) {
		this.outerDocFileCompanyCode = outerDocFileCompanyCode;
	}

	public void setOuterDocFileSourceType(int outerDocFileSourceType) {
		this.outerDocFileSourceType = outerDocFileSourceType;
	}

	public void setDocFileNameTypeKind(int docFileNameTypeKind) {
		this.docFileNameTypeKind = docFileNameTypeKind;
	}

	public String getDocFolderId() {
		return docFolderId;
	}

	public String getCreateUserName() {
		return createUserName;
	}

	public long getReceivedTime() {
		return receivedTime;
	}

	public String getDocSrcFileId() {
		return docSrcFileId;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public int getShareFlag() {
		return shareFlag;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getDocDatabaseId() {
		return docDatabaseId;
	}

	public void setCreateUserProjectRole(UserProjectRole createUserProjectRole) {
		this.createUserProjectRole = createUserProjectRole;
	}

	public void setUpdateUserProjectRole(UserProjectRole updateUserProjectRole) {
		this.updateUserProjectRole = updateUserProjectRole;
	}

	/**
	 * Instance form of the lookup; for example, type "PDF" matches index 3 and yields
	 * icon_res_file_pdf.
	 */
	public int getIconByType() {
		return iconByType(type);
	}

	/**
	 * Package-private so DocSrcFile can share it. The scan calls TYPES[i].equals(type), which
	 * returns false for a null type instead of throwing, and the match is case-sensitive, so "pdf"
	 * and null both fall through to the others icon.
	 */
	static int iconByType(String type) {
		for (int i = 0; i < TYPES.length; i++) {
			if (TYPES[i].equals(type)) {
				return TYPE_ICONS[i];
			}
		}
		// Fallback for any type not listed in TYPES, including null and the empty string.
		return R.drawable.icon_res_files_others;
	}
}
