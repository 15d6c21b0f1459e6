package app.billing;

import java.util.List;

import l.p.u_2;

// Logs the subscription count and forwards the list to the repository.
public final class SubscriptionObserver<T> implements u_2 {
    public final SubscriptionRepository viewModel;

    public SubscriptionObserver(SubscriptionRepository subscriptionRepository) {
        this.viewModel = subscriptionRepository;
    }

    @Override
    public void a(Object o) {
        List subscriptions = (List) o;
        StringBuilder message = d.b.c.a.a.r("Subscriptions updated: ");
        // A null list logs "null" instead of failing, and the null list is still forwarded.
        message.append(subscriptions != null ? Integer.valueOf(subscriptions.size()) : null);
        x.a.a.a(message.toString());
        this.viewModel.subscriptionsLiveData.j(subscriptions);
    }
}
