/*
 * A Kotlin function object of one argument, the new brand list for BrandMapFragment. The value is
 * cast without a check, so it must be a List.
 */
package app.ui.fragments;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class MapBrandsReloader extends Lambda implements Function1 {
    public final BrandMapFragment owner;

    public MapBrandsReloader(final BrandMapFragment owner) {
        super(1);
        this.owner = owner;
    }

    @Override
    public Object invoke(final Object o) {
        // Replaces the fragment's brands with the received list, then repositions the map.
        final List it = (List) o;
        owner.brands = it;
        owner.moveCameraToLocation(false, false);
        return Unit.INSTANCE;
    }
}
