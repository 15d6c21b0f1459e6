package app.auth;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

import timber.log.Timber;

public final class SingleEventLiveData<T> extends MutableLiveData<T> {

    public final AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    public void setValue(T t) {
        // pending is set before super.setValue, so the wrapping observer sees it true when the value
        // arrives.
        this.pending.set(true);
        super.setValue(t);
    }

    @Override
    public void observe(final LifecycleOwner owner, final Observer<? super T> observer) {

        // This only logs a warning; every observer is still registered. All observers share one
        // pending flag, so only the first to run receives each value.
        if (hasActiveObservers()) {
            Timber.d("Multiple observers registered but only one will be notified of changes.");
        }

        super.observe(owner, new Observer<T>() {

            @Override
            public final void onChanged(T t) {
                // Deliver only the first change after each set
                if (SingleEventLiveData.this.pending.compareAndSet(true, false)) {
                    observer.onChanged(t);
                }
            }
        });
    }
}
