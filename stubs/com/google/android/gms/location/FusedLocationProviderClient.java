// Stand-in for the fused location SDK's FusedLocationProviderClient, written for this project (not
// the SDK): answers from the platform LocationManager (GPS, then network), whose locations a test
// or run sets (e.g. Robolectric's ShadowLocationManager). Updates: the last known location first,
// then each fix the platform providers report, on the looper given.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class FusedLocationProviderClient {
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
    private final Context context;
    private final Map<LocationCallback, LocationListener> listeners = new HashMap<>();

    FusedLocationProviderClient(Context context) {
        // The application context: the device location is the same for every activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Task<Location> getLastLocation() {
        try {
            return Tasks.forResult(lastKnown());
        } catch (SecurityException e) {
            return Tasks.forException(e);
        }
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        removeLocationUpdates(callback);
        Looper target = looper != null ? looper : Looper.getMainLooper();
        LocationManager manager = manager();
        LocationListener listener = location -> callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
        try {
            for (String provider : PROVIDERS) {
                if (manager.getAllProviders().contains(provider)) {
                    // Only the interval is passed on; priority and fastest interval are ignored
                    // here, unlike the SDK, which honours them.
                    manager.requestLocationUpdates(provider, request.getInterval(), 0f, listener, target);
                }
            }
            Location last = lastKnown();
            listeners.put(callback, listener);
            if (last != null) {
                // The last known location is sent first, which the SDK does not promise; the check
                // drops it if the callback was removed or re-registered before this runs.
                new Handler(target).post(() -> {
                    if (listeners.get(callback) == listener) listener.onLocationChanged(last);
                });
            }
            return Tasks.forResult(null);
        } catch (SecurityException e) {
            manager.removeUpdates(listener);
            return Tasks.forException(e);
        }
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        LocationListener listener = listeners.remove(callback);
        if (listener != null) manager().removeUpdates(listener);
        return Tasks.forResult(null);
    }

    private LocationManager manager() {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    private Location lastKnown() {
        for (String provider : PROVIDERS) {
            Location location = manager().getLastKnownLocation(provider);
            if (location != null) return location;
        }
        return null;
    }
}
