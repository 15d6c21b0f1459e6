package app.ui.handlers;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import ro.cydabex.student.activities.BrandActivity;

public final class BrandListHandler extends Lambda implements Function1<List, Unit> {
    public final BrandActivity.BrandListObserver observer;

    public BrandListHandler(BrandActivity.BrandListObserver brandListObserver) {
        super(1);
        this.observer = brandListObserver;
    }

    @Override
    public Unit invoke(List it) {
        // Cleared before setItems, so the adapter ends up showing only the newest list, even when
        // that list is empty.
        this.observer.adapter.clear();
        this.observer.adapter.setItems(it);
        return Unit.INSTANCE;
    }
}
