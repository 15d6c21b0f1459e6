/*
 * Robolectric tests of the map tab on a running HomeActivity, fed by ServerRule. The helpers find
 * the single BrandMapFragment, wait for its SupportMapFragment to hand over the GoogleMap through
 * getMapAsync, and reach the card list's BrandFavoriteAdapter. Each map test first waits for five
 * markers, since the locations arrive asynchronously after the home screen opens.
 */
package app.ui.fragments

import android.widget.EditText
import app.brand.adapters.BrandFavoriteAdapter
import app.student.viewmodel.BrandViewModel
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.jude.easyrecyclerview.EasyRecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ro.cydabex.R
import ro.cydabex.ServerRule
import ro.cydabex.openHome
import ro.cydabex.placeDevice
import ro.cydabex.signIn
import ro.cydabex.student.activities.HomeActivity

@RunWith(RobolectricTestRunner::class)
class BrandMapFragmentTest {
    @get:Rule val server = ServerRule()

    private fun HomeActivity.mapTab() = supportFragmentManager.fragments.filterIsInstance<BrandMapFragment>().single()

    private fun BrandMapFragment.map(): GoogleMap {
        var map: GoogleMap? = null
        (childFragmentManager.fragments.single() as SupportMapFragment).getMapAsync { map = it }
        // getMapAsync answers later, so await spins until the callback has stored the map.
        server.await { map != null }
        return map!!
    }

    private fun BrandMapFragment.cards() =
        (requireView().findViewById<EasyRecyclerView>(R.id.recyclerView).adapter as BrandFavoriteAdapter)

    /**
     * Expected card and marker order for the device's default place, closest first.
     */
    private val nearby = listOf("Cafe Central Piata Unirii", "Pizzeria Napoli Centru", "Pizzeria Napoli Marasti", "Fit Zone Manastur")

    @Test fun nearbyLocationsGetAMarkerAndACardClosestFirstAndAMarkerTapSelectsItsCard() {
        val tab = server.openHome().mapTab()
        val map = tab.map()
        server.await { map.markersOnMap().size == 5 }
        // Five markers: the four locations in distance order plus the device's own marker, which
        // has no title and comes last.
        assertEquals(nearby + listOf(null), map.markersOnMap().map { it.title })
        // The first two locations are favourites and get their own icon.
        assertEquals(listOf(R.drawable.marker_brand_favorite, R.drawable.marker_brand_favorite, R.drawable.marker_brand,
            R.drawable.marker_brand, R.drawable.marker_my_location), map.markersOnMap().map { it.icon.resourceId })
        assertEquals(nearby, tab.cards().allData.map { it.name })

        // Tapping the fourth marker selects card 3 and dims marker 0 to half alpha.
        map.clickMarker(map.markersOnMap()[3])
        assertEquals(3, tab.cards().selectedPosition)
        assertEquals(0.5f, map.markersOnMap()[0].alpha)
        // A tap on the map away from any marker clears the selection and restores full alpha.
        map.clickMap(com.google.android.gms.maps.model.LatLng(46.0, 23.0))
        assertNull(tab.cards().selectedPosition)
        assertEquals(1f, map.markersOnMap()[0].alpha)

        // The same button toggles between the satellite and normal map types.
        tab.requireView().findViewById<android.view.View>(R.id.changeMapType).performClick()
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.mapType)
        tab.requireView().findViewById<android.view.View>(R.id.changeMapType).performClick()
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, map.mapType)
    }

    @Test fun searchKeepsBrandsNamedAsTheQueryOrTaggedWithItAndClears() {
        val tab = server.openHome().mapTab()
        val map = tab.map()
        server.await { map.markersOnMap().size == 5 }
        tab.setSearchVisible(true)
        val search = tab.requireView().findViewById<EditText>(R.id.searchEditText)
        // The expected lists pin the search: upper-case PIZ keeps both pizzerias, the full cafe
        // name keeps the cafe, cafe alone keeps nothing, and clearSearch brings back all four.
        search.setText("PIZ")
        assertEquals(listOf("Pizzeria Napoli Centru", "Pizzeria Napoli Marasti"), tab.cards().allData.map { it.name })
        search.setText("cafe central")
        assertEquals(listOf("Cafe Central Piata Unirii"), tab.cards().allData.map { it.name })
        search.setText("cafe")
        assertEquals(emptyList<String>(), tab.cards().allData.map { it.name })
        tab.requireView().findViewById<android.view.View>(R.id.clearSearch).performClick()
        assertEquals(nearby, tab.cards().allData.map { it.name })
    }

    @Test fun anEmptyAnswerIsShownWithoutLoadingAgain() {
        server.signIn()
        // At 0,0 the answer is an empty list of locations.
        placeDevice(0.0, 0.0)
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val brands = ViewModelProvider(home).get(BrandViewModel::class.java)
        server.await { brands.locationsLiveData.value?.payload?.isEmpty() == true && brands.locationsJob == null }
        // Three rounds of waiting and letting queued work run show that the empty answer starts no
        // new locationsJob.
        repeat(3) {
            Thread.sleep(100)
            server.await { true }
            assertNull(brands.locationsJob)
        }
    }

    @Test fun theRemoteInfoBannerShowsOnceAndOpensItsPage() {
        // The Remote Config defaults switch the banner on and give it its target page.
        com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().setDefaultsAsync(
            mapOf<String, Any>("intro_homepage_android" to "1", "intro_home_url" to "https://www.cydabex.example/welcome"))
        val home = server.openHome()
        val banner = home.mapTab().requireView().findViewById<android.view.View>(R.id.bannerInfo)
        assertEquals(android.view.View.VISIBLE, banner.visibility)
        banner.performClick()
        assertEquals("https://www.cydabex.example/welcome", org.robolectric.Shadows.shadowOf(home).nextStartedActivity.dataString)
        assertEquals(android.view.View.GONE, banner.visibility)

        // A second HomeActivity still hides the banner, so the dismissal outlives the first
        // screen.
        val again = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        assertEquals(android.view.View.GONE, again.mapTab().requireView().findViewById<android.view.View>(R.id.bannerInfo).visibility)
    }
}
