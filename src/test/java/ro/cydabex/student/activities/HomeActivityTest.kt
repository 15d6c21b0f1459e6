/*
 * Drives HomeActivity under Robolectric against the test server. Each test opens the home screen
 * through the rule's helpers, acts on its views and reads the intents it started from the shadow
 * activity's queues. The header test checks the user details and where each button leads. The
 * navigation test checks how tabs map to pages and how back handling works. Two tests seed the
 * remote database tree, before and after the activity's life, to check the update dialog and the
 * payment flag. The last test seeds the rating preferences so that launching home opens the
 * feedback prompt.
 */
package ro.cydabex.student.activities

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.ui.fragments.FaqFragment
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import com.google.firebase.database.FirebaseDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ro.cydabex.R
import ro.cydabex.ServerRule
import ro.cydabex.openHome
import ro.cydabex.placeDevice
import ro.cydabex.signIn
import ro.cydabex.student.feedback.FeedbackActivity

@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {
    /**
     * JUnit builds a new test object for each test, so each test gets its own rule instance.
     */
    @get:Rule val server = ServerRule()

    @Test fun headerShowsTheUserAndItsButtonsOpenCardNotificationsAndProfile() {
        val home = server.openHome()
        assertEquals("Ana Pop", home.findViewById<TextView>(R.id.userNameTextView).text.toString())
        assertEquals("Facultatea de Calculatoare", home.findViewById<TextView>(R.id.universityTextView).text.toString())

        home.findViewById<android.view.View>(R.id.cardButton).performClick()
        // nextStartedActivity takes the oldest queued intent off the queue, so each click is
        // checked before the next one is made.
        assertEquals(CardActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        home.findViewById<android.view.View>(R.id.notificationButton).performClick()
        assertEquals(NotificationsActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        home.findViewById<android.view.View>(R.id.userImageView).performClick()
        // The profile screen is started for a result, so it is read from the for-result queue
        // together with its request code, which must be 10100.
        val profile = shadowOf(home).nextStartedActivityForResult
        assertEquals(ProfileActivity::class.java.name, profile.intent.component!!.className)
        assertEquals(10100, profile.requestCode)
    }

    @Test fun bottomNavigationSwitchesPagesRestylesTheHeaderAndBackWalksTheTabs() {
        val home = server.openHome()
        val navigation = home.findViewById<AHBottomNavigation>(R.id.bottomNavigation)
        val pager = home.findViewById<ViewPager>(R.id.viewPager)
        // Navigation item 4 shows pager page 3, while item 1 shows page 1, so item and page
        // numbers do not always match; the test pins that mapping.
        navigation.setCurrentItem(4)
        assertEquals(3, pager.currentItem)
        assertTrue(home.supportFragmentManager.fragments.any { it is FaqFragment && it.isResumed })
        // On that tab the header background must be a plain white color drawable.
        assertEquals(home.getColor(R.color.white), (home.findViewById<android.view.View>(R.id.header).background as ColorDrawable).color)
        navigation.setCurrentItem(1)
        assertEquals(1, pager.currentItem)

        // Back walks the visited tabs in reverse: from item 1 it returns to item 4, then to item
        // 2, which shows page 0.
        home.onBackPressed()
        assertEquals(4, navigation.currentItem)
        home.onBackPressed()
        assertEquals(2, navigation.currentItem)
        assertEquals(0, pager.currentItem)
    }

    @Test fun aNewerStoreVersionOpensTheUpdateDialogWhoseButtonOpensTheStore() {
        // The tree is seeded before the activity opens, with store version 9.0 and
        // subscriptionAndroid 1; the test expects these to bring up the update dialog and set
        // paymentRequired.
        FirebaseDatabase.setTree(mapOf("store" to mapOf("latestVersionGoogle" to "9.0"),
            "subscription" to mapOf("subscriptionAndroid" to 1L)))
        val home = server.openHome()
        // The dialog is added later, so the test waits for its view before it reads the payment
        // flag.
        server.await { home.supportFragmentManager.findFragmentByTag("UpdateAppDialogFragment")?.view != null }
        assertTrue(home.paymentRequired)
        val dialog = home.supportFragmentManager.findFragmentByTag("UpdateAppDialogFragment")!!
        dialog.requireView().findViewById<android.view.View>(R.id.btn_update_app).performClick()
        val store = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=ro.cydabex", store.dataString)
    }

    @Test fun aClosedHomeNoLongerFollowsTheStoreSettings() {
        server.signIn()
        placeDevice()
        // Built by hand instead of with openHome, so the test keeps the controller and can drive
        // the activity through to destroy.
        val controller = org.robolectric.Robolectric.buildActivity(HomeActivity::class.java).setup()
        server.await { controller.get().findViewById<TextView>(R.id.userNameTextView).text.isNotEmpty() }
        controller.pause().stop().destroy()
        // The tree changes only after destroy; idling the main looper runs anything that was
        // posted, and paymentRequired must stay false.
        FirebaseDatabase.setTree(mapOf("subscription" to mapOf("subscriptionAndroid" to 1L)))
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertFalse(controller.get().paymentRequired)
    }

    @Test fun afterFiveLaunchesAndTwoDaysOfUseTheRatePromptOpensUntilAnswered() {
        val prefs = org.robolectric.RuntimeEnvironment.getApplication()
            .getSharedPreferences("cydabex", 0)
        // Seeds four earlier launches and a first-use time three days back; this launch makes
        // five, so both limits in the test name are passed.
        prefs.edit().putInt("rate.count", 4).putLong("rate.inUseSince", System.currentTimeMillis() - 3 * 86_400_000L).commit()
        val home = server.openHome()
        val prompt = shadowOf(home).nextStartedActivity
        assertEquals(FeedbackActivity::class.java.name, prompt.component!!.className)

        val feedback = org.robolectric.Robolectric.buildActivity(FeedbackActivity::class.java, prompt).setup().get()
        feedback.findViewById<android.view.View>(R.id.rateLaterButton).performClick()
        // Rate later stores status 1 and finishes the feedback screen.
        assertEquals(1, prefs.getInt("rate.status", 0))
        assertTrue(feedback.isFinishing)
        // A further launch after that answer must queue no new prompt.
        org.robolectric.Robolectric.buildActivity(HomeActivity::class.java).setup()
        assertEquals(null, shadowOf(home).nextStartedActivity)
    }
}
