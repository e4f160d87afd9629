// Stand-in for the AMap location SDK's client: reports the position set in the JVM properties fennetor.location.lat / fennetor.location.lng, none when unset.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private final Context context;
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();

    public AMapLocationClient(Context context) {
        this.context = context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    /** Posts one fix to the main thread when both properties are set. */
    public void startLocation() {
        String lat = System.getProperty("fennetor.location.lat");
        String lng = System.getProperty("fennetor.location.lng");
        if (lat == null || lng == null) {
            return;
        }
        final AMapLocation location = new AMapLocation("lbs");
        location.setLatitude(Double.parseDouble(lat));
        location.setLongitude(Double.parseDouble(lng));
        location.setTime(System.currentTimeMillis());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLocationChanged(location);
                }
            }
        });
    }
}
