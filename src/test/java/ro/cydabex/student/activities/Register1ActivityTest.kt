/*
 * Tests the first registration step. That step takes an email and password typed in, or from a
 * Google account or a Facebook profile, and then opens Register2Activity with a User in the
 * "EXTRA" extra. One activity is built for each test in the field initializer. The helpers fill
 * and submit the form and find the step-two intent. The sign-in libraries' test account and
 * profile are seeded before a click and cleared after each test, so none carries over into the
 * next.
 */
package ro.cydabex.student.activities

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import ro.cydabex.R
import ro.cydabex.student.data.User

@RunWith(RobolectricTestRunner::class)
class Register1ActivityTest {
    /**
     * Built when JUnit creates the test object, so each test starts from a freshly set-up
     * activity.
     */
    private val activity = Robolectric.buildActivity(Register1Activity::class.java).setup().get()

    @After fun noAccounts() {
        GoogleSignIn.setTestAccount(null)
        LoginManager.setTestProfile(null)
    }

    /**
     * Sets all three fields before clicking, so validation sees the whole form at once.
     */
    private fun fill(email: String, password: String, repeat: String) {
        activity.findViewById<EditText>(R.id.userEditText).setText(email)
        activity.findViewById<EditText>(R.id.passwordEditText).setText(password)
        activity.findViewById<EditText>(R.id.repeatPasswordEditText).setText(repeat)
        activity.findViewById<android.view.View>(R.id.registerButton).performClick()
    }

    private fun openedUser(): User {
        // Drains the started-activity queue up to the step-two intent; the sequence ends at the
        // first null, and first throws if the intent never appeared.
        val next = generateSequence { shadowOf(activity).nextStartedActivity }
            .first { it.component?.className == Register2Activity::class.java.name }
        return next.getParcelableExtra("EXTRA")!!
    }

    @Test fun eachBadFieldShowsItsErrorAndStaysOnStepOne() {
        // Each field fails for its own reason: an email with nothing after the at sign, a
        // five-character password and a repeat that differs, so all three errors show together.
        fill("ana@", "abc12", "abc13")
        assertEquals(activity.getString(R.string.error_validation_email), activity.findViewById<EditText>(R.id.userEditText).error)
        assertEquals(activity.getString(R.string.error_validation_password_length_error), activity.findViewById<EditText>(R.id.passwordEditText).error)
        assertEquals(activity.getString(R.string.error_validation_password), activity.findViewById<EditText>(R.id.repeatPasswordEditText).error)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test fun validFormOpensStepTwoWithTheUser() {
        fill("new@student.example", "abc123", "abc123")
        val user = openedUser()
        assertEquals("new@student.example", user.email)
        assertEquals("abc123", user.password)
    }

    @Test fun googleAccountFillsTheUser() {
        GoogleSignIn.setTestAccount(GoogleSignInAccount("g1", "ion@gmail.example", "Ion", "Popa"))
        activity.findViewById<android.view.View>(R.id.googleButton).performClick()
        // The Google button starts sign-in for a result; returning RESULT_OK lets the activity
        // pick up the test account seeded above.
        val request = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent())
        val user = openedUser()
        assertEquals(listOf("ion@gmail.example", "Ion", "Popa"), listOf(user.email, user.firstName, user.lastName))
    }

    @Test fun googleWithoutAccountStaysOnStepOne() {
        activity.findViewById<android.view.View>(R.id.googleButton).performClick()
        val request = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent())
        // With no test account, the result must end in this toast.
        assertEquals("Cannot logged in with Google", ShadowToast.getTextOfLatestToast())
        // The whole queue is drained, so a step-two intent anywhere in it would fail the test.
        assertNull(generateSequence { shadowOf(activity).nextStartedActivity }
            .firstOrNull { it.component?.className == Register2Activity::class.java.name })
    }

    @Test fun facebookProfileFillsTheUser() {
        LoginManager.setTestProfile(JSONObject("""{"id":"f1","email":"maria@fb.example","first_name":"Maria","last_name":"Ionescu"}"""))
        activity.findViewById<android.view.View>(R.id.facebookButton).performClick()
        // The Facebook profile is handled through the main looper, so the looper is idled before
        // the step-two intent is looked for.
        ShadowLooper.idleMainLooper()
        val user = openedUser()
        assertEquals(listOf("maria@fb.example", "Maria", "Ionescu"), listOf(user.email, user.firstName, user.lastName))
    }
}
