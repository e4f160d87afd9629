// Stand-in for the AMap SDK's map controller: keeps markers, lines, overlays and the camera.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.GroundOverlay;
import com.amap.api.maps.model.GroundOverlayOptions;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Nothing is drawn: added markers, lines, ground overlays and circle options only join one list,
 * and the marker click listener is stored but never called, unlike the real SDK, which calls it on
 * marker taps; the map counts as loaded once its MapView resumes, not once tiles render, and a
 * loaded-listener set afterwards is called at once.
 */
public class AMap {
    final List<Object> overlays = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(null, 10f);
    private final UiSettings uiSettings = new UiSettings();
    private OnMarkerClickListener markerClickListener;
    private OnCameraChangeListener cameraChangeListener;
    private OnMapLoadedListener mapLoadedListener;
    private boolean loaded;

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition cameraPosition);

        void onCameraChangeFinish(CameraPosition cameraPosition);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(overlays, options);
        overlays.add(marker);
        return marker;
    }

    public ArrayList<Marker> addMarkers(ArrayList<MarkerOptions> options, boolean moveToCenter) {
        ArrayList<Marker> markers = new ArrayList<>();
        for (MarkerOptions o : options) {
            markers.add(addMarker(o));
        }
        if (moveToCenter && !markers.isEmpty()) {
            moveCamera(CameraUpdateFactory.changeLatLng(markers.get(0).getPosition()));
        }
        return markers;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(overlays, options);
        overlays.add(polyline);
        return polyline;
    }

    public GroundOverlay addGroundOverlay(GroundOverlayOptions options) {
        GroundOverlay overlay = new GroundOverlay(overlays, options);
        overlays.add(overlay);
        return overlay;
    }

    public void addCircle(CircleOptions options) {
        overlays.add(options);
    }

    public void clear() {
        overlays.clear();
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.apply(camera);
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(camera);
            cameraChangeListener.onCameraChangeFinish(camera);
        }
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        mapLoadedListener = listener;
        if (loaded && listener != null) {
            listener.onMapLoaded();
        }
    }

    /** The view has come up: the map counts as loaded from then on. */
    void loaded() {
        if (!loaded) {
            loaded = true;
            if (mapLoadedListener != null) {
                mapLoadedListener.onMapLoaded();
            }
        }
    }
}
