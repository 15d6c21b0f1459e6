/*
 * Checks that a refused token logs the user out from HomeActivity: the home screen finishes, the
 * stored token, user and fcmRegistered flag are all cleared, and it starts SplashActivity.
 * Building that splash from the started intent and advancing the main looper 700 ms then shows it
 * routing to LoginActivity, since no session is left.
 */
package ro.cydabex

import app.auth.getUser
import app.auth.hasAuthToken
import com.pixplicity.easyprefs.library.Prefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import ro.cydabex.student.activities.HomeActivity
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class LogoutTest {
    @get:Rule val rule = ServerRule()

    @Test fun aRefusedTokenLogsOutAndReturnsThroughTheSplashToLogin() {
        Prefs.putString("token", """{"access_token":"expired"}""")
        Prefs.putString("user", """{"role":"student","firstName":"Ana"}""")
        Prefs.putBoolean("fcmRegistered", true)
        placeDevice()

        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        rule.await { home.isFinishing }
        assertFalse(hasAuthToken())
        assertNull(getUser())
        assertFalse(Prefs.getBoolean("fcmRegistered", false))

        // HomeActivity may start other activities before the splash, so the started intents are
        // drained in order until the splash one turns up; first throws if none of them is the
        // splash.
        val started = generateSequence { shadowOf(home).nextStartedActivity }
            .first { it.component?.className == SplashActivity::class.java.name }
        val splash = Robolectric.buildActivity(SplashActivity::class.java, started).setup().get()
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS)
        assertEquals(LoginActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }
}
