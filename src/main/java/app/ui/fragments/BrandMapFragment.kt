/*
 * Shows brand locations both as markers on a Google map and as a horizontal card list, narrowed by
 * a text search and a category id. onViewCreated attaches the map asynchronously, builds the
 * adapter and observes the view model's locationsLiveData. onMapReady wires the map listeners and
 * asks for location permission; the permission result stores lastLocation and asks the view model
 * for brand locations. Each load reaches handle, which replaces brands and calls
 * moveCameraToLocation, and that rebuilds the list, markers and camera through updateMarkers.
 * Marker clicks and map clicks keep marker alpha and the adapter's selected card in step.
 */
package app.ui.fragments

import app.auth.handleResource
import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.webkit.URLUtil
import android.widget.ImageButton
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.auth.ViewIds
import app.auth.getBitmapDescriptor
import app.auth.handleFragmentResource
import app.brand.adapters.BrandFavoriteAdapter
import app.model.BrandLocation
import app.network.Resource
import app.network.ResourceStatus.Success
import app.student.viewmodel.BrandViewModel
import app.student.viewmodel.LocationLiveData
import app.ui.handlers.observeOnce
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.pixplicity.easyprefs.library.Prefs
import com.jude.easyrecyclerview.EasyRecyclerView
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import ro.cydabex.R
import ro.cydabex.student.activities.BrandActivity
import ro.cydabex.student.views.CustomEditText
import java.util.Locale

class BrandMapFragment : Fragment(), OnMapReadyCallback, GoogleMap.OnMarkerClickListener, Refreshable {

    /**
     * Null until onMapReady runs, so updates that come earlier only refresh the list and leave the
     * map untouched.
     */
    private var googleMap: GoogleMap? = null
    /**
     * Assigned in onViewCreated only when a context is available; updateMarkers checks
     * isInitialized before using it.
     */
    lateinit var adapter: BrandFavoriteAdapter
    /**
     * Last fix from LocationLiveData. It stays null until permission is granted and a location
     * arrives, and it is what observeLocation sends to the view model.
     */
    private var lastLocation: Location? = null

    /**
     * Stays false until the first permission result, so an empty brand list cannot trigger a
     * reload before then.
     */
    private var locationRequested = false

    private val viewModel: BrandViewModel by activityViewModels()

    /**
     * Set by the search text watcher and cleared by setSearchVisible; a blank value disables the
     * text filter.
     */
    private var searchQuery = ""
    /**
     * -1 means no category filter, and handle puts it back to -1 on every load.
     */
    @JvmField
    var brandFilterId = -1

    /**
     * Full unfiltered result of the last load; both filters are reapplied on each update, so this
     * list is never narrowed.
     */
    @JvmField
    var brands = listOf<BrandLocation>()

    /**
     * Holds only brand markers. The user-location marker is left out, so click dimming and the
     * map-click reset never touch it.
     */
    private val markers = ArrayList<Marker>()

