package app.notifications;

import app.auth.ApiUtilsKt;
import app.model.Notification;

import d.j.c.v.e_2;
import d.q.f2;
import d.q.i1;
import d.q.l1;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import u.a.a.g0.f;

/**
 * Records each incoming OS notification in the stored list and saves the whole list again.
 */
public final class OsNotificationRecorder implements f2.r_2 {

    // Orders stored notifications newest first.
    public static final class DescendingTimeComparator<T> implements Comparator<T> {
        @Override
        public final int compare(T t, T t2) {
            return e_2.F(((Notification) t2).time, ((Notification) t).time);
        }
    }

    @Override
    public void a(i1 osNotification) {
        l1 payload = osNotification.a;
        // A null payload leaves title and body null; the notification is still stored.
        String title = payload != null ? payload.d : null;
        l1 payload2 = osNotification.a;
        String body = payload2 != null ? payload2.e : null;
        f now = new u.a.a.c();
        long time = now.c;
        Notification notification = new Notification(title, body, time, true);
        List<Notification> notifications = ApiUtilsKt.getNotifications();
        List list;
        if (notifications != null) {
            list = q.u.f.O(notifications);
        } else {
            // With nothing stored yet, the list holds only this notification.
            list = new ArrayList<>();
        }
        list.add(notification);
        // A single entry needs no sorting.
        if (list.size() > 1) {
            e_2.I2(list, new DescendingTimeComparator<>());
        }
        ApiUtilsKt.saveNotifications(list);
    }
}
