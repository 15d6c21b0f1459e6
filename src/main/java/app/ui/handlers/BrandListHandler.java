package app.ui.handlers;

import java.util.List;

import app.brand.adapters.VoucherAdapter;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class BrandListHandler extends Lambda<Unit> implements Function1<List, Unit> {
    public final VoucherAdapter adapter;

    public BrandListHandler(VoucherAdapter voucherAdapter) {
        super(1);
        this.adapter = voucherAdapter;
    }

    @Override
    public Unit invoke(List it) {
        // Cleared before addAll, so the adapter ends up showing only the newest list, even when
        // that list is empty.
        this.adapter.clear();
        this.adapter.addAll(it);
        return Unit.INSTANCE;
    }
}
