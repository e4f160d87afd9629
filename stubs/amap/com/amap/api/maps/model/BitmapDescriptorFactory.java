// Stand-in for the AMap SDK's image factory for markers and overlays.
package com.amap.api.maps.model;

import android.graphics.Bitmap;
import android.view.View;

public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(bitmap, null, 0);
    }

    public static BitmapDescriptor fromView(View view) {
        return new BitmapDescriptor(null, view, 0);
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(null, null, resourceId);
    }
}
