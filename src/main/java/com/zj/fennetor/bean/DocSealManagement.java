package com.zj.fennetor.bean;

/**
 * 用章管理单据 held in a DocInfo: the same record as SealManagement, carried by a workflow.
 */
public class DocSealManagement extends SealManagement {

	private static final long serialVersionUID = 1L;
}
