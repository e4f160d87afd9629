/*
 * Serializable spray settings; the one derived value turns the upper threshold into a pollution
 * label.
 */
package com.zj.fennetor.bean.ne.watch;

import java.io.Serializable;

public class DeviceSpraySetting implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 触发类型：
	 * 0 -- 定时
	 * 1 -- 定时+联动
	 */
	private int mode;
	
	/**
	 * 上阈值：
	 * 76 -- 轻度污染
	 * 116 -- 中度污染
	 * 151 -- 重度污染
	 * 251 -- 严重污染
	 */
	private int upValue;
	
	/**
	 * 每次开启时间(秒)
	 */
	private int openTime;
	
	/**
	 * Compares upValue with the four documented thresholds by exact equality, so only 76, 116, 151
	 * or 251 get a label; a value in between, such as 100, falls through to the empty string.
	 */
	public String getUpValueStr() {
		
		if(upValue==76) {
			return "轻度污染";
		}
		
		if(upValue==116) {
			return "中度污染";
		}
		
		if(upValue==151) {
			return "重度污染";
		}
		
		if(upValue==251) {
			return "严重污染";
		}
		
		return "";
	}

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public int getUpValue() {
		return upValue;
	}

	public void setUpValue(int upValue) {
		this.upValue = upValue;
	}

	public int getOpenTime() {
		return openTime;
	}

	public void setOpenTime(int openTime) {
		this.openTime = openTime;
	}
}
