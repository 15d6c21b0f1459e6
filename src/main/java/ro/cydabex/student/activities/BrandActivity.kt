/*
 * Shows one brand location passed in by the caller, and lets the user toggle its favourite state,
 * share its text and pick one of its vouchers. start launches the screen for a result with request
 * code 1000 and puts the location under "extra". onCreate reads the location back, fills the
 * header views and wires the back and description cards to BrandClickListener. Vouchers are
 * fetched on an IO coroutine into voucherViewModel and drawn through the observed filteredItems.
 * Tapping a voucher returns it to the caller with RESULT_OK under the same "extra" key and closes
 * the screen.
 */
package ro.cydabex.student.activities

import app.auth.handleResource
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.auth.GlideApp
import app.auth.ViewIds
import app.auth.handleActivityResource
import app.brand.adapters.VoucherAdapter
import app.ui.handlers.BaseActivity
import app.ui.handlers.BrandListHandler
import app.ui.handlers.FavoriteToggleHandler
import app.model.BrandLocation
import app.student.viewmodel.BrandViewModel
import app.student.viewmodel.FilterViewModel
import app.student.viewmodel.fetchVouchers
import com.iambedant.text.OutlineTextView
import com.jude.easyrecyclerview.EasyRecyclerView
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ro.cydabex.R

class BrandActivity : BaseActivity() {

    /**
     * BrandClickListener with index 1 reads and flips this flag; false means the description has
     * not been expanded by a tap.
     */
    var descriptionExpanded = false

    lateinit var  brandViewModel : BrandViewModel
    lateinit var voucherViewModel : FilterViewModel

    companion object {
        @JvmStatic
        fun start(activity: FragmentActivity?, brandLocation: BrandLocation) {
            val intent = Intent(activity, BrandActivity::class.java).apply {
                putExtra("extra", brandLocation)
            }
            // When activity is null the intent is built but nothing starts; otherwise the result
            // reaches the caller's onActivityResult with code 1000.
            activity?.startActivityForResult(intent, 1000)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_brand)
        findViewById<AppCompatImageView>(ViewIds.backButton).setOnClickListener(BrandClickListener(0, this))
        findViewById<CardView>(ViewIds.description).setOnClickListener(BrandClickListener(1, this))
        brandViewModel = ViewModelProvider(this)[BrandViewModel::class.java]
        voucherViewModel = ViewModelProvider(this)[FilterViewModel::class.java]

        // The screen must be started through start so that this extra is present, because the
        // lines below dereference it directly.
        val brandLocation = intent.getParcelableExtra<BrandLocation>("extra")

        findViewById<OutlineTextView>(ViewIds.brandName).text = brandLocation.brand.toString()
        findViewById<TextView>(ViewIds.brandDescription).text = brandLocation.description

        GlideApp.with(this)
            .load(brandLocation.image)
            .placeholder(R.drawable.default_image_fav)
            .error(R.drawable.default_image_fav)
            .into(findViewById<AppCompatImageView>(ViewIds.imageView))

        findViewById<AppCompatImageView>(ViewIds.favIcon).setImageResource(
            if (brandLocation.isFavourite) R.drawable.ic_favorite_icon_fav else R.drawable.ic_card_icon_favorite
        )
        findViewById<AppCompatImageView>(ViewIds.favIcon).setOnClickListener {

            // Each tap calls toggleFavorite again and attaches a new observer, bound to this
            // activity's lifecycle, to the LiveData it returns.
            brandViewModel.toggleFavorite(brandLocation).observe(
                this,
                Observer { handleActivityResource(this, it,
                    FavoriteToggleHandler(this, brandLocation)) })
        }
        findViewById<AppCompatImageView>(ViewIds.shareIcon).setOnClickListener {
            // The shared text is the brand, a newline, then the description.
            val text = "${brandLocation.brand}\n${brandLocation.description}"

            val shareIntent = Intent().apply {
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_TEXT, text)
                type = "text/plain"
            }
            startActivity(Intent.createChooser(shareIntent, "Send to"))
        }

        val adapter = VoucherAdapter(this)
        adapter.setOnItemClickListener(object : RecyclerArrayAdapter.OnItemClickListener {
            override fun onItemClick(i: Int) {
                val result = Intent()

                // The chosen voucher goes back under the same "extra" key that start used to send
                // the location in.
                result.putExtra("extra", adapter.getItem(i))

                setResult(RESULT_OK, result)

                // Going back after setResult finishes the activity, so the caller receives
                // RESULT_OK with the voucher.
                onBackPressedDispatcher.onBackPressed()
            }
        })

        findViewById<EasyRecyclerView>(ViewIds.recyclerView).layoutManager =LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        findViewById<EasyRecyclerView>(ViewIds.recyclerView).adapter = adapter

        val brandId = brandLocation.id
        // Without an id nothing is fetched, but filteredItems is still observed, so the list shows
        // whatever the view model already holds.
        if(brandId != null) {
            // Vouchers are loaded in the background and published through filteredItems
            voucherViewModel.refreshJob = CoroutineScope(Dispatchers.IO).launch {
                voucherViewModel.fetchVouchers(brandId)
            }
            // Both branches yield the same LiveData, so the observe call below applies either way.
            voucherViewModel.filteredItems
        } else {
            voucherViewModel.filteredItems
        }.observe(this, Observer {
            handleResource(it, BrandListHandler(adapter))
        })
    }
}
