package com.zj.fennetor.bean.ne.materiel;

/**
 * Renaming or reordering constants changes their name() and ordinal() values.
 */
public enum TenderStatus {
    TENDERING, //招标中
    EVALUATION_REVIEW,  // 评标审查中
    WAIT_DETERMINE, //待确定
    DETERMINE, //已确定
    DETERMINE_REVIEW,//定标审查中
    ABOLITION, //废标
}
