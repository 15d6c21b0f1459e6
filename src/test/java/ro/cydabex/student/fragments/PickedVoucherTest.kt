/*
 * Follows a voucher chosen on the brand screen back to home. The test opens a brand from the map
 * fragment's card list. It then hands home a result that carries one voucher taken from the
 * vouchers tab's data. Home must switch the pager to page 2 and scroll the voucher list so that
 * this voucher shows.
 */
package ro.cydabex.student.fragments

import android.app.Activity
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import app.brand.adapters.VoucherGridAdapter
import app.model.Voucher
import app.ui.fragments.BrandMapFragment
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
import ro.cydabex.student.activities.BrandActivity

@RunWith(RobolectricTestRunner::class)
class PickedVoucherTest {
    @get:Rule val server = ServerRule()

    @Test fun aVoucherPickedOnTheBrandScreenOpensTheVouchersTabAtThatVoucher() {
        val home = server.openHome()
        val map = home.supportFragmentManager.fragments.filterIsInstance<BrandMapFragment>().single()
        val cards = map.requireView().findViewById<EasyRecyclerView>(R.id.recyclerView)
        server.await { (cards.adapter?.itemCount ?: 0) > 0 }
        // Clicks the second card; the brand screen is started for a result, so its intent is read
        // from the for-result queue.
        cards.recyclerView.getChildAt(1).performClick()
        val brand = shadowOf(home).nextStartedActivityForResult
        assertEquals(BrandActivity::class.java.name, brand.intent.component!!.className)

        val tab = home.supportFragmentManager.fragments.filterIsInstance<VoucherFragment>().single()
        val list = tab.requireView().findViewById<EasyRecyclerView>(R.id.recyclerView)
        // Waits for all three vouchers, so that voucher 102 can be taken from the tab's own
        // adapter data.
        server.await { (list.adapter as VoucherGridAdapter).count == 3 }
        val picked = (list.adapter as VoucherGridAdapter).allData.single { it.id == 102L }
        shadowOf(home).receiveResult(brand.intent, Activity.RESULT_OK, Intent().putExtra("extra", picked as Voucher))
        // Idling 100 ms lets the page switch and the scroll run.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
        assertEquals(2, home.findViewById<androidx.viewpager.widget.ViewPager>(R.id.viewPager).currentItem)
        val shown = (list.recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
        // The last visible position being 2 shows that the list moved down to the picked voucher.
        assertEquals(2, shown)
    }
}
