/*
 * Declares a serializable type with no fields beyond its serialVersionUID.
 */
package com.zj.fennetor.bean.ne.user;

import java.io.Serializable;

/**
 * 集团公司用户 information.
 */
public class TopGroupCompanyUser implements Serializable {

	private static final long serialVersionUID = 1L;
}
