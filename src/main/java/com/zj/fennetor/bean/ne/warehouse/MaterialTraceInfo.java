/*
 * Describes a traced material amount: its name, usage, owner and owner type, a date split into
 * year, month and day, and a list of Trace entries, each naming one source of the amount.
 */
package com.zj.fennetor.bean.ne.warehouse;

import com.zj.fennetor.bean.ne.user.UserType;

import java.io.Serializable;
import java.util.List;

public class MaterialTraceInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private double amount;
    /**
     * The date is three separate ints with no validation, so a missing part reads as 0.
     */
    private int day;
    private int month;
    private String name;
    private String ownerName;
    private List<Trace> recyclerViewData;
    private String usage;
    private UserType userType;
    private int year;

    public double getAmount() {
        return amount;
    }

    public int getDay() {
        return day;
    }

    public int getMonth() {
        return month;
    }

    public String getName() {
        return name;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public List<Trace> getRecyclerViewData() {
        return recyclerViewData;
    }

    public String getUsage() {
        return usage;
    }

    public UserType getUserType() {
        return userType;
    }

    public int getYear() {
        return year;
    }

    public String getUserTypeName() {
        // A null userType gives an empty string rather than throwing.
        return userType == null ? "" : userType.getName();
    }

    /** One source of a traced amount. */
    public static class Trace implements Serializable {
        private static final long serialVersionUID = 1L;
        public double amount;
        public String name;
    }
}
