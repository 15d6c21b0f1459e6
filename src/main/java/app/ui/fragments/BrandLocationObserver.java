/*
 * Passes each brand location resource for BrandFavoritesFragment to handleFragmentResource with a
 * BrandLocationFilter, which turns a location list into the fragment's favourite list and
 * refreshes the view.
 */
package app.ui.fragments;

import androidx.lifecycle.Observer;

import app.auth.ApiUtilsKt;
import app.network.Resource;
import app.model.BrandLocation;

import java.util.List;

public final class BrandLocationObserver implements Observer<Resource<? extends List<? extends BrandLocation>>> {
    public final BrandFavoritesFragment fragment;

    public BrandLocationObserver(final BrandFavoritesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(final Resource<? extends List<? extends BrandLocation>> listResource) {
        ApiUtilsKt.handleFragmentResource(this.fragment, listResource, new BrandLocationFilter(this));
    }
}
