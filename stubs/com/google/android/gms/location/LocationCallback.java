// Stand-in for the fused location SDK's LocationCallback, written for this project (not the SDK).
package com.google.android.gms.location;

public abstract class LocationCallback {
    public void onLocationResult(LocationResult result) {
    }
}
