/*
 * Replaces the notification adapter's contents with each list it receives.
 */
package app.ui.handlers;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import app.brand.adapters.NotificationAdapter;

public final class NotificationsListReceiver extends Lambda<Unit> implements Function1<List, Unit> {

  public final Unit invoke(List it) {
    // Clearing first means the adapter holds only the latest list rather than appending to earlier
    // ones.
    adapter.clear();
    adapter.addAll(it);
    return Unit.INSTANCE;
  }

  public NotificationsListReceiver(NotificationAdapter adapter) {
    super(1);
    this.adapter = adapter;
  }

  public final NotificationAdapter adapter;
}
