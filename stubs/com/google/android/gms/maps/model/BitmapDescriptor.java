// Stand-in for the maps SDK's BitmapDescriptor, written for this project (not the SDK): names the
// drawable resource a marker shows (getResourceId() is a test hook).
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}
