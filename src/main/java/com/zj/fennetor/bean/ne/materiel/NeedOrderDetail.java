/*
 * Serializable value holder for one line of a material requirement order: identifiers, the dynamic
 * vocabulary item, and running quantities for planned, applied, actual, returned, exchanged and
 * stored amounts, plus limits and price text. Every method is a plain accessor, so nothing here
 * derives, checks or keeps quantities consistent. Whatever computes values such as the
 * return-and-exchange ceiling must set them before they are read. Primitive fields start at 0 or
 * 0.0 and reference fields at null until a setter runs.
 */
package com.zj.fennetor.bean.ne.materiel;

import java.io.Serializable;
import java.util.Map;

public class NeedOrderDetail implements Serializable{

	/**
	 * Kept fixed so that already serialized instances still deserialize after compatible edits;
	 * changing it makes Java reject them with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	private String materialId;//需求计划id

	private String dynamicName;//动态名称

	private String dynamicCode;//动态词汇编码

	/**
	 * Held as text rather than a number, so callers must parse it, and a null or non-numeric value
	 * is theirs to handle.
	 */
	private String dynamicNumber;//动态词汇数量

	/**
	 * Boxed, so it stays null until set, unlike the primitive quantities that default to 0.0;
	 * unboxing a null here into a double throws NullPointerException.
	 */
	private Double dynamicSum;//动态累计工程量

	private double inboundQuantity;//申请进场量

	private double actualInboundQuantity;//实际进场量

	private double returnQuantity;//申请退场量

	private double entryVolume;//退场累计量

	/**
	 * Plain int code with no range check; an unset instance reports 0.
	 */
	private int orderStatus;//单据状态


	private double applicationExchangeQuantity;//换货申请量

	private double exitNumber;//退场入库仓储量

	private double exchangeQuantity;//换货量

	private double actualEntryVolume;


	private int pricingManner;

	/**
	 * countTemp is text while positionTemp is an int; no method here reads either one except its
	 * own accessors.
	 */
	private String countTemp;

	private int positionTemp;

	private String uuId;

	private String companyId;

	private String projectId;

	private double orderVolume;//原定订单量

	private double floorNumber;

	private double applicationInboundQuantity;//进场申请量

	private double applicationReturnQuantity;//退场申请量

	private double applicationExitNumber;//出仓申请仓储量

	private double addedStorageLimit;//加钢筋加量限额

	private double addedStorageLimitHH;//加钢筋加量上限

	/**
	 * Only stored, never computed here: by its formula a caller works it out, e.g. ceiling 100 +
	 * previous-period inbound 50 - current cumulative inbound 80 - cumulative returned 10 = 60,
	 * and nothing updates it when those inputs change.
	 */
	private double maxReturnAndExchange;//加钢筋加量上限 + 上一期总进场量 - 本期累计进场量 - 累计退场量

	private double applicationActualEntryVolume;//退场申请进场量

	private double limitNumber;//路面水泥限用量

	/**
	 * Also computed by the caller from its formula, e.g. add limit 120 minus usage limit 90 gives
	 * 30; a usage limit above the add limit would store a negative value.
	 */
	private double showNumber;//加量限额-限用量

	// 额外参数
	private int flag;
	/**
	 * Price and subtotal are kept as strings, so no arithmetic happens here and any formatting or
	 * parsing belongs to the caller.
	 */
	private String unitPrice; //材料单价
	private String totalPrice; //价格小计
	private Map<String, Object> modelMap;

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public String getDynamicName() {
		return dynamicName;
	}

	public void setDynamicName(String dynamicName) {
		this.dynamicName = dynamicName;
	}

	public String getDynamicCode() {
		return dynamicCode;
	}

	public void setDynamicCode(String dynamicCode) {
		this.dynamicCode = dynamicCode;
	}

	/**
	 * Returns null when never set, so compare or unbox only after a null check.
	 */
	public Double getDynamicSum() {
		return dynamicSum;
	}

	public void setDynamicSum(Double dynamicSum) {
		this.dynamicSum = dynamicSum;
	}

	public int getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(int orderStatus) {
		this.orderStatus = orderStatus;
	}

	public int getPricingManner() {
		return pricingManner;
	}

	public void setPricingManner(int pricingManner) {
		this.pricingManner = pricingManner;
	}

	public double getAddedStorageLimitHH() {
		return addedStorageLimitHH;
	}

	public void setAddedStorageLimitHH(double addedStorageLimitHH) {
		this.addedStorageLimitHH = addedStorageLimitHH;
	}

	public double getMaxReturnAndExchange() {
		return maxReturnAndExchange;
	}

	public void setMaxReturnAndExchange(double maxReturnAndExchange) {
		this.maxReturnAndExchange = maxReturnAndExchange;
	}

