// Stand-in for the AMap SDK's ground image settings.
package com.amap.api.maps.model;

public class GroundOverlayOptions {
    float anchorU;
    float anchorV;
    float transparency;
    float zIndex;
    float bearing;
    BitmapDescriptor image;
    LatLngBounds bounds;

    public GroundOverlayOptions anchor(float u, float v) {
        anchorU = u;
        anchorV = v;
        return this;
    }

    public GroundOverlayOptions transparency(float transparency) {
        this.transparency = transparency;
        return this;
    }

    public GroundOverlayOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public GroundOverlayOptions bearing(float bearing) {
        this.bearing = bearing;
        return this;
    }

    public GroundOverlayOptions image(BitmapDescriptor image) {
        this.image = image;
        return this;
    }

    public GroundOverlayOptions positionFromBounds(LatLngBounds bounds) {
        this.bounds = bounds;
        return this;
    }
}
