/*
 * Record pairing a DocFile with a status, a sender name, an id and a creation time; all but one
 * field are set only by reflection, such as deserialization.
 */
package com.zj.fennetor.bean.ne.materiel;

import com.zj.fennetor.bean.ne.work.DocFile;

import java.io.Serializable;

public class DocFileTransaction implements Serializable {
    private static final long serialVersionUID = 1L;

    private long createTime;
    private DocFile docFile;
    private DocFileStatus docFileStatus;
    private String fromUserName;
    private String id;
    /**
     * The one writable field here, false until set; every other field has only a getter.
     */
    private boolean ischecked;

    public long getCreateTime() {
        return createTime;
    }

    public DocFile getDocFile() {
        return docFile;
    }

    public DocFileStatus getDocFileStatus() {
        return docFileStatus;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    public String getId() {
        return id;
    }

    public boolean isIschecked() {
        return ischecked;
    }

    public void setIschecked(boolean ischecked) {
        this.ischecked = ischecked;
    }
}
