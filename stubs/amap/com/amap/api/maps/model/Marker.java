// Stand-in for the AMap SDK's marker on a map.
package com.amap.api.maps.model;

import java.util.List;

public class Marker {
    private final List<Object> owner;
    private final MarkerOptions options;
    private boolean visible = true;

    public Marker(List<Object> owner, MarkerOptions options) {
        this.owner = owner;
        this.options = options;
    }

    public LatLng getPosition() {
        return options.position;
    }

    /**
     * Only records the flag here, so the marker's state does not change; on the real SDK marker
     * this hides or shows it on the map.
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void remove() {
        owner.remove(this);
    }
}
