/*
 * Serializable wrapper around one list of EntranceHourAlarm; the getter returns the same list
 * reference the setter stored, so a change made through either is visible through both.
 */
package com.zj.fennetor.bean.ne.work;

import java.io.Serializable;
import java.util.List;

public class EntranceHourAlarmEntry implements Serializable{

	private static final long serialVersionUID = 6409125669779630551L;

	private List<EntranceHourAlarm> entranceHourAlarmList;

	
	
	public List<EntranceHourAlarm> getEntranceHourAlarmList() {
		return entranceHourAlarmList;
	}

	public void setEntranceHourAlarmList(List<EntranceHourAlarm> entranceHourAlarmList) {
		this.entranceHourAlarmList = entranceHourAlarmList;
	}
	
}
