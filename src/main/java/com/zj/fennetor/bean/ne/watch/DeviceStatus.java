package com.zj.fennetor.bean.ne.watch;

import java.io.Serializable;

/**
 * Serialized by constant name, so renaming any constant breaks values already stored.
 */
public enum DeviceStatus implements Serializable{
	
	NORAML,  // 正常
	
	ALARM,   //报警
	
	STOP,    //停机
	
	DISCONNECT,	//断开
	
	FIREALARM,	//火警
	
	WITHDRAWAL; //撤场

}
