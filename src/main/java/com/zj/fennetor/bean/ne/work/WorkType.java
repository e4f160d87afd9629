package com.zj.fennetor.bean.ne.work;

import java.io.Serializable;

/**
 * 左侧菜单 ：
 */
public enum WorkType implements Serializable {
    /**
     * Lowercase names are kept as they stand; Java serialization matches enum constants by name.
     */
    userSignMonth,//月度考勤单
    workReview,//考勤签到审核,
    contract,//合同
    safe,//安全教育
    person,//实名认证
    apply,//入场申请
    tempSalary//临时工 工资
}
