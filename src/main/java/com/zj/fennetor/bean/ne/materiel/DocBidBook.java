/*
 * Read-only priced bid book with its detail lines; expand is the one field a caller can change.
 */
package com.zj.fennetor.bean.ne.materiel;

import java.io.Serializable;
import java.util.List;

public class DocBidBook implements Serializable {
    private static final long serialVersionUID = 1L;

    private String createUserName;
    private List<DocBidBookDetail> docBidBookDetailList;
    /**
     * Defaults to false and has a setter, unlike every other field here.
     */
    private boolean expand;
    private int no;
    /**
     * These totals are stored, not summed from the detail list, so nothing here keeps them equal
     * to its lines.
     */
    private double withTaxPrice;
    private double withoutTaxPrice;

    public String getCreateUserName() {
        return createUserName;
    }

    public List<DocBidBookDetail> getDocBidBookDetailList() {
        return docBidBookDetailList;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public int getNo() {
        return no;
    }

    public double getWithTaxPrice() {
        return withTaxPrice;
    }

    public double getWithoutTaxPrice() {
        return withoutTaxPrice;
    }
}
