// Stand-in for the maps SDK's MapsInitializer, written for this project (not the SDK): there is
// nothing to load here, so initialize only reports success (0).
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {
    private MapsInitializer() {
    }

    public static synchronized int initialize(Context context) {
        return 0;
    }
}
