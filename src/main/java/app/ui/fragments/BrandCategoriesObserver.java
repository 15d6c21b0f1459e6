/*
 * Receives each brand category resource for BrandFavoritesFragment and passes it to
 * handleFragmentResource with a CategoryChipsUpdater, which rebuilds the fragment's category chips
 * from a list of categories.
 */
package app.ui.fragments;

import androidx.lifecycle.Observer;

import app.auth.ApiUtilsKt;
import app.network.Resource;
import app.model.BrandCategory;

import java.util.List;

public final class BrandCategoriesObserver implements Observer<Resource<? extends List<? extends BrandCategory>>> {
    public final BrandFavoritesFragment fragment;

    public BrandCategoriesObserver(final BrandFavoritesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(final Resource<? extends List<? extends BrandCategory>> resource) {
        ApiUtilsKt.handleFragmentResource(this.fragment, resource, new CategoryChipsUpdater(this));
    }
}
