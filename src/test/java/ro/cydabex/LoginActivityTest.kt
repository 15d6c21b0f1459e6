/*
 * Drives LoginActivity through its form against ServerRule: logIn builds the activity, fills both
 * fields and clicks the button, then each test waits for the outcome. A student lands on
 * HomeActivity and a partner on ScanActivity; a wrong password, a failed connection and a
 * malformed email must each keep the user on the login screen.
 */
package ro.cydabex

import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.auth.ViewIds
import app.auth.getAuthToken
import app.auth.getUser
import com.pixplicity.easyprefs.library.Prefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit
import ro.cydabex.student.activities.HomeActivity
import ro.cydabex.vendor.activities.ScanActivity

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    @get:Rule val rule = ServerRule()

    private fun logIn(email: String, password: String): LoginActivity {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<EditText>(ViewIds.userEditText).setText(email)
        login.findViewById<EditText>(ViewIds.passwordEditText).setText(password)
        login.findViewById<View>(ViewIds.loginButton).performClick()
        return login
    }

    @Test fun aStudentReachesHomeWithTheUserStoredAndThePushTokenRegistered() {
        validatedNetwork()
        val login = logIn("ana.pop@student.example", "student123")
        // The login screen finishes itself once it has started the next one.
        rule.await { login.isFinishing }
        assertEquals(HomeActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
        assertTrue(getAuthToken()!!.accessToken != null)
        assertEquals("Cluj-Napoca", getUser()!!.universityCenter)
        // Push-token registration finishes after the switch, so the test waits for its flag before
        // asking the server.
        rule.await { Prefs.getBoolean("fcmRegistered", false) }
        assertTrue(rule.server.firebaseToken("ana.pop@student.example") != null)
    }

    @Test fun aVendorReachesTheScanner() {
        val login = logIn("partner@napoli.example", "partner123")
        rule.await { login.isFinishing }
        assertEquals(ScanActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
        assertTrue(getUser()!!.isPartner)
    }

    @Test fun aWrongPasswordIsToldAndStoresNothingAndARetryOpensOneScreen() {
        val login = logIn("partner@napoli.example", "wrong-password")
        // Waits for the error toast instead of a finish, since a failed login stays open.
        rule.await { ShadowToast.getLatestToast() != null }
        assertEquals(login.getString(R.string.error_authorization), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(login).nextStartedActivity)
        assertNull(getAuthToken())

        login.findViewById<EditText>(ViewIds.passwordEditText).setText("partner123")
        login.findViewById<View>(ViewIds.loginButton).performClick()
        rule.await { login.isFinishing }
        // Still one toast overall: the successful retry shows none.
        assertEquals(1, ShadowToast.shownToastCount())
        assertEquals(ScanActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
        // nextStartedActivity removes what it returns, so null here means the retry started
        // exactly one activity.
        assertNull(shadowOf(login).nextStartedActivity)
    }

    @Test fun withoutAConnectionTheErrorDialogSaysSo() {
        // Points the app's server at loopback port 1, where the test expects no connection to be
        // made.
        System.setProperty("cydabex.server", "http://127.0.0.1:1/")
        val login = logIn("ana.pop@student.example", "student123")
        // The dialog is added 300 ms after the result.
        rule.await {
            // Each poll advances the main looper by 100 ms so the delayed dialog gets added.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            login.supportFragmentManager.findFragmentByTag("ErrorDialogFragment")?.view != null
        }
        val dialog = login.supportFragmentManager.findFragmentByTag("ErrorDialogFragment")!!.requireView()
        assertEquals(login.getString(R.string.no_connection), dialog.findViewById<TextView>(ViewIds.tv_dialog_title).text.toString())
        assertNull(shadowOf(login).nextStartedActivity)
    }

    @Test fun aBadEmailShowsTheFieldErrorAndSendsNothing() {
        val login = logIn("ana.pop-at-student", "student123")
        // The field error is set during the click itself, before any looper work runs.
        assertEquals(login.getString(R.string.error_validation_email), login.findViewById<EditText>(ViewIds.userEditText).error.toString())
        // Runs queued main-thread work so that any loading change posted by the click would show.
        ShadowLooper.idleMainLooper()
        assertEquals(View.GONE, login.findViewById<View>(ViewIds.loading_layout).visibility)
        // No view-model job means no request was started.
        assertNull(login.viewModel.job)
        assertNull(shadowOf(login).nextStartedActivity)
    }
}
