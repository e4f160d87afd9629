package com.zj.fennetor.bean.ne.work;

import java.io.Serializable;

/**
 * Java serialization writes enum constants by name, so renaming NORAML breaks saved data.
 */
public enum UserSignLogType implements Serializable{
	NORAML,//未考勤
	WORK,//出工
	REST,//休息
	SICK,//病
	COMPASSIONATE//事假
}
