/*
 * Carries only the list position of the deleted log, fixed at construction.
 */
package com.zj.fennetor.modules.work_log.event;

/**
 * 删除了列表中 position 处的日志。
 */
public class LogDelEvent {
    private int position;

    public LogDelEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
