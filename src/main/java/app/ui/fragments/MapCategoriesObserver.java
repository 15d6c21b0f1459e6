/*
 * Watches the categories LiveData of BrandMapFragment and starts a chain: MapChipsUpdater rebuilds
 * the chip row and uses MapChipCreator for each chip. Both reach the fragment through this
 * observer's fragment field.
 */
package app.ui.fragments;

import androidx.lifecycle.Observer;

import app.auth.ApiUtilsKt;
import app.network.Resource;
import app.model.BrandCategory;

import java.util.List;

public final class MapCategoriesObserver implements Observer<Resource<? extends List<? extends BrandCategory>>> {
    public final BrandMapFragment fragment;

    public MapCategoriesObserver(final BrandMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(final Resource<? extends List<? extends BrandCategory>> resource) {
        // Routes each categories resource through handleFragmentResource, with MapChipsUpdater
        // as the success callback.
        ApiUtilsKt.handleFragmentResource(this.fragment, resource, new MapChipsUpdater(this));
    }
}
