/*
 * Tests the vouchers tab of home. A helper selects the tab through the bottom navigation and waits
 * for cards. Other helpers read card titles, click filter chips by their label and collect the
 * numbers shown on tab badges. The tests check chip filtering, and that vouchers scrolled into
 * view are stored as seen while the badge counts the rest. They also check the share and map
 * actions of a card.
 */
package ro.cydabex.student.fragments

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.brand.adapters.VoucherGridAdapter
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import com.google.android.material.chip.ChipGroup
import com.jude.easyrecyclerview.EasyRecyclerView
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ro.cydabex.R
import ro.cydabex.ServerRule
import ro.cydabex.openHome
import ro.cydabex.student.activities.HomeActivity

@RunWith(RobolectricTestRunner::class)
class VoucherFragmentTest {
    @get:Rule val server = ServerRule()

    private fun HomeActivity.voucherTab(): VoucherFragment {
        // Navigation item 3 selects the vouchers tab.
        findViewById<AHBottomNavigation>(R.id.bottomNavigation).setCurrentItem(3)
        val tab = supportFragmentManager.fragments.filterIsInstance<VoucherFragment>().single()
        // Waits for at least one card, so no test reads a list that is still loading.
        server.await { tab.cards().count > 0 }
        return tab
    }

    private fun VoucherFragment.cards() = requireView().findViewById<EasyRecyclerView>(R.id.recyclerView).adapter as VoucherGridAdapter

    private fun VoucherFragment.titles() = cards().allData.map { it.title }

    private fun VoucherFragment.chip(label: String) {
        val chips = requireView().findViewById<ChipGroup>(R.id.chipGroup)
        (0 until chips.childCount).map { chips.getChildAt(it) as TextView }.single { it.text == label }.performClick()
    }

    /**
     * Walks every view under the bottom bar and keeps the visible TextViews whose text is all
     * digits, which are the badge counts; hidden badges are left out.
     */
    private fun HomeActivity.tabBadges() = findViewById<ViewGroup>(R.id.bottomNavigation).let { bar ->
        val found = mutableListOf<String>()
        fun walk(v: View) {
            if (v is ViewGroup) (0 until v.childCount).forEach { walk(v.getChildAt(it)) }
            else if (v is TextView && v.visibility == View.VISIBLE && v.text.matches(Regex("\\d+"))) found.add(v.text.toString())
        }
        walk(bar)
        found
    }

    @Test fun vouchersNearTheUserAreListedAndChipsFilterThemByUseAndCategory() {
        val tab = server.openHome().voucherTab()
        assertEquals(listOf("Coffee 2 for 1", "20% off any pizza", "Free dessert"), tab.titles())
        tab.chip("Used")
        assertEquals(listOf("Free dessert"), tab.titles())
        // Food replaces the Used filter instead of narrowing it: it lists two vouchers where Used
        // listed one.
        tab.chip("Food")
        assertEquals(listOf("20% off any pizza", "Free dessert"), tab.titles())
        // A category with no vouchers gives an empty list.
        tab.chip("Books")
        assertEquals(emptyList<String>(), tab.titles())
        tab.chip("All")
        assertEquals(3, tab.titles().size)
    }

    @Test fun vouchersScrolledPastAreStoredAsSeenAndTheTabBadgeCountsTheRest() {
        val home = server.openHome()
        val tab = home.voucherTab()
        server.await { home.tabBadges().isNotEmpty() }
        // On opening, only voucher 103 is stored as seen, and the badge shows 2 for the other
        // vouchers.
        assertEquals(listOf(103L), app.auth.getVouchersSeen())
        assertEquals(listOf("2"), home.tabBadges())

        // Scrolling to the third card brings voucher 101 into view; its id is appended after 103
        // and the badge drops to 1.
        tab.requireView().findViewById<EasyRecyclerView>(R.id.recyclerView).recyclerView.scrollToPosition(2)
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
        server.await { app.auth.getVouchersSeen()!!.size == 2 }
        assertEquals(listOf(103L, 101L), app.auth.getVouchersSeen())
        server.await { home.tabBadges() == listOf("1") }
    }

    @Test fun aVoucherCardSharesItsTextAndOpensItsAddressInAMapApp() {
        val home = server.openHome()
        val card = home.voucherTab().requireView().findViewById<EasyRecyclerView>(R.id.recyclerView).recyclerView.getChildAt(0)
        card.findViewById<View>(R.id.shareIcon).performClick()
        val chooser = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The shared text joins two lines of the card's text with a newline.
        assertEquals("Cafe Central\nEvery weekday before noon.", share.getStringExtra(Intent.EXTRA_TEXT))
        card.findViewById<View>(R.id.mapButton).performClick()
        // The map intent is a geo URI with the address URL-encoded in its query, spaces as %20 and
        // the comma as %2C.
        assertEquals("geo:0,0?q=Piata%20Unirii%203%2C%20Cluj-Napoca", shadowOf(home).nextStartedActivity.data.toString())
    }
}
