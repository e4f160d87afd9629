/*
 * Gathers one material inquiry: the supplier and contact person answering it, the products it
 * quotes, its material models, and attached pictures, files and qualification records. Only
 * getters are defined, so the object is filled by deserialization or reflection and then read.
 * Every list getter returns the field's own reference, which is null when no list was supplied.
 * Callers must check for null, and any edit they make to a returned list changes this inquiry.
 */
package com.zj.fennetor.bean.ne.warehouse;

import com.zj.fennetor.bean.ne.materiel.InquirySupplierQualification;
import com.zj.fennetor.bean.ne.resource.Resource;

import java.io.Serializable;
import java.util.List;

public class MaterialInquiry implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<Resource> attachmentList;
    private String companyName;
    private long createTime;
    private String id;
    private String linkMenMobile;
    private String linkMenName;
    private List<InquiryModel> materialModelList;
    private List<Resource> picList;
    /**
     * Each product also carries its own supplierId, which nothing here checks against the
     * inquiry's supplierId.
     */
    private List<MaterialInquiryProduct> productList;
    private List<Resource> qualificationPicList;
    private String supplierId;
    private String supplierName;
    private List<InquirySupplierQualification> supplierQualificationList;
    private String userName;

    public List<Resource> getAttachmentList() {
        return attachmentList;
    }

    public String getCompanyName() {
        return companyName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getId() {
        return id;
    }

    public String getLinkMenMobile() {
        return linkMenMobile;
    }

    public String getLinkMenName() {
        return linkMenName;
    }

    public List<InquiryModel> getMaterialModelList() {
        return materialModelList;
    }

    public List<Resource> getPicList() {
        return picList;
    }

    public List<MaterialInquiryProduct> getProductList() {
        return productList;
    }

    public List<Resource> getQualificationPicList() {
        return qualificationPicList;
    }

    public String getSupplierId() {
        return supplierId;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public List<InquirySupplierQualification> getSupplierQualificationList() {
        return supplierQualificationList;
    }

    public String getUserName() {
        return userName;
    }
}
