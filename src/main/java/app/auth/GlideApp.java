/*
 * Gives the app's code a typed way into Glide: with() returns Glide's request manager for the
 * context, cast to GlideRequestManager; the class cannot be instantiated.
 */
package app.auth;

import android.content.Context;

import com.bumptech.glide.Glide;

/**
 * Entry point of the app's Glide requests: the request manager of the given context, which is a
 * GlideRequestManager because com.bumptech.glide.GeneratedAppGlideModuleImpl makes Glide build
 * its managers as such.
 */
public final class GlideApp {
    private GlideApp() {
    }

    public static GlideRequestManager with(Context context) {
        return (GlideRequestManager) Glide.with(context);
    }
}
