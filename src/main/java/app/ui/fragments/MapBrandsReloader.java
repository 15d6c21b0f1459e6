package app.ui.fragments;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class VoucherListReloader extends Lambda implements Function1 {
    public final BrandMapFragment owner;

    public VoucherListReloader(final BrandMapFragment owner) {
        super(1);
        this.owner = owner;
    }

    @Override
    public Object invoke(final Object o) {
        // Replaces the fragment's brands with the received list, then repositions the map.
        final List it = (List) o;
        BrandMapFragment fragment = owner;
        fragment.brands = it;
        fragment.moveCameraToLocation(false, false);
        return Unit.INSTANCE;
    }
}
