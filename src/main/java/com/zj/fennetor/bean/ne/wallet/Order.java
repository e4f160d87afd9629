package com.zj.fennetor.bean.ne.wallet;

import java.io.Serializable;

/**
 * 支付订单。The client fills it and sends it as JSON; the server answers with the stored order.
 */
public class Order implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 支付方式 */
	public enum PayType {
		ALIPAY,// 支付宝
		WEIXINPAY// 微信支付
	}

	/** 订单分类 */
	public enum Category {
		DEFAULT
	}

	/** 订单类型 */
	public enum Type {
		ONE_CARD_CONSUME,// 一卡通消费
		ONE_CARD_RECHARGE// 一卡通充值
	}

	private String id;
	private PayType payType;
	private Category category;
	private Type type;
	private Double totalCost;

	public String getId() {
		return id;
	}

	public void setPayType(PayType payType) {
		this.payType = payType;
	}

	public void setCategory(Category category) {
		this.category = category;
	}

	public void setType(Type type) {
		this.type = type;
	}

	public void setTotalCost(Double totalCost) {
		this.totalCost = totalCost;
	}
}
