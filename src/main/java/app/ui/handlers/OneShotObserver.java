/*
 * Forwards the first value it receives to the wrapped observer, then unregisters itself from the
 * LiveData, so later emissions no longer reach that observer.
 */
package app.ui.handlers;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import org.jetbrains.annotations.NotNull;

/**
 * One-shot Observer implementation.
 */
public final class OneShotObserver implements Observer<Object> {

    public final @NotNull LiveData liveData;

    public final @NotNull Observer observer;


    @Override
    public void onChanged(Object t) {
        observer.onChanged(t);
        // Removal comes after delivery, so the wrapped observer sees exactly one value.
        liveData.removeObserver(this);
    }

    public OneShotObserver(@NotNull LiveData liveData, @NotNull Observer observer) {
        this.liveData = liveData;
        this.observer = observer;
    }

}
