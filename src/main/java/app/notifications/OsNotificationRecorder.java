/*
 * Records each OneSignal notification as it arrives by adding it to the stored notification list.
 * notificationReceived builds a Notification from the payload's title and body, stamps it with the
 * current time in milliseconds and the flag true, and adds it to a copy of the list from
 * ApiUtilsKt.getNotifications, or to a new list if there is none. It sorts the result newest first
 * with DescendingTimeComparator and writes the whole list back through saveNotifications.
 */
package app.notifications;

import app.auth.ApiUtilsKt;
import app.model.Notification;

import com.onesignal.OSNotification;
import com.onesignal.OSNotificationPayload;
import com.onesignal.OneSignal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import kotlin.comparisons.ComparisonsKt;

import org.joda.time.DateTime;

public final class OsNotificationRecorder implements OneSignal.NotificationReceivedHandler {

    // Orders stored notifications newest first.
    public static final class DescendingTimeComparator implements Comparator<Notification> {
        @Override
        public final int compare(Notification first, Notification second) {
            // The arguments are swapped so that a later time compares as smaller and sorts
            // earlier.
            return ComparisonsKt.compareValues(second.time, first.time);
        }
    }

    @Override
    public void notificationReceived(OSNotification osNotification) {
        OSNotificationPayload payload = osNotification.payload;
        // A missing payload still produces a notification, with a null title and body, rather than
        // being skipped.
        String title = payload != null ? payload.title : null;
        String body = payload != null ? payload.body : null;
        DateTime now = new DateTime();
        long time = now.getMillis();
        Notification notification = new Notification(title, body, time, true);
        List<Notification> notifications = ApiUtilsKt.getNotifications();
        List list;
        if (notifications != null) {
            // A new ArrayList is built, so adding and sorting never change the list that
            // getNotifications returned.
            list = new ArrayList<>(notifications);
        } else {
            list = new ArrayList<>();
        }
        list.add(notification);
        // A list with one entry is already in order, so it needs no sort.
        if (list.size() > 1) {
            Collections.sort(list, new DescendingTimeComparator());
        }
        ApiUtilsKt.saveNotifications(list);
    }
}
