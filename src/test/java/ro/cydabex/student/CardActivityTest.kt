/*
 * Tests CardActivity while signed in as ANA. It loads the card image along with the user's name
 * and faculty. For each non-ok account state set on the server, it starts the matching validation
 * screen, finishing itself only for the ValidateAccountActivity notice. The last test returns
 * RESULT_OK from the name validation and checks that the card loads again and stays open.
 */
package ro.cydabex.student

import android.app.Activity
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import app.auth.ViewIds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ro.cydabex.ServerRule
import ro.cydabex.student.activities.CardActivity
import ro.cydabex.student.validation.ValidateAccountActivity
import ro.cydabex.student.validation.ValidateDataRenewYear
import ro.cydabex.student.validation.ValidateProfileImagesActivity
import ro.cydabex.student.validation.ValidateProfileNameActivity

@RunWith(RobolectricTestRunner::class)
class CardActivityTest {
    @get:Rule val server = ServerRule()

    @Test fun showsTheCardImageAndTheUser() {
        signIn(ANA, "student123")
        val card = Robolectric.buildActivity(CardActivity::class.java).setup().get()
        // Image and name arrive from background calls, so both are awaited; the faculty is read
        // once the name is shown.
        server.await { card.findViewById<AppCompatImageView>(ViewIds.cardImageView).drawable != null }
        server.await { card.findViewById<TextView>(ViewIds.userNameTextView).text.toString() == "Ana Pop" }
        assertEquals("Facultatea de Calculatoare", card.findViewById<TextView>(ViewIds.universityTextView).text.toString())
    }

    @Test fun theAccountStateOpensItsValidationScreen() {
        signIn(ANA, "student123")
        // Three states share ValidateAccountActivity; each of the others has a screen of its own.
        val screens = mapOf(
            "missing_name" to ValidateProfileNameActivity::class.java, "missing_photos" to ValidateProfileImagesActivity::class.java,
            "renew_year" to ValidateDataRenewYear::class.java, "not_validated" to ValidateAccountActivity::class.java,
            "pending" to ValidateAccountActivity::class.java, "rejected" to ValidateAccountActivity::class.java)
        for ((state, screen) in screens) {
            // The state is set on the server before each new card is built, because the card reads
            // it on start.
            server.server.setUserState(ANA, state)
            val card = Robolectric.buildActivity(CardActivity::class.java).setup().get()
            // peek leaves the intent queued so the next line can pop and check it; the state is
            // passed as the assertion message to name the failing case.
            server.await { shadowOf(card).peekNextStartedActivity() != null }
            assertEquals(state, screen.name, shadowOf(card).nextStartedActivity.component!!.className)
            // The account notice replaces the card; the other screens return to it.
            assertEquals(state, screen == ValidateAccountActivity::class.java, card.isFinishing)
            // Each pass also waits until the card shows the user's name, whether or not it
            // finished for the notice.
            server.await { card.findViewById<TextView>(ViewIds.userNameTextView).text.isNotEmpty() }
        }
    }

    @Test fun theCardReloadsWhenValidationEndsWithOk() {
        signIn(ANA, "student123")
        server.server.setUserState(ANA, "missing_name")
        val card = Robolectric.buildActivity(CardActivity::class.java).setup().get()
        server.await { shadowOf(card).peekNextStartedActivityForResult() != null }
        // The request is kept so its intent can be handed back with receiveResult later.
        val request = shadowOf(card).nextStartedActivityForResult
        assertEquals(11003, request.requestCode)
        server.await { card.findViewById<TextView>(ViewIds.userNameTextView).text.isNotEmpty() }
        // Clearing the name makes the next name wait prove a reload rather than the first load.
        card.findViewById<TextView>(ViewIds.userNameTextView).text = ""
        // With the state set to ok before the result arrives, the reload finds nothing to validate
        // and the card stays open.
        server.server.setUserState(ANA, "ok")
        shadowOf(card).receiveResult(request.intent, Activity.RESULT_OK, null)
        server.await { card.findViewById<AppCompatImageView>(ViewIds.cardImageView).drawable != null }
        server.await { card.findViewById<TextView>(ViewIds.userNameTextView).text.isNotEmpty() }
        assertTrue(!card.isFinishing)
    }
}
