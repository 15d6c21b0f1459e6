package ro.cydabex

import android.view.View
import app.auth.ViewIds
import app.auth.getAuthToken
import app.auth.getUser
import app.auth.saveUser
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
import ro.cydabex.vendor.activities.ScanActivity
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class LogoutTest {
    @get:Rule val rule = ServerRule()

    @Test fun aLogoutClearsTheSessionAndReturnsThroughTheSplashToLogin() {
        rule.signIn("partner@napoli.example", "partner123")
        saveUser(getAuthToken()!!.userInfo)
        Prefs.putBoolean("fcmRegistered", true)

        val scan = Robolectric.buildActivity(ScanActivity::class.java).setup().get()
        scan.findViewById<View>(ViewIds.logout).performClick()
        rule.await { scan.isFinishing }
        assertFalse(hasAuthToken())
        assertNull(getUser())
        assertFalse(Prefs.getBoolean("fcmRegistered", false))

        // The scanner also asks for the camera (Dexter's activity); the logout opens the splash.
        val started = generateSequence { shadowOf(scan).nextStartedActivity }
            .first { it.component?.className == SplashActivity::class.java.name }
        val splash = Robolectric.buildActivity(SplashActivity::class.java, started).setup().get()
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS)
        assertEquals(LoginActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }
}
