/*
 * Superclass holding the common document state; the contract income, invoice and settlement beans
 * and the purchase beans extend it and add their own fields. Its fields are private, so subclasses
 * reach them only through the accessors here. orderNo can only be read and is filled only by
 * reflection, such as deserialization, while createUserId can only be written.
 */
package com.zj.fennetor.bean.ne.materiel;

import com.zj.fennetor.bean.ne.resource.Resource;

import java.io.Serializable;
import java.util.List;

/**
 * Fields shared by the document beans: name, code, amount, note, dates, creator,
 * the object the document is attached to, and its attachments.
 */
public class DocBase implements Serializable {
    /**
     * Java serialization checks the version id of each class in the hierarchy, so changing this
     * value stops stored instances of every subclass from deserializing.
     */
    private static final long serialVersionUID = 1L;

    private String name;
    private String code;
    private String orderNo;
    /**
     * A bare int code, 0 by default, with no check on its value.
     */
    private int orderType;
    private double price;
    private String note;
    /**
     * docTime and createTime are separate longs that default to 0; nothing here relates them or
     * fixes their unit.
     */
    private long docTime;
    private long createTime;
    private String createUserId;
    private String createUserName;
    private String attachedObjectId;
    private String attachedObjectName;
    /**
     * Both attachment lists stay null until set, and the setters keep the caller's list reference
     * instead of a copy.
     */
    private List<Resource> picAttachmentList;
    private List<Resource> otherAttachmentList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public long getDocTime() {
        return docTime;
    }

    public void setDocTime(long docTime) {
        this.docTime = docTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public String getAttachedObjectId() {
        return attachedObjectId;
    }

    public void setAttachedObjectId(String attachedObjectId) {
        this.attachedObjectId = attachedObjectId;
    }

    public String getAttachedObjectName() {
        return attachedObjectName;
    }

    public void setAttachedObjectName(String attachedObjectName) {
        this.attachedObjectName = attachedObjectName;
    }

    public List<Resource> getPicAttachmentList() {
        return picAttachmentList;
    }

    public void setPicAttachmentList(List<Resource> picAttachmentList) {
        this.picAttachmentList = picAttachmentList;
    }

    public List<Resource> getOtherAttachmentList() {
        return otherAttachmentList;
    }

    public void setOtherAttachmentList(List<Resource> otherAttachmentList) {
        this.otherAttachmentList = otherAttachmentList;
    }
}
