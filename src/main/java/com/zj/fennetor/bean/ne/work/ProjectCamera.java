package com.zj.fennetor.bean.ne.work;

import java.io.Serializable;

/**
 * 项目摄像头 in a server reply.
 */
public class ProjectCamera implements Serializable {

	private static final long serialVersionUID = 1L;
}
