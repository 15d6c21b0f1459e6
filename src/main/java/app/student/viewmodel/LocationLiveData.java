package app.student.viewmodel;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LiveData;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;

import d.j.a.c.e.m.m.j1;
import d.j.a.c.e.m.m.k1;
import d.j.a.c.e.m.m.r1;
import d.j.a.c.e.m.m.x1;
import d.j.a.c.e.m.m.y1;
import d.j.a.c.e.m.m.z1;
import d.j.a.c.h.h.t_2;
import d.j.a.c.n.f0;
import q.y.c.j_2;

public final class LocationLiveData extends LiveData<Location> {
    public final Context context;
    public final d.j.a.c.i.a fusedLocationClient;
    public d.j.a.c.i.b listener;
    public LocationRequest locationRequest;

    public LocationLiveData(Context appContext) {
        // Assigned before the permission check, so hasLocationPermission() can use the context
        // while the constructor is still running.
        j_2.e(appContext, "appContext");
        this.context = appContext;
        // Publishes every non-null location of a location result.
        this.listener = new d.j.a.c.i.b() {
            @Override
            public void a(LocationResult locationResult) {
                j_2.e(locationResult, "locationResult");
                // One result can carry several locations. Each non-null one is handed on in list
                // order, so observers may see several values from a single callback.
                for (Location location : locationResult.c) {
                    if (location != null) {
                        LocationLiveData.this.l(location);
                    }
                }
            }
        };
        d.j.a.c.i.a client = d.j.a.c.i.d_2.a(appContext);
        j_2.d(client, "LocationServices.getFuse\u2026roviderClient(appContext)");
        this.fusedLocationClient = client;
        // Without both permissions the last known location is never requested. The location
        // request below is still built either way.
        if (hasLocationPermission()) {
            // Asks for the last known location and publishes it if there is one.
            d.j.a.c.e.m.d_2 api = this.fusedLocationClient;
            if (api == null) {
                throw null;
            }
            d.j.a.c.i.m_2 lastLocationCall = new d.j.a.c.i.m_2();
            d.j.a.c.n.i taskSource = new d.j.a.c.n.i<>();
            d.j.a.c.e.m.m.g apiManager = api.i;
            d.j.a.c.e.m.m.a apiKey = api.h_2;
            x1 call = new x1<>(0, lastLocationCall, taskSource, apiKey);
            Handler handler = apiManager.m;
            handler.sendMessage(handler.obtainMessage(4, new j1(call, apiManager.h.get(), api)));
            f0 task = taskSource.a;
            // If no task comes back, nothing is published and no error is raised.
            if (task != null) {
                d.j.a.c.n.e_2 onSuccess = new d.j.a.c.n.e_2() {
                    @Override
                    public void a(Object result) {
                        Location location = (Location) result;
                        // A null result is skipped, so observers see nothing until the first
                        // regular update.
                        if (location != null) {
                            LocationLiveData.this.l(location);
                        }
                    }
                };
                task.c(d.j.a.c.n.j_2.a, onSuccess);
            }
        }
        // Updates every 10 s, at most every 5 s, with priority 100.
        LocationRequest request = new LocationRequest();
        this.locationRequest = request;
        LocationRequest.g(10000);
        request.g = 10000;
        // Unless a value is already flagged explicit, the second value defaults to a sixth of the
        // interval: 10000 / 6.0 = 1666.67, truncated to 1666 ms.
        if (!request.i) {
            request.h = (long) (((double) 10000) / 6.0d);
        }
        LocationRequest fastestRequest = this.locationRequest;
        // This replaces the 1666 default with 5000 and sets the explicit flag.
        if (fastestRequest != null) {
            LocationRequest.g(5000);
            fastestRequest.i = true;
            fastestRequest.h = 5000;
        }
        LocationRequest priorityRequest = this.locationRequest;
        if (priorityRequest != null) {
            priorityRequest.e(100);
        }
    }

