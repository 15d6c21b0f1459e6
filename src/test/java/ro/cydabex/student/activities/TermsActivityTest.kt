/*
 * Checks that TermsActivity shows the terms rendered from HTML, with no tags left in the text. It
 * also checks that, after the server stops, a second activity still shows the text kept from the
 * first load.
 */
package ro.cydabex.student.activities

import android.widget.TextView
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ro.cydabex.R
import ro.cydabex.ServerRule

@RunWith(RobolectricTestRunner::class)
class TermsActivityTest {
    @get:Rule val server = ServerRule()

    /**
     * Each call builds a new activity and waits until its content view has text.
     */
    private fun shownTerms(): String {
        val activity = Robolectric.buildActivity(TermsActivity::class.java).setup().get()
        val content = activity.findViewById<TextView>(R.id.content)
        server.await { content.text.isNotEmpty() }
        return content.text.toString()
    }

    @Test fun showsTheTermsAsHtml() {
        val text = shownTerms()
        assertTrue(text, text.startsWith("Terms and conditions") && !text.contains("<h2>"))
    }

    @Test fun showsTheSavedTermsWhenTheServerIsGone() {
        // The first load must succeed, so that text is saved before the server stops.
        shownTerms()
        server.server.stop()
        assertTrue(shownTerms().contains("personal"))
    }
}
