// Stand-in for the AMap location SDK's request settings.
package com.amap.api.location;

/**
 * Settings are only stored here, and the stub client never reads them; in the real SDK they shape
 * location requests.
 */
public class AMapLocationClientOption {
    private AMapLocationMode locationMode = AMapLocationMode.Battery_Saving;
    private boolean needAddress;
    private boolean onceLocation;
    private boolean wifiActiveScan;
    private boolean mockEnable;
    private long interval = 2000;

    public enum AMapLocationMode {
        Battery_Saving
    }

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        locationMode = mode;
        return this;
    }

    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
        return this;
    }

    public AMapLocationClientOption setWifiActiveScan(boolean wifiActiveScan) {
        this.wifiActiveScan = wifiActiveScan;
        return this;
    }

    public AMapLocationClientOption setMockEnable(boolean mockEnable) {
        this.mockEnable = mockEnable;
        return this;
    }

    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }
}
