package app.ui.handlers;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import ro.cydabex.student.activities.NotificationsActivity$NotificationsObserver;

/**
 * Replaces the adapter contents with the received list. Clearing first keeps repeated emissions
 * from appending duplicates.
 */
public final class NotificationsListReceiver extends Lambda implements Function1 {

  public final Object invoke(Object object) {
    List it = (List) object;
    owner.adapter.clearItems();
    owner.adapter.addItems(it);
    return Unit.INSTANCE;
  }

  public NotificationsListReceiver(NotificationsActivity$NotificationsObserver notificationsActivity) {
    super(1);
    this.owner = notificationsActivity;
  }

  public final NotificationsActivity$NotificationsObserver owner;
}
