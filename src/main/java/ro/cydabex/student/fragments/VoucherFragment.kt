/*
 * Shows vouchers in a horizontal, one-card-at-a-time list, loads them for a location, narrows them
 * by category and availability, and records in preferences which vouchers the user has scrolled
 * to. onViewCreated builds the list, adapter, snapping and indicator. onStart observes the user's
 * location (only while none is held) and the brand categories. loadVouchersNear sends load results
 * to VoucherListHandler. filterVouchers rebuilds the adapter from the unfiltered vouchers field.
 * scrollToVoucher either jumps to a voucher or keeps it pending until a later filter pass.
 */
package ro.cydabex.student.fragments

import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.auth.getVouchersSeen
import app.auth.handleFragmentResource
import app.brand.adapters.VoucherGridAdapter
import app.model.Voucher
import app.student.viewmodel.BrandViewModel
import app.student.viewmodel.FilterViewModel
import app.student.viewmodel.loadAndCheckVouchers
import app.ui.fragments.CategoryChipsLoader
import app.ui.fragments.VoucherListHandler
import app.ui.fragments.VoucherLocationObserver
import com.pixplicity.easyprefs.library.Prefs
import com.google.gson.Gson
import com.jude.easyrecyclerview.EasyRecyclerView
import com.rbrooks.indefinitepagerindicator.IndefinitePagerIndicator
import ro.cydabex.R

class VoucherFragment : Fragment() {

    /**
     * While this is null, onStart observes the user's location; filterVouchers passes it to
     * loadVouchersNear when it reloads.
     */
    @JvmField
    var lastLocation: Location? = null
    @JvmField
    var vouchers: List<Voucher> = listOf()
    /**
     * Set when scrollToVoucher cannot find the voucher in the adapter. It is retried at the end of
     * each filterVouchers call and cleared once the voucher is found.
     */
    private var pendingVoucher: Voucher? = null
    /**
     * -1 means no category filter; any other value is matched against Voucher.categoryId.
     */
    @JvmField
    var categoryFilter = -1
    @JvmField
    var availableOnly = false
    /**
     * Assigned in onViewCreated; calling filterVouchers before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adapter: VoucherGridAdapter

    /**
     * Both view models are activity-scoped, so they are shared with the activity's other fragments
     * and outlive this fragment's view.
     */
    private val voucherViewModel: FilterViewModel by activityViewModels()

    private val locationViewModel: BrandViewModel by activityViewModels()

    fun loadVouchersNear(location: Location?) {
        voucherViewModel.loadAndCheckVouchers(location)
        // The observer is tied to viewLifecycleOwner, so it stops when the view is destroyed; a
        // reload replaces the one before.
        voucherViewModel.itemsLiveData.removeObservers(viewLifecycleOwner)
        voucherViewModel.itemsLiveData.observe(
            viewLifecycleOwner,
            Observer {
                handleFragmentResource(this, it, VoucherListHandler(this))
            }
        )
    }

    fun scrollToVoucher(voucher: Voucher) {
        // Looks the voucher up by id in the adapter's data, so the index stays right after
        // filtering; it is null if the adapter is not a VoucherGridAdapter.
        val targetIndex = (view!!.findViewById<EasyRecyclerView>(R.id.recyclerView).adapter as? VoucherGridAdapter)
            ?.allData?.indexOfFirst { it.id == voucher.id }

        if (targetIndex != null && targetIndex != -1) {
            pendingVoucher = null
            view!!.findViewById<EasyRecyclerView>(R.id.recyclerView).recyclerView.scrollToPosition(targetIndex)
        } else {
            pendingVoucher = voucher
        }
    }

    fun filterVouchers(loadIfEmpty: Boolean = true) {
        // With an empty source list this reloads instead of filtering. Passing false lets an empty
        // list simply clear the adapter.
        if (vouchers.isEmpty() && loadIfEmpty)
            return loadVouchersNear(lastLocation)
        var newList = vouchers
        // The filters are applied in turn. For example, 10 vouchers with 4 in category 2 leave 4,
        // and the availability check may narrow those further.
        if (categoryFilter != -1)
            newList = newList.filter { it.categoryId == categoryFilter }
        if (availableOnly)
            newList = newList.filter { it.isExhausted() }
        // Clearing before adding replaces the shown list rather than appending to it.
        adapter.clear()
        adapter.addAll(newList)
        // The new data may now contain a voucher that an earlier scroll request could not find.
        pendingVoucher?.also {
            scrollToVoucher(it)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_voucher, container, false)
    }

    fun findCachedView(id: Int): View? = view?.findViewById(id)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        if (lastLocation == null) {
            locationViewModel.userLocationLiveData.observe(
                viewLifecycleOwner,
                VoucherLocationObserver(
                    this@VoucherFragment
                )
            )
        }
        // The categories are observed on every start, bound to the view's lifecycle so old
        // observers end with the view.
        locationViewModel.getBrandCategories().observe(
            viewLifecycleOwner,
            Observer {
                handleFragmentResource(this, it, CategoryChipsLoader(this))
            }
        )

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<EasyRecyclerView>(R.id.recyclerView).layoutManager =
            object : LinearLayoutManager(context, HORIZONTAL, false) {
                // Each card takes 72% of the list width so the next one peeks in
                override fun checkLayoutParams(lp: RecyclerView.LayoutParams?): Boolean {
                    // For a 1000 px wide list each card is 720 px wide. Returning true accepts
                    // every item's params after resizing them.
                    lp?.width = (width * 0.72).toInt()
                    return true
                }
            }
        adapter = VoucherGridAdapter(
            view.findViewById<EasyRecyclerView>(R.id.recyclerView).context
        )
        view.findViewById<EasyRecyclerView>(R.id.recyclerView).adapter = adapter
        // Makes a fling stop with exactly one card snapped into place.
        val snapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(view.findViewById<EasyRecyclerView>(R.id.recyclerView).recyclerView)

        val indicator = view.findViewById<IndefinitePagerIndicator>(R.id.recyclerViewIndicator)
        indicator.attachToRecyclerView(view.findViewById<EasyRecyclerView>(R.id.recyclerView).recyclerView)

        // Remember every voucher the user has scrolled to
        view.findViewById<EasyRecyclerView>(R.id.recyclerView).addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            // Kept per listener so small scrolls within the same card do not repeat the preference
            // check.
            var lastPosition = -1
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
                val position = layoutManager.findFirstVisibleItemPosition()
                val adapter = recyclerView.adapter as? VoucherGridAdapter ?: return
                // findFirstVisibleItemPosition returns -1 when nothing is laid out, which the
                // lower bound rejects.
                if (position != lastPosition && position >= 0 && position < adapter.allData.size) {
                    val voucher = adapter.getItem(position) ?: return
                    // The id check stops duplicates from being stored; the full list is read,
                    // appended to and written back as JSON each time.
                    if (voucher.id !in getVouchersSeen().orEmpty()) {
                        val newSeen = getVouchersSeen().orEmpty().toMutableList()
                        newSeen.add(voucher.id)
                        Prefs.putString("vouchers_seen", Gson().toJson(newSeen))
                        voucherViewModel.filteredIds
                    }
                    lastPosition = position
                }
            }
        })
    }

}