    /**
     * With zoomToLocation set and a known fix, animates to the user at zoom 15. updateMarkers runs
     * whether or not a fix exists, and it starts its own bounds animation afterwards when any
     * shown brand has coordinates.
     */
    fun moveCameraToLocation(zoomToLocation: Boolean = false, fitAll: Boolean = true) {
        // Returns early while the fragment is not attached, because the text watcher and
        // permission callbacks can fire outside that window.
        if (!isAdded) return

        // Local copy so the nullable var property can be smart-cast inside the check.
        val lastLocation = lastLocation
        if (lastLocation != null) {
            if (zoomToLocation) {
                googleMap?.animateCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        LatLng(lastLocation.latitude, lastLocation.longitude),
                        15f
                    )
                )
            }
        }

        updateMarkers(lastLocation, fitAll)
    }

    /**
     * Rebuilds the list and the map from brands using the current filters, then fits the camera to
     * the brands that were drawn.
     */
    private fun updateMarkers(userLocation: Location?, fitAll: Boolean) {
        // if we don't have any brand locations, request them if the location is active
        if (brands.isEmpty() && fitAll) {
            // Reached only with fitAll true, which handle never passes. For a load that returns no
            // brands, the code continues below instead, clearing the list and the markers.
            if (locationRequested) {
                observeLocation()
            }
            return
        }

        // Worked example: query "cof" does not match brand "Coffee", because the brand must equal
        // the whole query (case ignored). A brand with tags "coffee, tea" does match, because each
        // trimmed, lower-cased tag is checked for the query as a substring.
        val filteredBrands = brands
            // search query filter
            .let {
                if (searchQuery.isBlank()) it else it.filter { b ->
                    (b.brand.equals(searchQuery, true)) || (b.tags?.split(",")?.any { tag ->
                        tag.trim().lowercase(Locale.getDefault())
                            .contains(searchQuery.lowercase(Locale.getDefault()))
                    } ?: false)
                }
            }
            // brand category filter
            .let {
                // The category filter runs on the result of the text filter, so both must pass.
                if (brandFilterId == -1) it else it.filter { b -> b.categoryId == brandFilterId }
            }

        val rvItems = view?.findViewById<EasyRecyclerView>(ViewIds.recyclerView)
        // Hides the card list when no brand passes the filters.
        rvItems?.isVisible = filteredBrands.isNotEmpty()

        if (::adapter.isInitialized) adapter.run {
            clear()
            addAll(filteredBrands)
        }

        googleMap?.run {
            // clear existing markers
            clear()
            markers.clear()

            // build marker options for all brands
            for (brand in filteredBrands) {
                // A null coordinate makes the safe call yield null, and null != false is true, so
                // null and NaN are both skipped; the !! below therefore only sees real numbers.
                if (brand.lat?.isNaN() != false ||
                    brand.lng?.isNaN() != false
                ) continue

                // The title is the brand name, which onMarkerClick uses to find the matching card.
                // Favourites get their own icon, and only markers that addMarker actually returned
                // are kept.
                MarkerOptions()
                    .position(LatLng(brand.lat!!, brand.lng!!))
                    .title(brand.name)
                    .icon(
                        getBitmapDescriptor(
                            if (brand.isFavourite)
                                R.drawable.marker_brand_favorite
                            else
                                R.drawable.marker_brand
                        )
                    )
                    .let { addMarker(it) }?.let { markers.add(it) }
            }


            // The user marker is redrawn on every rebuild but is not added to markers.
            if (userLocation != null) {
                if (!userLocation.latitude.isNaN() && !userLocation.longitude.isNaN()) {
                    // add user location marker
                    MarkerOptions()
                        .position(LatLng(userLocation.latitude, userLocation.longitude))
                        .icon(getBitmapDescriptor(R.drawable.marker_my_location))
                        .let { addMarker(it) }
                }
            }

            // map all brands to LatLng objects
            var boundsBuilder: LatLngBounds.Builder? = null
            // Uses the same validity rule as the marker loop. The builder is created only when the
            // first valid point arrives, so it stays null, and the camera stays put, when no brand
            // has coordinates.
            filteredBrands
                .map {
                    val lat = it.lat
                    val lng = it.lng
                    if (lat == null || lat.isNaN() || lng == null || lng.isNaN()) null else LatLng(lat, lng)
                }
                // filter any nulls out
                .filterNotNull()
                .forEach {
                    // extend the bounds to include all the points
                    boundsBuilder = (boundsBuilder ?: LatLngBounds.Builder()).include(it)
                }

            // Padding is 25 dp converted to pixels with the system density; for example, density
            // 2.0 gives 50 px.
            boundsBuilder?.let { builder ->
                // move camera to bounds position
                this@BrandMapFragment.googleMap?.animateCamera(
                    CameraUpdateFactory.newLatLngBounds(
                        builder.build(),
                        // calculate padding around screen
                        (25 * Resources.getSystem().displayMetrics.density).toInt()
                    )
                )
            }
        }
    }

    /**
     * Passes lastLocation, which is null until a fix arrives. The result reaches handle through
     * the locationsLiveData observer set in onViewCreated.
     */
    private fun observeLocation() {
        viewModel.getBrandLocations(lastLocation)
    }

    /**
     * All shown callers pass true. With false, brands are requested at once using whatever
     * lastLocation holds.
     */
    private fun requestLocationPermissions(enabled: Boolean) {
        if (enabled) {
            // request location permission
            Dexter.withContext(requireContext())
                .withPermissions(ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION)
                .withListener(
                    object : MultiplePermissionsListener {
                        override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
                            // A null context means the fragment has detached, so the result is
                            // ignored.
                            val context = context ?: return
                            // This is set before the grant is checked, so rebuilds without brands retry
                            // observeLocation even after a denial.
                            locationRequested = true

                            // check if the permission beeing requested is granted to be used
                            if (report?.deniedPermissionResponses.isNullOrEmpty()) {
                                // user granted permission, read current location and present it
                                // triggers again the locations api with the current location
                                LocationLiveData(context).run {
                                    // The observer saves the fix, publishes it to
                                    // userLocationLiveData and then loads brands around it.
                                    observeOnce(Observer { location ->
                                        lastLocation = location
                                        viewModel.userLocationLiveData.value = Resource(location, Success)
                                        observeLocation()
                                    })
                                }
                            } else {
                                // permissions not granted; present location so we can move the camera
                                viewModel.userLocationLiveData.value = Resource(null, Success)
                                // locationRequested is already true at this point. With no brands
                                // loaded, updateMarkers also calls observeLocation, and the next
                                // line asks for brands once more.
                                moveCameraToLocation(enabled, true)
                                observeLocation()
                            }
                        }

                        // Continues the request straight away, without showing a rationale.
                        override fun onPermissionRationaleShouldBeShown(
                            permissions: List<PermissionRequest>?,
                            token: PermissionToken?
                        ) = token?.continuePermissionRequest() ?: Unit
                    }
                )
                .check()
        } else {
            observeLocation()
        }
    }

    /**
     * Clears the query, redraws unfiltered, then switches between the search bar and the map
     * controls and banner, moving keyboard focus to match.
     */
    fun setSearchVisible(visible: Boolean) {

        // reset search query
        searchQuery = ""
        // Setting the text also fires the text watcher, which stores the empty query and calls
        // moveCameraToLocation one more time.
        if (visible) view?.findViewById<CustomEditText>(ViewIds.searchEditText)?.setText(null)

        // move the camera to location
        moveCameraToLocation()

        // The safe cast leaves inputManager null when the service is missing or has a different
        // type, and the keyboard calls below are then skipped.
        val inputManager = activity
            ?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager

        view?.findViewById<ConstraintLayout>(ViewIds.searchLayout)?.isVisible = visible
        view?.findViewById<FloatingActionButton>(ViewIds.changeMapType)?.isVisible = !visible
        view?.findViewById<FloatingActionButton>(ViewIds.centerLocation)?.isVisible = !visible
        view?.findViewById<CardView>(ViewIds.bannerInfo)?.isVisible = !visible


        if (visible) {
            view?.findViewById<CustomEditText>(ViewIds.searchEditText)?.requestFocus()
            inputManager?.showSoftInput(
                view?.findViewById<CustomEditText>(ViewIds.searchEditText),
                InputMethodManager.SHOW_IMPLICIT
            )
        } else {
            view?.findViewById<CustomEditText>(ViewIds.searchEditText)?.clearFocus()
            inputManager?.hideSoftInputFromWindow(
                view?.findViewById<CustomEditText>(ViewIds.searchEditText)?.windowToken, 0
            )
        }

    }

    /**
     * Finds the first card whose name equals the marker title. If a card is found, the list
     * scrolls to it and it becomes the selected card; if not, the selection is cleared. All other
     * brand markers are then dimmed to half alpha.
     */
    override fun onMarkerClick(clickedMarker: Marker): Boolean {

        adapter.allData.indexOfFirst { (it as BrandLocation).name == clickedMarker.title }.let {
            if (it >= 0) view?.findViewById<EasyRecyclerView>(ViewIds.recyclerView)?.recyclerView?.scrollToPosition(
                it
            )
            // The list dims every card but this one (BrandViewHolder).
            adapter.selectedPosition = if (it >= 0) it else null
            // Rebinds every card so each one picks up the new selectedPosition.
            adapter.notifyDataSetChanged()
        }

        for (marker in markers) {
            if (clickedMarker == marker) {
                marker.setAlpha(1f)
            } else {
                marker.setAlpha(0.5f)
            }
        }

        // Returning true consumes the click, so the map does not apply its default marker
        // behaviour.
        return true
    }

    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap.apply {
            // Listeners are set before the permission request below, because that request starts
            // the first load.
            setOnMarkerClickListener(this@BrandMapFragment)

            // reset the alpha of all markers when the map is clicked
            setOnMapClickListener {
                // A tap on empty map restores full alpha on every brand marker and clears the card
                // selection.
                markers.forEach { it.setAlpha(1f) }
                adapter.selectedPosition = null
                adapter.notifyDataSetChanged()
            }
        }

        requireView().findViewById<FloatingActionButton>(ViewIds.changeMapType).setOnClickListener {
            // toggle between aerial view and default view
            this.googleMap?.run {
                // Satellite switches to normal; any other type switches to satellite.
                if (mapType == GoogleMap.MAP_TYPE_SATELLITE) mapType =
                    GoogleMap.MAP_TYPE_NORMAL
                else mapType = GoogleMap.MAP_TYPE_SATELLITE
            }
        }

        // Starts the first permission request and brand load once the map exists.
        requestLocationPermissions(true)

        requireView().findViewById<FloatingActionButton>(ViewIds.centerLocation).setOnClickListener {
            // Repeats the whole permission, location and load sequence.
            requestLocationPermissions(true)
        }

        requireView().findViewById<ImageButton>(ViewIds.clearSearch).setOnClickListener {
            // Clearing the text goes through the text watcher below, which restores the unfiltered
            // view.
            requireView().findViewById<CustomEditText>(ViewIds.searchEditText).setText(null)
        }

        requireView().findViewById<CustomEditText>(ViewIds.searchEditText).apply {
            setCursorColor(ContextCompat.getColor(context, R.color.pink))
        }


        requireView().findViewById<CustomEditText>(ViewIds.searchEditText).addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(s: Editable?) = Unit
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) =
                    Unit

                // Each edit stores the query and rebuilds the list and markers from brands, with
                // no new load.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    searchQuery = s?.toString().orEmpty()
                    moveCameraToLocation()
                }
            }
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

         super.onViewCreated(view, savedInstanceState)

        // setSearchVisible resets searchQuery in every case, so a recreated view keeps only the
        // search bar's visibility, not the query text.
        setSearchVisible(searchQuery.isNotBlank())

        // A new map fragment is created for each view. onMapReady arrives later, so until then
        // updates only affect the list.
        val mapFragment = SupportMapFragment()
        mapFragment.getMapAsync(this)
        childFragmentManager.beginTransaction()
            .replace(R.id.map, mapFragment)
            .commit()

        // This runs after setSearchVisible, so this condition decides the banner's first
        // visibility. The banner needs the pref unset, the remote flag equal to "1" and a
        // non-blank URL.
        requireView().findViewById<CardView>(ViewIds.bannerInfo).isVisible =
            !Prefs.getBoolean("infoBanner", false)
                && FirebaseRemoteConfig.getInstance().getString("intro_homepage_android") == "1"
                && FirebaseRemoteConfig.getInstance().getString("intro_home_url").isNotBlank()

        requireView().findViewById<CardView>(ViewIds.bannerInfo).setOnClickListener {
            val url = FirebaseRemoteConfig.getInstance().getString("intro_home_url")
            // Both URL checks must pass, otherwise the tap does nothing. After opening the URL,
            // the banner is hidden through the hide button's own listener.
            if (URLUtil.isValidUrl(url) && Patterns.WEB_URL.matcher(url).matches()) {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                requireView().findViewById<ImageButton>(ViewIds.hideBanner).performClick()
            }
        }

        requireView().findViewById<ImageButton>(ViewIds.hideBanner).setOnClickListener {
            requireView().findViewById<CardView>(ViewIds.bannerInfo).visibility = View.GONE
        }

        // Written on every view creation, so a later view creation finds the pref set and hides
        // the banner.
        Prefs.putBoolean("infoBanner", true)

        context?.let {
            BrandFavoriteAdapter(it) { }.apply {
                // Tapping a card opens BrandActivity for that brand.
                setOnItemClickListener { position ->
                    BrandActivity.start(
                        activity,
                        getItem(position) as BrandLocation
                    )
                }
                adapter = this
            }

            requireView().findViewById<EasyRecyclerView>(ViewIds.recyclerView).setLayoutManager(
                LinearLayoutManager(
                    it,
                    RecyclerView.HORIZONTAL,
                    false
                )
            )
            requireView().findViewById<EasyRecyclerView>(ViewIds.recyclerView).setAdapter(adapter)

            // Bound to the view lifecycle, so results stop arriving after the view is destroyed.
            // It is registered only when a context exists.
            viewModel.locationsLiveData.observe(viewLifecycleOwner) {
                handle(it)
            }
        }
    }

    /**
     * Each load replaces all brands, drops the category filter, then zooms to the user and fits
     * the bounds.
     * An empty load does not start another one.
     */
    private fun handle(resource: Resource<List<BrandLocation>>) {
        // orEmpty turns a null list into an empty one, so brands is never null.
        handleResource(resource) {
            brands = it.orEmpty()

            brandFilterId = -1

            moveCameraToLocation(true, false)
        }
    }

    /**
     * Returns null before the view is created or after it is destroyed.
     */
    fun findCachedViewById(id: Int): View? = view?.findViewById(id)

    override fun refresh() {
        // Reloads brands using the last known fix, or null if no fix has arrived yet.
        observeLocation()
    }
}
