/*
 * Carries the list position of the edited log together with the WorkLog passed in; both are set
 * only in the constructor.
 */
package com.zj.fennetor.modules.work_log.event;

import com.zj.fennetor.bean.ne.work.WorkLog;

/**
 * 修改了列表中 position 处的日志。
 */
public class LogEditEvent {
    private int position;
    private WorkLog workLog;

    public LogEditEvent(int position, WorkLog workLog) {
        this.position = position;
        this.workLog = workLog;
    }

    public int getPosition() {
        return position;
    }

    public WorkLog getWorkLog() {
        return workLog;
    }
}
