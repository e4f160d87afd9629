package com.zj.fennetor.bean.ne.user;

import java.io.Serializable;

/**
 * 职业技能 in a server reply.
 */
public class VocationalSkills implements Serializable {

	private static final long serialVersionUID = 1L;
}
