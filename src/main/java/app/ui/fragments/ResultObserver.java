/*
 * Watches the outcome of a favourite toggle and hands it to handleFragmentResource with no
 * callback, so nothing here updates brands or the list.
 */
package app.ui.fragments;

import androidx.lifecycle.Observer;

import app.auth.ApiUtilsKt;
import app.network.Resource;

public final class ResultObserver implements Observer<Resource<?>> {
    public final BrandFavoritesFragment.FavoriteToggler toggler;

    public ResultObserver(final BrandFavoritesFragment.FavoriteToggler toggler) {
        this.toggler = toggler;
    }

    @Override
    public void onChanged(final Resource<?> resource) {
        ApiUtilsKt.handleFragmentResource(this.toggler.fragment, resource, null);
    }
}
