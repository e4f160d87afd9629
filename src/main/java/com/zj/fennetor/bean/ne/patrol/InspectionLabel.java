package com.zj.fennetor.bean.ne.patrol;

import java.io.Serializable;

/**
 * 巡检点 in a server reply.
 */
public class InspectionLabel implements Serializable {

	private static final long serialVersionUID = 1L;
}
