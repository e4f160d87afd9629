package com.zj.fennetor.bean.ne.bonus;

import java.io.Serializable;

/**
 * 奖金统计 in a server reply.
 */
public class BonusStaticInfo implements Serializable {

	private static final long serialVersionUID = 1L;
}
