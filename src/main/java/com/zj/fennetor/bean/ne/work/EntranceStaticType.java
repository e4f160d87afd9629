package com.zj.fennetor.bean.ne.work;

import java.io.Serializable;

public enum EntranceStaticType implements Serializable{

	PROJECT_MANAGER,
	
	LABORLEADER,
	
	GROUPLEADER;
}
