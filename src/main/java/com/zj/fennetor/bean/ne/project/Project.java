/*
 * Describes a project: its name, id, address and coordinates, the person in charge, and the owning
 * company. It also holds switches for site systems and monitors, water and electricity pictures,
 * and a list of monitoring functions. Most switches are booleans, but two face-related ones are
 * ints and are read through get rather than is. Only name and id have setters; the other values
 * arrive by other means, for example deserialization.
 */
package com.zj.fennetor.bean.ne.project;

import com.zj.fennetor.bean.VillageFuncItem;
import com.zj.fennetor.bean.ne.resource.Pic;

import java.io.Serializable;
import java.util.List;

/**
 * 项目：a project with its location, enabled functions and monitoring settings.
 */
public class Project implements Serializable {

	private static final long serialVersionUID = 1L;

	private boolean enableAttendanceSys;
	/**
	 * This is an int, not a boolean, like enableAttendanceFaceCompare. The class defines no
	 * meaning for its values, so code reading it must know which numbers the source sends.
	 */
	private int enableSearchPersonByFace;
	/**
	 * Boxed Double, so a project without coordinates has null latitude and longitude rather than
	 * 0.0. Unboxing either one without a null check throws NullPointerException.
	 */
	private Double addressLatitude;
	private Double addressLongitude;
	private List<Pic> waterPicList;
	private List<Pic> electricityPicList;
	/**
	 * Each enable flag here is a primitive boolean, so a switch missing from the data reads as
	 * false.
	 */
	private boolean enablePM10;
	private boolean enableWaterMonitor;
	private boolean enableElectricityMonitor;
	private boolean enableMonitorSys;
	private boolean enableWindMonitor;
	private boolean enableNoiseMonitor;
	private boolean enableSpraySys;
	private boolean enablePressure;
	private boolean enableTemperature;
	private boolean enableHumidity;
	private boolean enableSuspendedSolids;
	private boolean enableCrane;
	private boolean enableSmokeAlarm;
	private boolean enableInfraredAlarm;
	private boolean enableSafetyHat;
	private String name;
	private String id;
	private boolean enableMaterielManage;
	private String chargePeopleName;
	private String companyId;
	/**
	 * Returned as the stored list itself. It is null when absent, and edits made through the
	 * getter change this project.
	 */
	private List<VillageFuncItem> monitorFuncList;
	private boolean enableOneCardPay;
	private int enableAttendanceFaceCompare;
	private boolean enableOA;
	private boolean enableContract;
	private boolean enablePurchase;
	private boolean enableTaskProgress;
	private String address;

	public boolean isEnableAttendanceSys() {
		return enableAttendanceSys;
	}

	public int getEnableSearchPersonByFace() {
		return enableSearchPersonByFace;
	}

	public Double getAddressLatitude() {
		return addressLatitude;
	}

	public Double getAddressLongitude() {
		return addressLongitude;
	}

	public List<Pic> getWaterPicList() {
		return waterPicList;
	}

	public List<Pic> getElectricityPicList() {
		return electricityPicList;
	}

	public boolean isEnablePM10() {
		return enablePM10;
	}

	public boolean isEnableWaterMonitor() {
		return enableWaterMonitor;
	}

	public boolean isEnableElectricityMonitor() {
		return enableElectricityMonitor;
	}

	public boolean isEnableMonitorSys() {
		return enableMonitorSys;
	}

	public boolean isEnableWindMonitor() {
		return enableWindMonitor;
	}

	public boolean isEnableNoiseMonitor() {
		return enableNoiseMonitor;
	}

	public boolean isEnableSpraySys() {
		return enableSpraySys;
	}

	public boolean isEnablePressure() {
		return enablePressure;
	}

	public boolean isEnableTemperature() {
		return enableTemperature;
	}

	public boolean isEnableHumidity() {
		return enableHumidity;
	}

	public boolean isEnableSuspendedSolids() {
		return enableSuspendedSolids;
	}

	public boolean isEnableCrane() {
		return enableCrane;
	}

	public boolean isEnableSmokeAlarm() {
		return enableSmokeAlarm;
	}

	public boolean isEnableInfraredAlarm() {
		return enableInfraredAlarm;
	}

	public boolean isEnableSafetyHat() {
		return enableSafetyHat;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public boolean isEnableMaterielManage() {
		return enableMaterielManage;
	}

	public String getChargePeopleName() {
		return chargePeopleName;
	}

	public String getCompanyId() {
		return companyId;
	}

	public List<VillageFuncItem> getMonitorFuncList() {
		return monitorFuncList;
	}

	public boolean isEnableOneCardPay() {
		return enableOneCardPay;
	}

	public int getEnableAttendanceFaceCompare() {
		return enableAttendanceFaceCompare;
	}

	public boolean isEnableOA() {
		return enableOA;
	}

	public boolean isEnableContract() {
		return enableContract;
	}

	public boolean isEnablePurchase() {
		return enablePurchase;
	}

	public boolean isEnableTaskProgress() {
		return enableTaskProgress;
	}

	public String getAddress() {
		return address;
	}
}
