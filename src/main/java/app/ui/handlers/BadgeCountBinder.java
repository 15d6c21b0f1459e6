/*
 * Counts the notifications whose isNew flag is set and shows that number on the home screen's
 * notification badge. It is a one-argument Kotlin function bound to a
 * HomeActivity.NotificationsObserver, whose activity supplies the cached badge view.
 */
package app.ui.handlers;

import com.nex3z.notificationbadge.NotificationBadge;

import java.util.Iterator;
import java.util.List;

import app.auth.ViewIds;
import app.model.Notification;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import ro.cydabex.student.activities.HomeActivity;

public final class BadgeCountBinder
        extends Lambda<Unit>
        implements Function1<List<? extends Notification>, Unit> {
    public final HomeActivity.NotificationsObserver owner;

    public BadgeCountBinder(HomeActivity.NotificationsObserver owner) {
        super(1);
        this.owner = owner;
    }

    @Override
    public Unit invoke(List<? extends Notification> notifications) {
        int count = 0;
        // An empty list skips the loop and sets the badge to 0.
        if (!notifications.isEmpty()) {
            Iterator iterator = notifications.iterator();
            while (iterator.hasNext()) {
                // The count only rises for new items; a negative value means it passed
                // Integer.MAX_VALUE and wrapped around.
                if (((Notification) iterator.next()).isNew && ++count < 0) {
                    throw new ArithmeticException("Count overflow has happened.");
                }
            }
        }
        ((NotificationBadge) this.owner.activity.findViewCached(ViewIds.badge))
                .setNumber(count, true);
        return Unit.INSTANCE;
    }
}
