/*
 * Reacts to user location resources for BrandFavoritesFragment. A successful one starts loading
 * brand locations near that position; any other status is only logged as an error through Timber.
 */
package app.ui.fragments;

import android.location.Location;

import androidx.lifecycle.Observer;

import app.network.Resource;
import static app.network.ResourceStatus.Success;

public final class LocationObserver implements Observer<Resource<? extends Location>> {
    public final BrandFavoritesFragment fragment;

    public LocationObserver(final BrandFavoritesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(final Resource<? extends Location> locationResource) {
        // The status is compared by reference with the Success singleton.
        if (locationResource.status == Success.INSTANCE) {
            Location location = locationResource.payload;
            BrandFavoritesFragment.loadBrandsByLocation(fragment, location);
        } else {
            timber.log.Timber.e("No implementation for status " + locationResource.status);
        }
    }
}
