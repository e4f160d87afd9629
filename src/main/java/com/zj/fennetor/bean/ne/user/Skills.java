/*
 * Holds a skill name and its picture as a Pic, both read-only through getters.
 */
package com.zj.fennetor.bean.ne.user;

import com.zj.fennetor.bean.ne.resource.Pic;

import java.io.Serializable;

/**
 * 技能.
 */
public class Skills implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private Pic pic;

	public String getName() {
		return name;
	}

	public Pic getPic() {
		return pic;
	}
}
