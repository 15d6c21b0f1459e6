/*
 * Callback that FaqItemsObserver hands to handleFragmentResource; when invoked with a list, it
 * replaces the FAQ adapter's items with that list.
 */
package app.ui.fragments;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class AdapterRefresher extends Lambda implements Function1 {
    public final FaqFragment.FaqItemsObserver observer;

    public AdapterRefresher(final FaqFragment.FaqItemsObserver observer) {
        super(1);
        this.observer = observer;
    }

    @Override
    public Object invoke(final Object o) {
        final List it = (List) o;
        // Clearing first makes each call a full replacement; without it, every new list would be
        // appended after the old items.
        observer.fragment.adapter.clear();
        observer.fragment.adapter.addAll(it);
        return Unit.INSTANCE;
    }
}
