package com.zj.fennetor.bean.ne.watch;

import com.zj.fennetor.R;
import com.zj.fennetor.bean.InfaredZone;

import java.io.Serializable;
import java.util.List;

/**
 * 监测设备：a monitoring device with its readings and, for spray devices, its spray setting.
 */
public class Device implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private boolean checked;
	private String deviceShowName;
	private String type;
	private DeviceStatus status;
	private List<InfaredZone> infaredZoneList;
	private float currentValue;
	private String deviceName;
	private String deviceCode;
	private long dataUpdateTime;
	private double deviceHeight;
	private double deviceLong;
	private DeviceHoist deviceHoist;
	private DeviceSpraySetting spraySetting;

	public Device() {
	}

	/**
	 * A named entry that stands for no real device, such as "全部" at the top of a device list.
	 */
	public Device(String deviceName) {
		this.deviceName = deviceName;
		this.deviceShowName = deviceName;
	}

	public String getId() {
		return id;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public String getDeviceShowName() {
		return deviceShowName;
	}

	public String getType() {
		return type;
	}

	public DeviceStatus getStatus() {
		return status;
	}

	public List<InfaredZone> getInfaredZoneList() {
		return infaredZoneList;
	}

	public float getCurrentValue() {
		return currentValue;
	}

	public void setCurrentValue(float currentValue) {
		this.currentValue = currentValue;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public String getDeviceCode() {
		return deviceCode;
	}

	public long getDataUpdateTime() {
		return dataUpdateTime;
	}

	public double getDeviceHeight() {
		return deviceHeight;
	}

	public double getDeviceLong() {
		return deviceLong;
	}

	public DeviceHoist getDeviceHoist() {
		return deviceHoist;
	}

	public DeviceSpraySetting getSpraySetting() {
		return spraySetting;
	}

	public boolean isDisconnect() {
		return DeviceStatus.DISCONNECT.equals(status);
	}

	/**
	 * A spray device reports 1 while spraying and 0 while closed.
	 */
	public boolean isSprayOpen() {
		return currentValue == 1;
	}

	/**
	 * 喷淋模式：0 手动，1 自动. Without a setting the device counts as manual.
	 */
	public int getSpraySettingMode() {
		return spraySetting != null ? spraySetting.getMode() : 0;
	}

	public boolean isAutoModel() {
		return getSpraySettingMode() == 1;
	}

	public String getSpraySettingModeStr() {
		return isAutoModel() ? "自动模式" : "手动模式";
	}

	/**
	 * 每次喷淋时间（分钟）
	 */
	public int getSpraySettingOpenTime() {
		return spraySetting != null ? spraySetting.getOpenTime() : 0;
	}

	/**
	 * The pollution level that starts spraying, such as "轻度污染".
	 */
	public String getSettingValueStr() {
		return spraySetting != null ? spraySetting.getUpValueStr() : "";
	}

	public int getStatusImageRes() {
		if (isDisconnect()) {
			return R.drawable.spray_status_offline;
		}
		return isSprayOpen() ? R.drawable.spray_status_open : R.drawable.spray_status_close;
	}
}
