package app.student.viewmodel;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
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
        this.fusedLocationClient = LocationServices.getFusedLocationProviderClient(appContext);
        // Without both permissions the last known location is never requested. The location
        // request below is still built either way.
        if (hasLocationPermission()) {
            // Asks for the last known location and publishes it if there is one.
            Task<Location> task = this.fusedLocationClient.getLastLocation();
            // If no task comes back, nothing is published and no error is raised.
            if (task != null) {
                OnSuccessListener<Location> onSuccess = new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {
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
        // This replaces the 1666 default with 5000 and sets the explicit flag.
        request.setFastestInterval(5000);
        request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    // Starts the location updates.
    @Override
    protected void onActive() {
        // Without permission nothing is registered, and observers get only the last known
        // location, if one was published.
        if (hasLocationPermission()) {
            this.fusedLocationClient.requestLocationUpdates(this.locationRequest, this.listener, Looper.getMainLooper());
        }
    }

    // Stops the location updates.
    @Override
    protected void onInactive() {
        // Unlike onActive(), this does not check permission, so a removal is sent even if updates
        // were never registered.
        LocationCallback callback = this.listener;
        if (callback != null) {
            this.fusedLocationClient.removeLocationUpdates(callback);
        }
    }

    /**
     * Coarse and fine location must both be granted; having only coarse counts as no permission.
     */
    public final boolean hasLocationPermission() {
        return ContextCompat.checkSelfPermission(this.context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this.context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }
}
