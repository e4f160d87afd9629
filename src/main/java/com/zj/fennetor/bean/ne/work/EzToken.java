package com.zj.fennetor.bean.ne.work;

import java.io.Serializable;

/**
 * 视频监控 access token in a server reply.
 */
public class EzToken implements Serializable {

	private static final long serialVersionUID = 1L;
}
