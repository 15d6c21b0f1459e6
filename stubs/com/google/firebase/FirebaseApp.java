// Stand-in for the app platform SDK's FirebaseApp, written for this project (not the SDK): only
// holds the application Context the other stand-ins need. initializeApp sets it; without that call
// it is taken from the running process's Application, as the SDK's start-up provider would.
package com.google.firebase;

import android.content.Context;

public final class FirebaseApp {
    private static FirebaseApp instance;
    private final Context context;

    private FirebaseApp(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        // Never null here, while the SDK's initializeApp gives null when the app's resources lack
        // its options.
        if (instance == null) instance = new FirebaseApp(context);
        return instance;
    }

    public static synchronized FirebaseApp getInstance() {
        if (instance == null) {
            try {
                Object application = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
                if (application != null) instance = new FirebaseApp((Context) application);
            } catch (ReflectiveOperationException ignored) {
            }
            if (instance == null) throw new IllegalStateException("FirebaseApp is not initialized: call FirebaseApp.initializeApp(context)");
        }
        return instance;
    }

    public Context getApplicationContext() {
        return context;
    }
}
