package com.zj.fennetor.bean.ne.chat;

import org.litepal.crud.DataSupport;

import java.io.Serializable;

/**
 * 聊天记录 stored locally; filePath is the local file of a media message.
 */
public class ChatData extends DataSupport implements Serializable {

	private static final long serialVersionUID = 1L;

	private String filePath;// 本地文件路径

	public ChatData() {
	}
}
