/*
 * Read-only bid record tied to a tender by tenderId: description, status, creator, the supplier
 * with its qualification list and status, and lists of bid books, evaluations and
 * question-and-answer entries. With no setters or constructor, every field is filled only by
 * reflection, such as deserialization, and any list or object not supplied stays null.
 */
package com.zj.fennetor.bean.ne.materiel;

import com.zj.fennetor.bean.ne.resource.Resource;
import com.zj.fennetor.bean.ne.warehouse.InquirySupplier;

import java.io.Serializable;
import java.util.List;

public class DocBid implements Serializable {
    private static final long serialVersionUID = 1L;

    private String bidDescription;
    private List<InquirySupplierQualification> certificationsList;
    private CertificationsStatus certificationsStatus;
    private long createTime;
    private String createUserName;
    /**
     * These three lists are returned as stored, not copied, so a caller that edits one changes the
     * contents of this bid.
     */
    private List<DocBidBook> docBidBookList;
    private List<DocBidEvaluation> docBidEvaluationList;
    private List<DocBidQA> docBidQAList;
    private String id;
    private InquirySupplier inquirySupplier;
    private List<Resource> picList;
    private BidStatus status;
    private String tenderId;

    public String getBidDescription() {
        return bidDescription;
    }

    public List<InquirySupplierQualification> getCertificationsList() {
        return certificationsList;
    }

    public CertificationsStatus getCertificationsStatus() {
        return certificationsStatus;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public List<DocBidBook> getDocBidBookList() {
        return docBidBookList;
    }

    public List<DocBidEvaluation> getDocBidEvaluationList() {
        return docBidEvaluationList;
    }

    public List<DocBidQA> getDocBidQAList() {
        return docBidQAList;
    }

    public String getId() {
        return id;
    }

    public InquirySupplier getInquirySupplier() {
        return inquirySupplier;
    }

    public List<Resource> getPicList() {
        return picList;
    }

    public BidStatus getStatus() {
        return status;
    }

    public String getTenderId() {
        return tenderId;
    }
}
