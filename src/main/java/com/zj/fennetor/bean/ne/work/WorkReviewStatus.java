/*
 * Three review outcomes, declared in order: waiting, approved, rejected.
 */
package com.zj.fennetor.bean.ne.work;

import java.io.Serializable;

public enum  WorkReviewStatus implements Serializable{
    WAIT,//待审核
    REVIEWED,//审核通过
    REJECT//审核驳回
}
