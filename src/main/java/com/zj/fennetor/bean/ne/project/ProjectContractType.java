package com.zj.fennetor.bean.ne.project;

import java.io.Serializable;

/**
 * Serialised by name, so constants can be reordered without harm but not renamed.
 */
public enum ProjectContractType implements Serializable {
	PROJECT,// 项目承建单位合同管理
	CONTRACT_COMPANY,// 施工总包和专业分包合同管理
	LABORCOMPANY,// 劳务企业合同管理
	LABORLEADER,// 劳务班组和现场班组合同管理
	LABORLEADER_BOTH,// 现场班组管理-双方合同
	LABOR,// 农民工合同管理
	LABORLEADER_LABOR,// 劳务班组-农民工合同管理
	LABORLEADER_COMPANY;// 劳务班组管理-劳务企业合同
}
