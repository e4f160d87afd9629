/*
 * Three document access levels; declaration order sets each constant's ordinal.
 */
package com.zj.fennetor.bean.ne.work;

public enum DocAuthorityType {

	READ, //查看

	EDIT, //编辑

    DOWNLOAD,

}
