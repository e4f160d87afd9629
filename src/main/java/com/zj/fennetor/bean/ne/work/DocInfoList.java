/*
 * One node of a folder tree: each node pairs a DocFolder with child nodes of the same type, so
 * depth has no fixed limit, and a walk down the tree stops at a null or empty subFolderList.
 */
package com.zj.fennetor.bean.ne.work;

import java.util.List;

public class DocInfoList {

    private static final long serialVersionUID = -1L;

    public DocFolder folderInfo;
    public List<DocInfoList> subFolderList;

    public DocFolder getFolderInfo() {
        return folderInfo;
    }

    public void setFolderInfo(DocFolder folderInfo) {
        this.folderInfo = folderInfo;
    }

    public List<DocInfoList> getSubFolderList() {
        return subFolderList;
    }

    public void setSubFolderList(List<DocInfoList> subFolderList) {
        this.subFolderList = subFolderList;
    }

    /**
     * Returns the folder's name, or "" when no DocFolder is attached.
     */
    public String getName() {
        String folderTypeName = "";
        if(folderInfo != null){
            return  folderInfo .getName();
        }
        return  folderTypeName;
    }
}
