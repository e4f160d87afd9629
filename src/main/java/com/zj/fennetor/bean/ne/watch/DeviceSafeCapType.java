/*
 * Two-value enum that tells GPS devices from non-GPS ones; declaration order sets the ordinals.
 */
package com.zj.fennetor.bean.ne.watch;

import java.io.Serializable;

public enum DeviceSafeCapType implements Serializable{

	GPS,
	
	NOGPS;
}
