/*
 * Carries the newly created WorkLog to whoever receives the event; the log is set once, in the
 * constructor.
 */
package com.zj.fennetor.modules.work_log.event;

import com.zj.fennetor.bean.ne.work.WorkLog;

/**
 * 新建了一篇日志。
 */
public class LogCreateEvent {
    private WorkLog workLog;

    public LogCreateEvent(WorkLog workLog) {
        this.workLog = workLog;
    }

    public WorkLog getWorkLog() {
        return workLog;
    }
}
