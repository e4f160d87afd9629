/*
 * Wraps one List of HourDetail in a Serializable holder; the list starts null and is stored by
 * reference, not copied.
 */
package com.zj.fennetor.bean;

import java.io.Serializable;
import java.util.List;

public class HourList implements Serializable {
    private static final long serialVersionUID = 2483472443534722604L;
   private  List<HourDetail>list;

    public List<HourDetail> getList() {
        return list;
    }

    public void setList( List<HourDetail> list) {
        this.list = list;
    }
}
