package com.zj.fennetor.bean.ne.materiel;

/**
 * Constants are serialized by name, so renaming one breaks stored or received values.
 */
public enum BidStatus {

	BID_EVALUATION, // 评标中
	DETERMINE, // 结果已确定
	ABOLITION, // 项目流标作废
	UPLOADED, // 已传公示凭证
	UN_UPLOAD, // 未传公示凭证
	BID_UN_DETERMINE,//未确定
	BID_DETERMINE,//已确定
	BID_ABOLITION,//项目流标作废
	BID_DETERMINE_REVIEW,//结果已确定未提交审核
	BID_UPLOADED,//已传公示凭证
	BID_UN_UPLOAD,// 未传公示凭证
	BID_EVALUATION_REVIEW,// 评标中 未提交审核
	BID_EVALUATION_FINISH, // 评标结束
	
}
