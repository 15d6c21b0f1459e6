// Stand-in for the fused location SDK's LocationRequest, written for this project (not the SDK):
// the interval becomes the platform providers' minimum time between updates; unless set, the
// fastest interval is a sixth of it.
package com.google.android.gms.location;

public final class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;
    public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;

    private long interval = 3600000L;
    private long fastestInterval = 600000L;
    private boolean explicitFastestInterval;
    private int priority = PRIORITY_BALANCED_POWER_ACCURACY;

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setInterval(long millis) {
        interval = millis;
        if (!explicitFastestInterval) fastestInterval = (long) (millis / 6.0d);
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        explicitFastestInterval = true;
        fastestInterval = millis;
        return this;
    }

    public LocationRequest setPriority(int priority) {
        // Any value is kept here, while the SDK rejects a priority that is not one of its
        // constants.
        this.priority = priority;
        return this;
    }

    public long getInterval() {
        return interval;
    }
}
