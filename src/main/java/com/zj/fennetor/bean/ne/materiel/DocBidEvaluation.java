/*
 * Read-only evaluation of a bid: comment, bid id, creator id and supplier; with no setters, its
 * fields are set only by reflection, such as deserialization.
 */
package com.zj.fennetor.bean.ne.materiel;

import com.zj.fennetor.bean.ne.warehouse.InquirySupplier;

import java.io.Serializable;

public class DocBidEvaluation implements Serializable {
    private static final long serialVersionUID = 1L;

    private String bidComment;
    private String bidId;
    private String createUserId;
    private InquirySupplier inquirySupplier;

    public String getBidComment() {
        return bidComment;
    }

    public String getBidId() {
        return bidId;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public InquirySupplier getInquirySupplier() {
        return inquirySupplier;
    }
}
