// Stand-in for the AMap SDK's line on a map.
package com.amap.api.maps.model;

import java.util.List;

public class Polyline {
    private final List<Object> owner;
    private final PolylineOptions options;

    public Polyline(List<Object> owner, PolylineOptions options) {
        this.owner = owner;
        this.options = options;
    }

    public void remove() {
        owner.remove(this);
    }
}
