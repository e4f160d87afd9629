package com.zj.fennetor.datareturn;

import com.zj.fennetor.bean.ne.project.Project;

import java.io.Serializable;
import java.util.List;

/**
 * Server reply with a project list (success is code 1).
 */
public class WorkFlowReturn implements Serializable {

	private static final long serialVersionUID = 1L;

	private int code;
	private List<Project> data;

	public int getCode() {
		return code;
	}

	public List<Project> getData() {
		return data;
	}
}
