package app.student.viewmodel;

import android.content.Context;
import android.location.Location;
import android.os.Looper;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

public final class LocationLiveData extends LiveData<Location> {
    public final Context context;
    public final FusedLocationProviderClient fusedLocationClient;
    public LocationCallback listener;
    public LocationRequest locationRequest;

    public LocationLiveData(Context appContext) {
        // Assigned before the permission check, so hasLocationPermission() can use the context
        // while the constructor is still running.
        this.context = appContext;
        // Publishes every non-null location of a location result.
        this.listener = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                // One result can carry several locations. Each non-null one is handed on in list
                // order, so observers may see several values from a single callback.
                for (Location location : locationResult.getLocations()) {
                    if (location != null) {
                        LocationLiveData.this.setValue(location);
                    }
                }
            }
        };
        FusedLocationProviderClient client = LocationServices.getFusedLocationProviderClient(appContext);
        this.fusedLocationClient = client;
        // Without both permissions the last known location is never requested. The location
        // request below is still built either way.
        if (hasLocationPermission()) {
            // Asks for the last known location and publishes it if there is one.
            FusedLocationProviderClient api = this.fusedLocationClient;
            if (api == null) {
                throw null;
            }
            Task<Location> task = api.getLastLocation();
            // If no task comes back, nothing is published and no error is raised.
            if (task != null) {
                OnSuccessListener<Object> onSuccess = new OnSuccessListener<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        Location location = (Location) result;
                        // A null result is skipped, so observers see nothing until the first
                        // regular update.
                        if (location != null) {
                            LocationLiveData.this.setValue(location);
                        }
                    }
                };
                task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, onSuccess);
            }
        }
        // Updates every 10 s, at most every 5 s, with priority 100.
        LocationRequest request = new LocationRequest();
        this.locationRequest = request;
        // Unless a value is already flagged explicit, the second value defaults to a sixth of the
        // interval: 10000 / 6.0 = 1666.67, truncated to 1666 ms.
        request.setInterval(10000);
        LocationRequest fastestRequest = this.locationRequest;
        // This replaces the 1666 default with 5000 and sets the explicit flag.
        if (fastestRequest != null) {
            fastestRequest.setFastestInterval(5000);
        }
        LocationRequest priorityRequest = this.locationRequest;
        if (priorityRequest != null) {
            priorityRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        }
    }

    // Starts the location updates.
    @Override
    protected void onActive() {
        // Without permission nothing is registered, and observers get only the last known
        // location, if one was published.
        if (hasLocationPermission()) {
            FusedLocationProviderClient client = this.fusedLocationClient;
            LocationRequest request = this.locationRequest;
            LocationCallback callback = this.listener;
            if (client == null) {
                throw null;
            }
            client.requestLocationUpdates(request, callback, Looper.getMainLooper());
        }
    }

    // Stops the location updates.
    @Override
    protected void onInactive() {
        // Unlike onActive(), this does not check permission, so a removal is sent even if updates
        // were never registered.
        LocationCallback callback = this.listener;
        if (callback != null) {
            FusedLocationProviderClient client = this.fusedLocationClient;
            if (client == null) {
                throw null;
            }
            client.removeLocationUpdates(callback);
        }
    }

    /**
     * Coarse and fine location must both be granted (0 is the granted result); having only coarse
     * counts as no permission.
     */
    public final boolean hasLocationPermission() {
        return ContextCompat.checkSelfPermission(this.context, "android.permission.ACCESS_COARSE_LOCATION") == 0 && ContextCompat.checkSelfPermission(this.context, "android.permission.ACCESS_FINE_LOCATION") == 0;
    }
}