    // Starts the location updates.
    @Override
    public void h() {
        // Without permission nothing is registered, and observers get only the last known
        // location, if one was published.
        if (hasLocationPermission()) {
            d.j.a.c.i.a client = this.fusedLocationClient;
            LocationRequest request = this.locationRequest;
            d.j.a.c.i.b callback = this.listener;
            if (client == null) {
                throw null;
            }
            t_2 internalRequest = t_2.e(request);
            Looper looper = d.j.a.c.e.r.e_2.i1();
            // i() builds its removal key from this same class name, so both places must keep using
            // it.
            String simpleName = d.j.a.c.i.b.class.getSimpleName();
            l.z.t_2.n(callback, "Listener must not be null");
            l.z.t_2.n(looper, "Looper must not be null");
            l.z.t_2.n(simpleName, "Listener type must not be null");
            // The same holder goes into both the register and the unregister object, and the
            // equality check below requires that.
            d.j.a.c.e.m.m.k_2 listenerHolder = new d.j.a.c.e.m.m.k_2<>(looper, callback, simpleName);
            d.j.a.c.e.m.m.n_2 registerMethod = new d.j.a.c.i.n_2(listenerHolder, internalRequest, listenerHolder);
            d.j.a.c.e.m.m.r_2 unregisterMethod = new d.j.a.c.i.o_2(client, listenerHolder.c);
            l.z.t_2.p(registerMethod);
            l.z.t_2.p(unregisterMethod);
            l.z.t_2.n(registerMethod.a.c, "Listener has already been released.");
            l.z.t_2.n(unregisterMethod.a, "Listener has already been released.");
            l.z.t_2.e(registerMethod.a.c.equals(unregisterMethod.a), "Listener registration and unregistration methods must be constructed with the same ListenerHolder.");
            d.j.a.c.e.m.m.g apiManager = client.i;
            if (apiManager == null) {
                throw null;
            }
            d.j.a.c.n.i<Void> taskSource = new d.j.a.c.n.i<>();
            y1 call = new y1(new k1(registerMethod, unregisterMethod), taskSource);
            Handler handler = apiManager.m;
            handler.sendMessage(handler.obtainMessage(8, new j1(call, apiManager.h.get(), client)));
        }
    }

    // Stops the location updates.
    @Override
    public void i() {
        // Unlike h(), this does not check permission, so a removal is sent even if updates were
        // never registered.
        d.j.a.c.i.b callback = this.listener;
        if (callback != null) {
            d.j.a.c.e.m.d_2 client = this.fusedLocationClient;
            j_2.c(callback);
            if (client == null) {
                throw null;
            }
            String simpleName = d.j.a.c.i.b.class.getSimpleName();
            l.z.t_2.n(callback, "Listener must not be null");
            l.z.t_2.n(simpleName, "Listener type must not be null");
            l.z.t_2.k(simpleName, "Listener type must not be empty");
            // The key pairs the same callback instance with the same type name that h() used when
            // registering.
            d.j.a.c.e.m.m.k_2.a listenerKey = new d.j.a.c.e.m.m.k_2.a<>(callback, simpleName);
            l.z.t_2.n(listenerKey, "Listener key cannot be null.");
            d.j.a.c.e.m.m.g apiManager = client.i;
            if (apiManager == null) {
                throw null;
            }
            d.j.a.c.n.i taskSource = new d.j.a.c.n.i<>();
            z1 call = new z1(listenerKey, taskSource);
            Handler handler = apiManager.m;
            handler.sendMessage(handler.obtainMessage(13, new j1(call, apiManager.h.get(), client)));
            taskSource.a.d(new r1());
        }
    }

    /**
     * Coarse and fine location must both be granted (0 is the granted result); having only coarse
     * counts as no permission.
     */
    public final boolean hasLocationPermission() {
        return l.i.f.a.a(this.context, "android.permission.ACCESS_COARSE_LOCATION") == 0 && l.i.f.a.a(this.context, "android.permission.ACCESS_FINE_LOCATION") == 0;
    }
}
