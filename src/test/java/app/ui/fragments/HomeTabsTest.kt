/*
 * Robolectric tests of two home tabs and of a failed FAQ load; the tab tests open HomeActivity
 * through ServerRule and switch tabs by index on the bottom navigation. The favourites test checks
 * the category chips' filtering and that the heart removes a favourite on the server; the FAQ test
 * checks answer expansion and the contact form's validation, sending and reset.
 */
package app.ui.fragments

import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.brand.adapters.BrandListAdapter
import app.network.ResourceStatus
import app.student.viewmodel.ListViewModel
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import com.google.android.material.chip.ChipGroup
import com.jude.easyrecyclerview.EasyRecyclerView
import com.pixplicity.easyprefs.library.Prefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import ro.cydabex.R
import ro.cydabex.ServerRule
import ro.cydabex.openHome

@RunWith(RobolectricTestRunner::class)
class HomeTabsTest {
    @get:Rule val server = ServerRule()

    private fun androidx.fragment.app.Fragment.list() = requireView().findViewById<EasyRecyclerView>(R.id.recyclerView)

    @Test fun favouritesTabListsNearbyFavouritesByCategoryAndTheHeartRemovesOne() {
        val home = server.openHome()
        home.findViewById<AHBottomNavigation>(R.id.bottomNavigation).setCurrentItem(1)
        val tab = home.supportFragmentManager.fragments.filterIsInstance<BrandFavoritesFragment>().single()
        val cards = tab.list().adapter as BrandListAdapter
        // Only two of the nearby locations are this user's favourites.
        server.await { cards.count == 2 }
        assertEquals(listOf("Cafe Central Piata Unirii", "Pizzeria Napoli Centru"), cards.allData.map { it.name })
        val chips = tab.requireView().findViewById<ChipGroup>(R.id.chipGroup)
        val chipViews = (0 until chips.childCount).map { chips.getChildAt(it) as TextView }
        // One chip for All, then one per category in this order.
        assertEquals(listOf("All", "Books", "Coffee", "Food", "Sport"), chipViews.map { it.text.toString() })
        chipViews.single { it.text == "Food" }.performClick()
        assertEquals(listOf("Pizzeria Napoli Centru"), cards.allData.map { it.name })
        // Runs the main-thread work queued in the next 100 ms so the filtered row is in place
        // before its heart is clicked.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))

        tab.list().recyclerView.getChildAt(0).findViewById<View>(R.id.favIcon).performClick()
        server.await { cards.count == 0 }
        // After the pizzeria is removed, only location 3 stays among the user's favourites on the
        // server.
        assertEquals(setOf(3), server.server.favourites("ana.pop@student.example"))
    }

    @Test fun faqQuestionsExpandAndTheContactFormChecksSendsClearsAndSendsAgain() {
        val home = server.openHome()
        home.findViewById<AHBottomNavigation>(R.id.bottomNavigation).setCurrentItem(4)
        val tab = home.supportFragmentManager.fragments.filterIsInstance<FaqFragment>().single()
        // Three questions load from the server.
        server.await { tab.adapter.count == 3 }
        val rows = tab.list().recyclerView
        val answer = rows.getChildAt(1).findViewById<TextView>(R.id.answer)
        assertEquals(View.GONE, answer.visibility)
        // A click on the question toggles its answer between visible and gone.
        rows.getChildAt(1).findViewById<View>(R.id.question).performClick()
        server.await { rows.getChildAt(1).findViewById<View>(R.id.answer).visibility == View.VISIBLE }
        rows.getChildAt(1).findViewById<View>(R.id.question).performClick()
        server.await { rows.getChildAt(1).findViewById<View>(R.id.answer).visibility == View.GONE }

        // Child 4 holds the contact form fields and the send button.
        val footer = rows.getChildAt(4)
        val subject = footer.findViewById<EditText>(R.id.subjectEditText)
        val message = footer.findViewById<EditText>(R.id.messageEditText)
        // An empty form is not sent; the subject field gets an error instead.
        footer.findViewById<View>(R.id.sendDoneButton).performClick()
        assertNotNull(subject.error)
        subject.setText("Card")
        message.setText("Where is my card?")
        footer.findViewById<View>(R.id.sendDoneButton).performClick()
        // Sending disables the fields; the wait ends once the message is stored and they are
        // enabled again, after which the toast shows and the subject is cleared.
        server.await { server.server.contactMessages().size == 1 && subject.isEnabled }
        assertEquals(home.getString(R.string.message_sent), ShadowToast.getTextOfLatestToast())
        assertEquals("", subject.text.toString())
        subject.setText("Again")
        message.setText("Thanks")
        footer.findViewById<View>(R.id.sendDoneButton).performClick()
        server.await { server.server.contactMessages().size == 2 && message.isEnabled }
        // The form works again after the reset, and the second message carries its own text.
        assertEquals("Thanks", server.server.contactMessages()[1]["message"])
    }

    @Test fun aFailedFaqLoadWithNothingSavedIsReportedAsTheFailureItIs() {
        // Brand categories are saved ahead while no FAQ is, so only the FAQ load can fail.
        Prefs.putString("brand_categories", """[{"id":1,"name":"Food"}]""")
        // With the server stopped the load cannot connect, and it must report NoConnection rather
        // than another status.
        server.server.stop()
        val faq = ListViewModel()
        faq.loadFaq()
        server.await { faq.items.value.let { it != null && it.status != ResourceStatus.Loading } }
        assertEquals(ResourceStatus.NoConnection, faq.items.value!!.status)
    }
}
