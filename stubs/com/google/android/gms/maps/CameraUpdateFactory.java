// Stand-in for the maps SDK's CameraUpdateFactory, written for this project (not the SDK). With no
// screen to fit, a bounds update centres on the bounds and keeps the zoom.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(latLng, zoom);
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        // The padding is ignored, unlike the SDK, which insets the fitted bounds by it.
        return new CameraUpdate(bounds.getCenter(), Float.NaN);
    }
}