	public double getAddedStorageLimit() {
		return addedStorageLimit;
	}

	public void setAddedStorageLimit(double addedStorageLimit) {
		this.addedStorageLimit = addedStorageLimit;
	}

	public int getPositionTemp() {
		return positionTemp;
	}

	public void setPositionTemp(int positionTemp) {
		this.positionTemp = positionTemp;
	}

	public String getCountTemp() {
		return countTemp;
	}

	public void setCountTemp(String countTemp) {
		this.countTemp = countTemp;
	}

	public String getMaterialId() {
		return materialId;
	}

	public void setMaterialId(String materialId) {
		this.materialId = materialId;
	}

	public String getDynamicNumber() {
		return dynamicNumber;
	}

	public void setDynamicNumber(String dynamicNumber) {
		this.dynamicNumber = dynamicNumber;
	}

	public String getUnitPrice() {
		return unitPrice;
	}

	public void setUnitPrice(String unitPrice) {
		this.unitPrice = unitPrice;
	}

	public String getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}

	public String getUuId() {
		return uuId;
	}

	public void setUuId(String uuId) {
		this.uuId = uuId;
	}

	public String getCompanyId() {
		return companyId;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	public String getProjectId() {
		return projectId;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public Map<String, Object> getModelMap() {
		return modelMap;
	}

	/**
	 * Stores the caller's map itself, not a copy, so later changes to that map show through
	 * getModelMap; the map and its values must be serializable for this object to serialize.
	 */
	public void setModelMap(Map<String, Object> modelMap) {
		this.modelMap = modelMap;
	}

	public double getLimitNumber() {
		return limitNumber;
	}

	public void setLimitNumber(double limitNumber) {
		this.limitNumber = limitNumber;
	}

	public double getFloorNumber() {
		return floorNumber;
	}

	public void setFloorNumber(double floorNumber) {
		this.floorNumber = floorNumber;
	}

	public double getShowNumber() {
		return showNumber;
	}

	public void setShowNumber(double showNumber) {
		this.showNumber = showNumber;
	}

	public double getActualInboundQuantity() {
		return actualInboundQuantity;
	}

	public void setActualInboundQuantity(double actualInboundQuantity) {
		this.actualInboundQuantity = actualInboundQuantity;
	}

	public double getApplicationInboundQuantity() {
		return applicationInboundQuantity;
	}

	public void setApplicationInboundQuantity(double applicationInboundQuantity) {
		this.applicationInboundQuantity = applicationInboundQuantity;
	}

	public double getInboundQuantity() {
		return inboundQuantity;
	}

	public void setInboundQuantity(double inboundQuantity) {
		this.inboundQuantity = inboundQuantity;
	}

	public double getReturnQuantity() {
		return returnQuantity;
	}

	public void setReturnQuantity(double returnQuantity) {
		this.returnQuantity = returnQuantity;
	}

	public double getEntryVolume() {
		return entryVolume;
	}

	public void setEntryVolume(double entryVolume) {
		this.entryVolume = entryVolume;
	}

	public double getExitNumber() {
		return exitNumber;
	}

	public void setExitNumber(double exitNumber) {
		this.exitNumber = exitNumber;
	}

	public double getExchangeQuantity() {
		return exchangeQuantity;
	}

	public void setExchangeQuantity(double exchangeQuantity) {
		this.exchangeQuantity = exchangeQuantity;
	}

	public double getActualEntryVolume() {
		return actualEntryVolume;
	}

	public void setActualEntryVolume(double actualEntryVolume) {
		this.actualEntryVolume = actualEntryVolume;
	}

	public double getApplicationReturnQuantity() {
		return applicationReturnQuantity;
	}

	public void setApplicationReturnQuantity(double applicationReturnQuantity) {
		this.applicationReturnQuantity = applicationReturnQuantity;
	}

	public double getApplicationExitNumber() {
		return applicationExitNumber;
	}

	public void setApplicationExitNumber(double applicationExitNumber) {
		this.applicationExitNumber = applicationExitNumber;
	}

	public double getApplicationExchangeQuantity() {
		return applicationExchangeQuantity;
	}

	public void setApplicationExchangeQuantity(double applicationExchangeQuantity) {
		this.applicationExchangeQuantity = applicationExchangeQuantity;
	}

	public double getOrderVolume() {
		return orderVolume;
	}

	public void setOrderVolume(double orderVolume) {
		this.orderVolume = orderVolume;
	}

	public double getApplicationActualEntryVolume() {
		return applicationActualEntryVolume;
	}

	public void setApplicationActualEntryVolume(double applicationActualEntryVolume) {
		this.applicationActualEntryVolume = applicationActualEntryVolume;
	}

	/**
	 * Static accessor for the constant, giving the same value with or without an instance.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
}
