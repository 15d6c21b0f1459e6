// Stand-in for the maps SDK's OnMapReadyCallback, written for this project (not the SDK).
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
