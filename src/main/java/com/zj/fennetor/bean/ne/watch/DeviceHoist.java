/*
 * Keeps one snapshot of hoist measurements and per-measurement status codes as a serializable
 * bean. Measurements are strings, so callers do any number parsing and unit handling; status codes
 * are ints that default to 0 and get no meaning here. Every getter and setter stores and returns
 * values unchanged, with no checks.
 */
package com.zj.fennetor.bean.ne.watch;

import java.io.Serializable;

public class DeviceHoist implements Serializable{

	/**
	 * An explicit serialization version; leaving it unchanged lets snapshots serialized earlier be
	 * read back, as long as later field changes stay compatible.
	 */
	private static final long serialVersionUID = 8351950339788337831L;

	/**
	 * One string even though it covers four legs; this class never splits or parses it, so whoever
	 * sets it decides the format.
	 */
	private String tilt;//四个伸缩腿垂直度偏差 单位度
	
	private String windspeed;//风速 单位 米每秒
	
	/**
	 * Like the other measurement fields, stored exactly as given, so comparing it with ratedload
	 * means parsing both strings to numbers first.
	 */
	private String moment;//当前力矩
	
	private String ratedload;//额定力矩
	
	/**
	 * The 0-360 range is not enforced; any string is accepted.
	 */
	private String rotate;//旋转角度 0-360度
	
	private String height;//高度 单位米
	
	private String extent;//幅度 单位米
	
	private String weight;//重量
	
	private String status;//塔机总开关状态
	
	/**
	 * First of the int status fields; this class gives none of them a meaning, and each reads 0
	 * until set.
	 */
	private int tiltStatus;
	
	private int speedStatus;

	private int rotateRightStatus;
	
	private int rotateLeftStatus;

	private int heightStatus;

	private int extentMinStatus;

	private int extentMaxStatus;

	private int momentStatus;

	private int collideStatus;
	
	private int weightStatus;

	
	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public String getExtent() {
		return extent;
	}

	public void setExtent(String extent) {
		this.extent = extent;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getRotate() {
		return rotate;
	}

	public void setRotate(String rotate) {
		this.rotate = rotate;
	}

	public String getRatedload() {
		return ratedload;
	}

	public void setRatedload(String ratedload) {
		this.ratedload = ratedload;
	}

	public String getMoment() {
		return moment;
	}

	public void setMoment(String moment) {
		this.moment = moment;
	}

	public String getWindspeed() {
		return windspeed;
	}

	public void setWindspeed(String windspeed) {
		this.windspeed = windspeed;
	}

	public String getTilt() {
		return tilt;
	}

	public void setTilt(String tilt) {
		this.tilt = tilt;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public int getWeightStatus() {
		return weightStatus;
	}

	public void setWeightStatus(int weightStatus) {
		this.weightStatus = weightStatus;
	}

	public int getCollideStatus() {
		return collideStatus;
	}

	public void setCollideStatus(int collideStatus) {
		this.collideStatus = collideStatus;
	}

	public int getMomentStatus() {
		return momentStatus;
	}

	public void setMomentStatus(int momentStatus) {
		this.momentStatus = momentStatus;
	}

	public int getExtentMaxStatus() {
		return extentMaxStatus;
	}

	public void setExtentMaxStatus(int extentMaxStatus) {
		this.extentMaxStatus = extentMaxStatus;
	}

	public int getExtentMinStatus() {
		return extentMinStatus;
	}

	public void setExtentMinStatus(int extentMinStatus) {
		this.extentMinStatus = extentMinStatus;
	}

	public int getHeightStatus() {
		return heightStatus;
	}

	public void setHeightStatus(int heightStatus) {
		this.heightStatus = heightStatus;
	}

	public int getRotateLeftStatus() {
		return rotateLeftStatus;
	}

	public void setRotateLeftStatus(int rotateLeftStatus) {
		this.rotateLeftStatus = rotateLeftStatus;
	}

	public int getRotateRightStatus() {
		return rotateRightStatus;
	}

	public void setRotateRightStatus(int rotateRightStatus) {
		this.rotateRightStatus = rotateRightStatus;
	}

	public int getSpeedStatus() {
		return speedStatus;
	}

	public void setSpeedStatus(int speedStatus) {
		this.speedStatus = speedStatus;
	}

	public int getTiltStatus() {
		return tiltStatus;
	}

	public void setTiltStatus(int tiltStatus) {
		this.tiltStatus = tiltStatus;
	}
	
	
}
