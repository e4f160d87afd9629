/*
 * Serializable result holding a numeric code and two work-log lists, one of written logs and one
 * of unwritten entries; the lists are stored and returned as given.
 */
package com.zj.fennetor.api;

import com.zj.fennetor.bean.ne.work.UnWrittenLog;
import com.zj.fennetor.bean.ne.work.WorkLog;

import java.io.Serializable;
import java.util.List;

public class LogResult implements Serializable{

    /**
     * A fixed serialVersionUID keeps serialized instances readable after compatible changes to the
     * class.
     */
    private static final long serialVersionUID = 2865504263965463918L;

    private int code;

    private List<WorkLog> writtenWorkLogList;

    private List<UnWrittenLog> unwrittenWorkLogList;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<WorkLog> getWrittenWorkLogList() {
        return writtenWorkLogList;
    }

    public void setWrittenWorkLogList(List<WorkLog> writtenWorkLogList) {
        this.writtenWorkLogList = writtenWorkLogList;
    }

    public List<UnWrittenLog> getUnwrittenWorkLogList() {
        return unwrittenWorkLogList;
    }

    public void setUnwrittenWorkLogList(List<UnWrittenLog> unwrittenWorkLogList) {
        this.unwrittenWorkLogList = unwrittenWorkLogList;
    }
}
