package com.zj.fennetor.bean;

import java.io.Serializable;

/**
 * 用章管理单据 held in a DocInfo.
 */
public class DocSealManagement implements Serializable {

	private static final long serialVersionUID = 1L;
}
