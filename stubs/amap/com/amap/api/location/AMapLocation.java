// Stand-in for the AMap location SDK's fix: a position with an error code (0 = success).
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private int errorCode;
    private String errorInfo = "success";

    public AMapLocation(String provider) {
        super(provider);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }
}
