/*
 * Tests ForgotPasswordActivity against the server. A valid email sends one forgot-password request
 * and returns to SplashActivity. A second tap while the first answer is held does not start the
 * splash twice. An invalid email shows its error and sends nothing.
 */
package ro.cydabex.student.activities

import android.widget.EditText
import ro.cydabex.R
import ro.cydabex.ServerRule
import ro.cydabex.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ForgotPasswordActivityTest {
    @get:Rule val server = ServerRule()

    @Test fun validEmailSendsTheRequestAndReturnsToSplash() {
        val activity = Robolectric.buildActivity(ForgotPasswordActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.userEditText).setText("ana.pop@student.example")
        activity.findViewById<android.view.View>(R.id.loginButton).performClick()
        server.await { activity.isFinishing }
        // Exactly one request, with this address, reached the server.
        assertEquals(listOf("ana.pop@student.example"), server.server.forgotPasswordEmails())
        assertEquals(SplashActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test fun aSecondTapBeforeTheAnswerStillReturnsToSplashOnce() {
        val activity = Robolectric.buildActivity(ForgotPasswordActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.userEditText).setText("ana.pop@student.example")
        // hold keeps the server from answering auth/forgotPassword until countDown is called on
        // what it returns, so both taps happen while the first request is pending.
        val firstAnswer = server.server.hold("auth/forgotPassword")
        activity.findViewById<android.view.View>(R.id.loginButton).performClick()
        activity.findViewById<android.view.View>(R.id.loginButton).performClick()
        server.await { activity.isFinishing }
        // Draining every started intent counts them; a count of 1 means only one splash was
        // started.
        assertEquals(1, generateSequence { shadowOf(activity).nextStartedActivity }.count())
        // Releasing the held answer lets the server finish that request before the rule stops the
        // server.
        firstAnswer.countDown()
    }

    @Test fun badEmailShowsItsErrorAndSendsNothing() {
        val activity = Robolectric.buildActivity(ForgotPasswordActivity::class.java).setup().get()
        val field = activity.findViewById<EditText>(R.id.userEditText)
        field.setText("not-an-email")
        activity.findViewById<android.view.View>(R.id.loginButton).performClick()
        assertEquals(activity.getString(R.string.error_validation_email), field.error.toString())
        // The pause gives any request that was sent time to reach the server before the list is
        // checked.
        Thread.sleep(300)
        assertTrue(server.server.forgotPasswordEmails().isEmpty())
    }
}
