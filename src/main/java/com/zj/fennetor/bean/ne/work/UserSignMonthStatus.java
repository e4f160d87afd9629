package com.zj.fennetor.bean.ne.work;

import java.io.Serializable;

/**
 * Enum values serialize by name, so constants may be reordered but not renamed.
 */
public enum UserSignMonthStatus implements Serializable{
   DRAFT,//草稿
   PUBLISH,//已发布
   CONFIRM,//已确认
   FINISH//已完结
}
