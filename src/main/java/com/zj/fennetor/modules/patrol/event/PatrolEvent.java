/*
 * Carries a patrol update over EventBus. The action string tells receivers what to do, and for the
 * chart action the event also carries the OK, warning and error tallies plus the total item count.
 */
package com.zj.fennetor.modules.patrol.event;

public class PatrolEvent {
    /**
     * Receivers compare these with equals. PatrolReportFragment reloads on ACTION_UPDATE_REPORT
     * and posts ACTION_UPDATE_REPORT_CHART after each load that returns rows.
     */
    public static final String ACTION_UPDATE_TASK = "update_point_task";
    public static final String ACTION_UPDATE_REPORT = "update_report_task";
    public static final String ACTION_UPDATE_REPORT_CHART = "update_report_chart";

    /**
     * 事件类型
     */
    private String action;
    /**
     * 正常个数
     */
    private float normal;
    /**
     * 提醒个数
     */
    private float abnormal;
    /**
     * 故障个数
     */
    private float error;
    /**
     * 巡查项个数
     */
    private long count;

    /**
     * The counts start at zero, and a sender sets them only when its action needs them.
     */
    public PatrolEvent(String action) {
        this.action = action;
    }

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public float getNormal() {
        return normal;
    }

    public void setNormal(float normal) {
        this.normal = normal;
    }

    public float getAbnormal() {
        return abnormal;
    }

    public void setAbnormal(float abnormal) {
        this.abnormal = abnormal;
    }

    public float getError() {
        return error;
    }

    public void setError(float error) {
        this.error = error;
    }
}
