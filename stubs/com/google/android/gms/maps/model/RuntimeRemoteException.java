// Stand-in for the maps SDK's RuntimeRemoteException, written for this project (not the SDK): an
// unchecked wrapper of RemoteException (nothing here throws one).
package com.google.android.gms.maps.model;

import android.os.RemoteException;

public final class RuntimeRemoteException extends RuntimeException {
    public RuntimeRemoteException(RemoteException e) {
        super(e);
    }
}
