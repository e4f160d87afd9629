// Stand-in for the AMap SDK's marker or overlay image: keeps the bitmap, view or resource it came from.
package com.amap.api.maps.model;

import android.graphics.Bitmap;
import android.view.View;

public class BitmapDescriptor {
    final Bitmap bitmap;
    final View view;
    final int resourceId;

    BitmapDescriptor(Bitmap bitmap, View view, int resourceId) {
        this.bitmap = bitmap;
        this.view = view;
        this.resourceId = resourceId;
    }
}
