/*
 * Callback for brand location results. It keeps the entries whose isFavourite is true, stores them
 * as the fragment's brands and refreshes the list using the current category.
 */
package app.ui.fragments;

import app.model.BrandLocation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class BrandLocationFilter extends Lambda implements Function1 {
    public final BrandLocationObserver parent;

    public BrandLocationFilter(final BrandLocationObserver parent) {
        super(1);
        this.parent = parent;
    }

    @Override
    public Object invoke(final Object o) {
        final List locations = (List) o;
        BrandFavoritesFragment fragment = parent.fragment;

        ArrayList favourites = new ArrayList();
        Iterator it = locations.iterator();
        while (it.hasNext()) {
            Object element = it.next();
            BrandLocation location = (BrandLocation) element;
            if (location.isFavourite()) {
                favourites.add(element);
            }
        }

        // The unfiltered favourites are stored before the refresh, so later chip clicks filter the
        // full favourite set again. With 5 locations of which 2 are favourites, brands holds those
        // 2.
        fragment.brands = favourites;
        BrandFavoritesFragment.refreshBrandList(parent.fragment);
        return Unit.INSTANCE;
    }
}
