/*
 * Opens BrandActivity for the brand location with id 2, fetched from the server after signing in
 * as ANA. The test then walks through the screen: the brand name, the expanding description, the
 * favourite toggle, the share chooser, and picking the first voucher. Picking ends the activity
 * with RESULT_OK and that voucher.
 */
package ro.cydabex.student

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import app.auth.ViewIds
import app.auth.callForResource
import app.auth.createLoggingApiService
import app.model.Voucher
import com.iambedant.text.OutlineTextView
import com.jude.easyrecyclerview.EasyRecyclerView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ro.cydabex.ServerRule
import ro.cydabex.student.activities.BrandActivity

@RunWith(RobolectricTestRunner::class)
class BrandActivityTest {
    @get:Rule val server = ServerRule()

    @Test fun showsTheBrandTogglesTheFavouriteAndReturnsAPickedVoucher() {
        signIn(ANA, "student123")
        // first throws if the server lists no location with id 2.
        val location = runBlocking { callForResource(createLoggingApiService().brandLocations) }.payload!!.first { it.id == 2 }
        val intent = Intent(RuntimeEnvironment.getApplication(), BrandActivity::class.java).putExtra("extra", location)
        val brand = Robolectric.buildActivity(BrandActivity::class.java, intent).setup().get()
        assertEquals(location.brand, brand.findViewById<OutlineTextView>(ViewIds.brandName).text.toString())
        brand.findViewById<View>(ViewIds.description).performClick()
        // Tapping the description expands it; Int.MAX_VALUE max lines means the text has no line
        // limit.
        assertEquals(Int.MAX_VALUE, brand.findViewById<TextView>(ViewIds.brandDescription).maxLines)

        brand.findViewById<View>(ViewIds.favIcon).performClick()
        server.await { 2 in server.server.favourites(ANA) }
        // The two waits check different places: the server storing favourite 2 for ANA, and the
        // location object itself being marked as a favourite.
        server.await { location.isFavourite }

        brand.findViewById<View>(ViewIds.shareIcon).performClick()
        // Sharing starts a chooser, so the text intent is read from the chooser's EXTRA_INTENT.
        val share = shadowOf(brand).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith(location.brand))

        val vouchers = brand.findViewById<EasyRecyclerView>(ViewIds.recyclerView).recyclerView
        // Vouchers load in the background, and the first row can be clicked only once its view
        // holder is bound.
        server.await { vouchers.findViewHolderForAdapterPosition(0) != null }
        vouchers.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(brand).resultCode)
        // The picked voucher comes back as a Parcelable under "extra" in the result intent.
        assertEquals(102, shadowOf(brand).resultIntent.getParcelableExtra<Voucher>("extra")!!.id)
        assertTrue(brand.isFinishing)
    }
}
