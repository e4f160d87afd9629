/*
 * Holds a chat group that carries only its name, read through getGroupName.
 */
package com.zj.fennetor.bean.ne.chat;

import java.io.Serializable;

/**
 * 聊天群组.
 */
public class ChatGroup implements Serializable {

	private static final long serialVersionUID = 1L;

	private String groupName;

	public String getGroupName() {
		return groupName;
	}
}
