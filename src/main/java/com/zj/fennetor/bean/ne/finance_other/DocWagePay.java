/*
 * Holds one wage line of a wage payment document: cnt, creation time, document month, price, user
 * name and workflow id. Only price and userName have setters, so the rest are read-only through
 * this class.
 */
package com.zj.fennetor.bean.ne.finance_other;

import java.io.Serializable;

public class DocWagePay implements Serializable {
    private static final long serialVersionUID = 1L;

    private int cnt;
    private long createTime;
    /**
     * Holds a month only; this class has no year field.
     */
    private int docTimeMonth;
    private double price;
    private String userName;
    private String workFlowId;

    public int getCnt() {
        return cnt;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getDocTimeMonth() {
        return docTimeMonth;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getWorkFlowId() {
        return workFlowId;
    }
}
