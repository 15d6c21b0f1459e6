/*
 * Tests SplashActivity routing. With no session it goes to LoginActivity; a student session goes
 * to HomeActivity; ctp and partner sessions both go to ScanActivity. route checks every case
 * happens at the same moment after start. session writes a session straight into Prefs with the
 * push token marked registered. The last test instead leaves fcmRegistered unset and expects the
 * splash to register the token with the server. Two other tests cover start-up locale and
 * notification handling, and the login screen on a Romanian device.
 */
package ro.cydabex

import app.auth.getAuthToken
import app.auth.getNotifications
import app.auth.saveUser
import com.franmontiel.localechanger.LocaleChanger
import com.onesignal.OneSignal
import com.pixplicity.easyprefs.library.Prefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import ro.cydabex.student.activities.HomeActivity
import ro.cydabex.vendor.activities.ScanActivity
import java.util.Locale
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    @get:Rule val rule = ServerRule()

    /** The screen the splash opens 700 ms after it starts. */
    private fun route(): String? {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Advancing 650 ms and checking that nothing started, then 50 ms more and checking that
        // the splash finished, pins the route to the window between 650 and 700 ms; the last read
        // pops the intent started in that window, or null.
        ShadowLooper.idleMainLooper(650, TimeUnit.MILLISECONDS)
        val early = shadowOf(splash).nextStartedActivity
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
        assertEquals(null, early)
        assertTrue(splash.isFinishing)
        return shadowOf(splash).nextStartedActivity?.component?.className
    }

    private fun session(role: String) {
        Prefs.putString("token", """{"access_token":"t-$role"}""")
        // Routing here depends only on role; fcmRegistered set to true marks the push token as
        // already registered.
        Prefs.putString("user", """{"role":"$role","universityCenter":"Cluj-Napoca"}""")
        Prefs.putBoolean("fcmRegistered", true)
    }

    @Test fun appStartChoosesASupportedLocaleAndRecordsReceivedNotifications() {
        assertTrue(LocaleChanger.getLocale() in CydabexApplication.supportedLocales)
        assertTrue(OneSignal.deliverNotification("New voucher", "Coffee -20%"))
        // single() fails unless exactly one notification was recorded, the one just delivered.
        assertEquals("Coffee -20%", getNotifications()!!.single().description)
    }

    /**
     * The ro-rRO qualifier makes the device locale Romanian, so the login button and password hint
     * are expected in Romanian.
     */
    @Config(qualifiers = "ro-rRO")
    @Test fun onARomanianDeviceTheLoginScreenIsInRomanian() {
        assertEquals(Locale("ro", "RO"), LocaleChanger.getLocale())
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS)
        val login = Robolectric.buildActivity(LoginActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        assertEquals("Autentificare", login.findViewById<android.widget.TextView>(app.auth.ViewIds.loginButton).text.toString())
        assertEquals("Parolă", login.findViewById<android.widget.EditText>(app.auth.ViewIds.passwordEditText).hint.toString())
    }

    @Test fun routesEachKindOfSession() {
        assertEquals(LoginActivity::class.java.name, route())
        session("student")
        assertEquals(HomeActivity::class.java.name, route())
        session("ctp")
        assertEquals(ScanActivity::class.java.name, route())
        session("partner")
        assertEquals(ScanActivity::class.java.name, route())
    }

    @Test fun reRegistersThePushTokenOfALoggedInUserNotYetRegistered() {
        validatedNetwork()
        rule.signIn()
        // Storing the user from the token mirrors what login keeps, while fcmRegistered stays
        // unset, so the splash has to register the push token.
        saveUser(getAuthToken()!!.userInfo)
        assertEquals(HomeActivity::class.java.name, route())
        // Registration runs as background work that needs a connection, which is why
        // validatedNetwork is called first.
        rule.await { Prefs.getBoolean("fcmRegistered", false) }
        assertTrue(rule.server.firebaseToken("ana.pop@student.example") != null)
    }
}
