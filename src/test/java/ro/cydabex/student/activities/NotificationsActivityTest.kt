/*
 * Checks that notifications delivered through OneSignal before home opens show as an unread count
 * on the home badge. It then checks that the notifications screen lists them newest first and
 * marks them all read. The screen is built from the intent that the notification button queued.
 * The final assertion reads the stored list back through getNotifications.
 */
package ro.cydabex.student.activities

import android.widget.TextView
import app.auth.getNotifications
import com.jude.easyrecyclerview.EasyRecyclerView
import com.nex3z.notificationbadge.NotificationBadge
import com.onesignal.OneSignal
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ro.cydabex.R
import ro.cydabex.ServerRule
import ro.cydabex.openHome

@RunWith(RobolectricTestRunner::class)
class NotificationsActivityTest {
    @get:Rule val server = ServerRule()

    @Test fun theBadgeCountsUnreadNotificationsAndTheScreenListsThemAsRead() {
        OneSignal.deliverNotification("Pizza week", "20% off all week")
        Thread.sleep(5) // the list is ordered by the time each arrived, to the millisecond
        OneSignal.deliverNotification("New brand", "Fit Zone joined")
        val home = server.openHome()
        val badge = home.findViewById<NotificationBadge>(R.id.badge)
        // The badge updates asynchronously; two deliveries give the count "2".
        server.await { badge.text.toString() == "2" }

        home.findViewById<android.view.View>(R.id.notificationButton).performClick()
        val screen = Robolectric.buildActivity(NotificationsActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val rows = screen.findViewById<EasyRecyclerView>(R.id.recyclerView).recyclerView
        server.await { rows.adapter!!.itemCount == 2 }
        // Idles 100 ms so that the list lays out its rows before getChildAt reads them.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
        // The later delivery is in row 0, so the list runs newest first.
        assertEquals("New brand", rows.getChildAt(0).findViewById<TextView>(R.id.title).text.toString())
        assertEquals("Fit Zone joined", rows.getChildAt(0).findViewById<TextView>(R.id.description).text.toString())
        assertEquals(DateTime.now().toString("dd-MM-yyyy"), rows.getChildAt(0).findViewById<TextView>(R.id.date).text.toString())
        // After the screen opens, both stored entries have isNew false.
        assertEquals(listOf(false, false), getNotifications()!!.map { it.isNew })
    }
}
