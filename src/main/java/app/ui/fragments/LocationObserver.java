package app.ui.fragments;

import android.location.Location;

import androidx.lifecycle.Observer;

import app.network.Resource;
import static app.network.ResourceStatus.Success;

import kotlin.jvm.internal.Intrinsics;

/**
 * Only a Success status starts a brand load. Any other status is logged and otherwise ignored.
 */
public final class LocationObserver<T> implements Observer<Resource<? extends Location>> {
    public final BrandFavoritesFragment fragment;

    public LocationObserver(final BrandFavoritesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(final Resource<? extends Location> listResource) {
        if (Intrinsics.areEqual(listResource.status, Success.INSTANCE)) {
            Location location = (Location) listResource.payload;
            // Every successful location update starts another load.
            BrandFavoritesFragment.loadBrandsByLocation(fragment, location);
        } else {
            timber.log.Timber.e(new StringBuilder("No implementation for status ").append(listResource.status).toString());
        }
    }
}
