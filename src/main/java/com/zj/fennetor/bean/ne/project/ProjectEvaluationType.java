package com.zj.fennetor.bean.ne.project;

import java.io.Serializable;

/**
 * Chooses which score fields of ProjectEvaluation apply, per those fields' comments.
 */
public enum ProjectEvaluationType implements Serializable {
	CONSTRUCTION_COMPANY,//施工总包
	LABOR_COMPANY,//劳务企业
	LABOR_LEADER,//现场班组
	LABOR_GROUP_LEADER,//现场班组下的班组
	LABOR//现场班组下的劳务人员
}
