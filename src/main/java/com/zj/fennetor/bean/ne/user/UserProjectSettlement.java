package com.zj.fennetor.bean.ne.user;

import java.io.Serializable;

/**
 * 项目结算 of a user.
 */
public class UserProjectSettlement implements Serializable {

	private static final long serialVersionUID = 1L;
}
