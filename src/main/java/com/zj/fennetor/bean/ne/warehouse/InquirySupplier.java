/*
 * Describes a supplier in an inquiry: a business license and qualification pictures as Resource
 * objects, business scope, contact mobile and principal, receiving bank details, social credit
 * code, supplier type and a list of qualification records, all read-only through getters.
 */
package com.zj.fennetor.bean.ne.warehouse;

import com.zj.fennetor.bean.ne.materiel.InquirySupplierQualification;
import com.zj.fennetor.bean.ne.resource.Resource;

import java.io.Serializable;
import java.util.List;

public class InquirySupplier implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The license is a single Resource while qualification pictures form a list; like the
     * qualification records, that list is returned by reference, not copied.
     */
    private Resource businessLicense;
    private String businessScope;
    private String id;
    private String mobile;
    private String name;
    private String principal;
    private List<Resource> qualificationPicList;
    /**
     * The receiving account, bank name, branch and unit are four separate strings, each read on
     * its own with no link between them.
     */
    private String receivingAccount;
    private String receivingBankBranch;
    private String receivingBankName;
    private String receivingUnit;
    /**
     * socialCreditCode and supplierType are plain strings, so no format or allowed set of values
     * is checked here.
     */
    private String socialCreditCode;
    private List<InquirySupplierQualification> supplierQualificationList;
    private String supplierType;

    public Resource getBusinessLicense() {
        return businessLicense;
    }

    public String getBusinessScope() {
        return businessScope;
    }

    public String getId() {
        return id;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getPrincipal() {
        return principal;
    }

    public List<Resource> getQualificationPicList() {
        return qualificationPicList;
    }

    public String getReceivingAccount() {
        return receivingAccount;
    }

    public String getReceivingBankBranch() {
        return receivingBankBranch;
    }

    public String getReceivingBankName() {
        return receivingBankName;
    }

    public String getReceivingUnit() {
        return receivingUnit;
    }

    public String getSocialCreditCode() {
        return socialCreditCode;
    }

    public List<InquirySupplierQualification> getSupplierQualificationList() {
        return supplierQualificationList;
    }

    public String getSupplierType() {
        return supplierType;
    }
}
