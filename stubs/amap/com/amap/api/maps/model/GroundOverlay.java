// Stand-in for the AMap SDK's ground image on a map.
package com.amap.api.maps.model;

import java.util.List;

public class GroundOverlay {
    private final List<Object> owner;
    private final GroundOverlayOptions options;

    public GroundOverlay(List<Object> owner, GroundOverlayOptions options) {
        this.owner = owner;
        this.options = options;
    }

    public void remove() {
        owner.remove(this);
    }
}
