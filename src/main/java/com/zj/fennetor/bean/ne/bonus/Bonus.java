package com.zj.fennetor.bean.ne.bonus;

import java.io.Serializable;

/**
 * 奖金 row in a server reply.
 */
public class Bonus implements Serializable {

	private static final long serialVersionUID = 1L;
}
