package com.zj.fennetor.bean.ne.activities;

import java.io.Serializable;

/**
 * 活动 kept with the user preferences.
 */
public class Activities implements Serializable {

	private static final long serialVersionUID = 1L;
}
