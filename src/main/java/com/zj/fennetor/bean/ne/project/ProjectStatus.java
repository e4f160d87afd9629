package com.zj.fennetor.bean.ne.project;

import java.io.Serializable;

/**
 * 
 * @ClassName: ProjectStatus 
 * @Description: 项目状态枚举 
 *
 */
public enum ProjectStatus implements Serializable {

    /**
     * 
     * @Field: DRAFT 草稿  
     */
    DRAFT, 
    /**
     * 
     * @Field: PUBLISH 已发布 
     */
    PUBLISH, 
    /**
     * 
     * @Field: TENDER 投标
     */
    TENDER, 
    /**
     * 
     * @Field: READY 待开工
     */
    READY, 
    /**
     * 
     * @Field: PROCESS 施工中
     */
    PROCESS, 
    /**
     * 
     * @Field: STOP 已停工
     */
    STOP, 
    /**
     * 
     * @Field: FINSIH 已完工
     */
    FINSIH, 
    /**
     * 
     * @Field: ARCHIVE 已存档
     */
    ARCHIVE
}
