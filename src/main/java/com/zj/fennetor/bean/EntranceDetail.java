package com.zj.fennetor.bean;

import java.io.Serializable;

/**
 * 进出场明细 row in a server reply.
 */
public class EntranceDetail implements Serializable {

	private static final long serialVersionUID = 1L;
}
