// Stand-in for the maps SDK's GoogleMap, written for this project (not the SDK): keeps its
// markers, camera and map type in memory and draws nothing. Test hooks: markersOnMap(),
// getCameraPosition(), clickMarker(Marker) and clickMap(LatLng) act as a user's taps would.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GoogleMap {
    public static final int MAP_TYPE_NONE = 0;
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_TERRAIN = 3;
    public static final int MAP_TYPE_HYBRID = 4;

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    private final List<Marker> markers = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2f);
    private int mapType = MAP_TYPE_NORMAL;
    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;

    GoogleMap() {
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public void clear() {
        markers.clear();
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.applyTo(camera);
    }

    public void animateCamera(CameraUpdate update) {
        // Moves at once here, while the SDK animates the camera over time.
        moveCamera(update);
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public int getMapType() {
        return mapType;
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    /**
     * Test hook: the markers on the map now, oldest first. Not a getter, so Kotlin code inside
     * `map.run { }` does not see a `markers` property that the real SDK lacks.
     */
    public List<Marker> markersOnMap() {
        return Collections.unmodifiableList(new ArrayList<>(markers));
    }

    /**
     * Test hook: a tap on the marker. The listener may consume it; otherwise the camera centres on
     * the marker. Returns whether the listener consumed it.
     */
    public boolean clickMarker(Marker marker) {
        if (markerClickListener != null && markerClickListener.onMarkerClick(marker)) return true;
        camera = new CameraPosition(marker.getPosition(), camera.zoom);
        return false;
    }

    /** Test hook: a tap on the map away from any marker. */
    public void clickMap(LatLng point) {
        if (mapClickListener != null) mapClickListener.onMapClick(point);
    }
}
