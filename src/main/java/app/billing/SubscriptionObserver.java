/*
 * Passes each subscription list from an observed LiveData into the repository's own
 * subscriptionsLiveData, so observers of the repository see the latest list.
 */
package app.billing;

import java.util.List;

import androidx.lifecycle.Observer;

import timber.log.Timber;

// Logs the subscription count and forwards the list to the repository.
public final class SubscriptionObserver implements Observer<Object> {
    public final SubscriptionRepository repository;

    public SubscriptionObserver(SubscriptionRepository subscriptionRepository) {
        this.repository = subscriptionRepository;
    }

    @Override
    public void onChanged(Object o) {
        // Any value that is not a List throws ClassCastException here, while null passes the cast
        // and is forwarded as null.
        List subscriptions = (List) o;
        StringBuilder message = new StringBuilder("Subscriptions updated: ");
        message.append(subscriptions != null ? Integer.valueOf(subscriptions.size()) : null);
        Timber.d(message.toString());
        // postValue hands the list to the main thread, so several quick updates may arrive there
        // as only the latest one.
        this.repository.subscriptionsLiveData.postValue(subscriptions);
    }
}
