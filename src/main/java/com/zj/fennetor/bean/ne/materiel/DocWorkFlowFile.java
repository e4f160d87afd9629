/*
 * Adds the two ends of a file hand-over to the DocFile data: source and target user ids, source
 * and target document-store ids and the target user's name. It also holds the file extension and
 * the key of the object the file belongs to. It only stores values, and nothing checks that
 * toUserName matches toUserId or that the two ends differ.
 */
package com.zj.fennetor.bean.ne.materiel;

import com.zj.fennetor.bean.ne.work.DocFile;

import java.io.Serializable;

/**
 * Declares no serialVersionUID of its own, so the JVM computes one from the class shape, and a
 * change to the class's fields changes it.
 */
public class DocWorkFlowFile extends DocFile implements Serializable{
    private String extension;
    private String fromUserId;
    private String fromDocDatabaseId;
    private String toUserId;
    private String toDocDatabaseId;
    private String toUserName;

    private String objectId;//归属term的id（主键）

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public String getFromDocDatabaseId() {
        return fromDocDatabaseId;
    }

    public void setFromDocDatabaseId(String fromDocDatabaseId) {
        this.fromDocDatabaseId = fromDocDatabaseId;
    }

    public String getToUserId() {
        return toUserId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public String getToUserName() {
        return toUserName;
    }

    public void setToUserName(String toUserName) {
        this.toUserName = toUserName;
    }

    public String getToDocDatabaseId() {
        return toDocDatabaseId;
    }

    public void setToDocDatabaseId(String toDocDatabaseId) {
        this.toDocDatabaseId = toDocDatabaseId;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }
}
