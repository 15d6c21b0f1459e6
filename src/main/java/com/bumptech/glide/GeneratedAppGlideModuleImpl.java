/*
 * Plugs the app's request manager type into Glide when Glide starts. Every request manager it
 * creates, and so every request, uses the app's typed classes.
 */
package com.bumptech.glide;

import android.content.Context;

import java.util.Collections;
import java.util.Set;

import app.auth.GlideRequestManager;

/**
 * The app's Glide module, in the form Glide's annotation processor writes it (Glide loads this
 * class by name when it starts): its request managers are GlideRequestManagers, whose builders are
 * GlideRequestBuilders (see app.auth.GlideApp). The app registers no components or options.
 */
@SuppressWarnings("unused")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    GeneratedAppGlideModuleImpl(Context context) {
    }

    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        // An empty set, so no library module is excluded from Glide's setup.
        return Collections.emptySet();
    }

    @Override
    com.bumptech.glide.manager.RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        // The constructor reference fits the factory's signature, so every RequestManager that
        // Glide builds for the app is a GlideRequestManager.
        return GlideRequestManager::new;
    }
}
