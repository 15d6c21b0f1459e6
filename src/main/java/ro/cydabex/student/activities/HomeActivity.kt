/*
 * Runs the student home screen: a pager whose four pages can't be swiped and are reached through a
 * bottom navigation bar, a header with user, card and notification buttons, and the Google Play
 * billing observers. onCreate must run first, because it sets the layout that every view getter
 * reads and creates the view models that onResume observes. A voucher returned by request 1000 is
 * either shown on its page or, when payment is required and no subscription is active, parked
 * while a subscription screen opens. Back presses walk a stack of earlier tabs before the default
 * back handling takes over, and onResume also decides whether to open the feedback screen.
 */
package ro.cydabex.student.activities

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.os.Handler

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationAdapter
import com.google.firebase.database.FirebaseDatabase

import app.ui.fragments.SubscriptionFragment
import app.ui.fragments.UpdateDialogFragment
import app.ui.fragments.Refreshable
import app.ui.handlers.VersionCheckListener
import app.ui.handlers.BuyEventObserver
import app.ui.handlers.PurchaseRegistrar
import app.ui.handlers.HomeTabListener
import app.ui.handlers.HomeUserObserver
import app.ui.handlers.BottomNavBadgeObserver
import app.ui.handlers.PurchaseUpdateObserver
import app.ui.handlers.PlayStoreSubscriptionsObserver
import app.ui.handlers.SubscriptionsChangeObserver
import app.ui.handlers.LoadingIndicatorObserver
import app.ui.handlers.BaseActivity
import app.ui.handlers.UserInfoBinder
import app.ui.handlers.BadgeCountBinder
import app.brand.adapters.TabPagerAdapter
import app.model.Voucher
import app.network.Resource
import app.student.viewmodel.NotificationsViewModel
import app.student.viewmodel.UserViewModel
import app.student.viewmodel.FilterViewModel
import app.billing.SubscriptionStatus
import app.billing.viewmodel.SubscriptionViewModel
import app.auth.handleActivityResource
import app.auth.ViewIds
import app.model.Notification
import com.android.billingclient.api.Purchase
import ro.cydabex.student.data.User
import ro.cydabex.student.views.CustomViewPager
import androidx.appcompat.widget.AppCompatImageView

import java.util.Calendar
import java.util.Stack


import org.joda.time.DateTime

import ro.cydabex.CydabexApplication
import ro.cydabex.R
import ro.cydabex.SplashActivity
import ro.cydabex.student.feedback.FeedbackActivity
import ro.cydabex.student.fragments.VoucherFragment
import ro.cydabex.subscription.billing.BillingClientLifecycle

import app.ui.handlers.HomeClickListener

class HomeActivity : BaseActivity(), UpdateDialogFragment.UpdateDialogListener {

    /**
     * Holds earlier tab indices; onBackPressed pops one per press and uses the default back
     * handling once the stack is empty.
     */
    @JvmField
    val pageHistory = Stack<Int>()
    /**
     * This class sets it false only while onBackPressed restores a tab, and it keeps its default
     * false in onCreate until navigation is set up.
     */
    @JvmField
    var ignoreTabSelection = false

    /**
     * Both fields ask for the same class with the default key, so ViewModelProvider returns one
     * shared instance to both.
     */
    lateinit var billingViewModel: SubscriptionViewModel
    lateinit var subscriptionViewModel: SubscriptionViewModel
    lateinit var userViewModel: UserViewModel
    lateinit var notificationViewModel: NotificationsViewModel
    lateinit var feedViewModel: FilterViewModel

    @JvmField
    var updateDialog: UpdateDialogFragment? = null
    /**
     * Non-null from when onActivityResult opens the subscription screen until the next back press
     * clears it.
     */
    @JvmField
    var paymentFragment: SubscriptionFragment? = null
    /**
     * The voucher flow treats a null status as expired, and it blocks a voucher only when
     * paymentRequired is true.
     */
    @JvmField
    var subscription: SubscriptionStatus? = null
    @JvmField
    var paymentRequired: Boolean = false
    /**
     * Voucher that onActivityResult parks when the subscription screen opens instead of the
     * voucher page.
     */
    @JvmField
    var pendingVoucher: Voucher? = null
    lateinit var billingClientLifecycle: BillingClientLifecycle
    /**
     * Kept so onDestroy can detach this same listener instance from the database root.
     */
    private var versionCheckListener: VersionCheckListener? = null

    /**
     * Each getter calls findViewCached on every access, so all of them need the layout that
     * onCreate sets.
     */
    private val bottomNavigation get() = findViewCached(ViewIds.bottomNavigation) as AHBottomNavigation
    private val viewPager get() = findViewCached(ViewIds.viewPager) as CustomViewPager
    private val userImageView get() = findViewCached(ViewIds.userImageView) as AppCompatImageView
    private val cardButton get() = findViewCached(ViewIds.cardButton) as AppCompatImageView
    private val notificationButton get() = findViewCached(ViewIds.notificationButton) as AppCompatImageView

    /** The header's user observer; UserInfoBinder reads the activity from it. */
    abstract class UserObserver(@JvmField val activity: HomeActivity) : Observer<Resource<User?>>

    /** The notification badge's observer; BadgeCountBinder reads the activity from it. */
    abstract class NotificationsObserver(@JvmField val activity: HomeActivity) : Observer<Resource<List<Notification>>>

    /**
     * The no-argument Handler binds to the calling thread's Looper, so the caller's thread must
     * have one; PurchaseRegistrar then runs on that thread about half a second later.
     */
    fun registerPurchasesDelayed(purchases: List<Purchase>) {
        Handler().postDelayed(PurchaseRegistrar(this, purchases), 500L)
    }

    fun showVoucher(voucher: Voucher) {
        // Selects bottom tab index 3, then asks the pager for its page at position 2; if the
        // adapter is not a TabPagerAdapter or that page is not a VoucherFragment, the as? casts
        // give null and nothing scrolls.
        bottomNavigation.setCurrentItem(3)
        (viewPager.adapter as? TabPagerAdapter)
                .run { this?.getFragment(2) as? VoucherFragment }
                .also { fragment -> fragment?.scrollToVoucher(voucher) }
    }

    override fun onUpdate() {
        // Opens the store app's listing for this package; a device with no handler for the market
        // scheme throws ActivityNotFoundException and gets the web listing instead.
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "ro.cydabex")))
        } catch (exception: ActivityNotFoundException) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + "ro.cydabex")))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1000) {
            if (resultCode == Activity.RESULT_OK) {
                // A missing voucher extra returns here, which also skips the page refresh below.
                val voucher = data?.getParcelableExtra<Voucher>("extra") ?: return
                // A null subscription counts as expiry time 0, so it reads as expired. Example:
                // with now at 2000, activeUntilMillisec 1000 and paymentRequired true parks the
                // voucher, while activeUntilMillisec 3000 shows it directly.
                if ((subscription?.activeUntilMillisec ?: 0L) <= DateTime.now().millis && paymentRequired) {
                    pendingVoucher = voucher
                    paymentFragment = SubscriptionFragment()
                    // The transaction goes on the back stack, so the first back press lets
                    // super.onBackPressed pop this screen.
                    supportFragmentManager.beginTransaction().run {
                        replace(R.id.payment_frame_layout, paymentFragment!!)
                        addToBackStack(null)
                        commit()
                    }
                } else {
                    showVoucher(voucher)
                }
            }
            // This runs for every result of request 1000, including cancellations. The cast throws
            // if the adapter is not a TabPagerAdapter, and pages that are not Refreshable
            // are skipped.
            viewPager.adapter.run { this as TabPagerAdapter }.apply {
                    for (pos in 0 until 4) {
                        val refreshable = getFragment(pos) as? Refreshable
                        refreshable?.refresh()
                    }
                }
        } else if (resultCode == Activity.RESULT_OK && requestCode == 10100) {
            // RESULT_OK from request 10100 restarts at the splash screen with CLEAR_TOP and the
            // parent-dialog extra set to false, then finishes this activity.
            val intent = Intent(this, SplashActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.putExtra("key.should.show.parent.dialog", false)
            startActivity(intent)
            finish()
        }
    }

    override fun onBackPressed() {
        // While the subscription screen is open the press goes to the default handling even if tab
        // history remains. The field is cleared first, so the next press walks the history again.
        if (pageHistory.empty() || paymentFragment != null) {
            paymentFragment = null
            super.onBackPressed()
            return
        }
        // The flag is lowered only for this tab change made in code and raised again right after
        // it.
        ignoreTabSelection = false
        bottomNavigation.setCurrentItem(pageHistory.pop())
        ignoreTabSelection = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)

        userViewModel = ViewModelProvider(this, SavedStateViewModelFactory(application, this)).get(UserViewModel::class.java)
        userViewModel.loadUser().observe(this, HomeUserObserver<Any>(this))
        userImageView.setOnClickListener(HomeClickListener(0, this))
        cardButton.setOnClickListener(HomeClickListener(1, this))
        notificationViewModel = ViewModelProvider(this).get(NotificationsViewModel::class.java)
        notificationButton.setOnClickListener(HomeClickListener(2, this))
        // With paging off, pages change only in code. An offscreen limit of 4 keeps neighboring
        // pages attached rather than recreated.
        viewPager.setPagingEnabled(false)
        viewPager.offscreenPageLimit = 4
        viewPager.adapter = TabPagerAdapter(supportFragmentManager)
        feedViewModel = ViewModelProvider(this).get(FilterViewModel::class.java)
        feedViewModel.filteredIds.observe(this, BottomNavBadgeObserver(this))
        // initializeNavigation selects item 2 while ignoreTabSelection still holds its default
        // false; the flag is raised only after that.
        initializeNavigation()
        ignoreTabSelection = true

        // The listener watches the whole database root and stays attached until onDestroy removes
        // it.
        val database = FirebaseDatabase.getInstance()
        val reference = database.reference
        val listener = VersionCheckListener(this)
        reference.addValueEventListener(listener)
        versionCheckListener = listener

        billingViewModel = ViewModelProvider(this).get(SubscriptionViewModel::class.java)
        subscriptionViewModel = ViewModelProvider(this).get(SubscriptionViewModel::class.java)

        // Google Play
        billingClientLifecycle = (getApplication() as CydabexApplication).billingClientLifecycle
        lifecycle.addObserver(billingClientLifecycle)
        billingClientLifecycle.purchaseUpdateEvent.observe(this, PurchaseUpdateObserver(this))
        billingViewModel.buyEvent.observe(this, BuyEventObserver(this))
        billingViewModel.playStoreSubscriptionsEvent.observe(this, PlayStoreSubscriptionsObserver(this))
        subscriptionViewModel.subscriptions.observe(this, SubscriptionsChangeObserver(this))
        subscriptionViewModel.loading.observe(this, LoadingIndicatorObserver(this))
    }

    override fun onDestroy() {
        // The database would otherwise keep calling a listener that holds this destroyed activity.
        versionCheckListener?.let { FirebaseDatabase.getInstance().reference.removeEventListener(it) }
        super.onDestroy()
    }

    /**
     * Dismissing the update dialog needs no action here.
     */
    override fun onDismiss() {}
    override fun onResume() {
        super.onResume()
        // New observer objects are attached on each resume, and each binder is given its observer
        // so it can reach this activity.
        userViewModel.loadUser().observe(this, object : UserObserver(this) {
            override fun onChanged(resource: Resource<User?>?) {
                handleActivityResource(this@HomeActivity, resource, UserInfoBinder(this))
            }
        })
        notificationViewModel.getNotifications().observe(this, object : NotificationsObserver(this) {
            override fun onChanged(resource: Resource<List<Notification>>?) {
                handleActivityResource(this@HomeActivity, resource, BadgeCountBinder(this))
            }
        })

        // Open Feedback Activity
        val launchPref : SharedPreferences = getSharedPreferences("cydabex",0)
        val rateStatus = launchPref.getInt("rate.status",0)
        val countStatus = launchPref.getInt("rate.count",0)
        var inUseSince = launchPref.getLong("rate.inUseSince",0)
        if(inUseSince == 0L){
            val now = Calendar.getInstance()
            val editor = launchPref.edit()
            editor.putLong("rate.inUseSince",now.timeInMillis)
            editor.commit()
            inUseSince = now.timeInMillis
        }
        // A rate.status of 2 stops the prompt. Otherwise it opens when first use is at least two
        // days back and rate.count is at least 5. Example: with first use at 09:00 on day 1 and a
        // count of 5, a resume at 09:00 on day 3 opens it, while one at 08:59 does not.
        if(rateStatus != 2){
            val inUseCal = Calendar.getInstance()
            inUseCal.timeInMillis = inUseSince
            val inUseBy = Calendar.getInstance()
            inUseBy.add(Calendar.DATE, -2)
            if(inUseCal.timeInMillis <= inUseBy.timeInMillis && countStatus >= 5){
                startActivity(Intent(this,FeedbackActivity::class.java))
            }

        }

    }

    private fun initializeNavigation() {
        val navigationAdapter = AHBottomNavigationAdapter(this, R.menu.menu_bottom_navigation)
        navigationAdapter.setupWithBottomNavigation(bottomNavigation)
        // Inactive and accent colors are both blue, so the selected tab differs from the others
        // only by its title, which shows only when active, and by its 14sp title against 10sp.
        bottomNavigation.titleState = AHBottomNavigation.TitleState.SHOW_WHEN_ACTIVE_FORCE
        bottomNavigation.inactiveColor = ContextCompat.getColor(this, R.color.blue)
        bottomNavigation.accentColor = ContextCompat.getColor(this, R.color.blue)

        bottomNavigation.setTitleTextSizeInSp(14f, 10f)
        bottomNavigation.setOnTabSelectedListener(HomeTabListener(this))
        // Item 2 is the tab selected at startup.
        bottomNavigation.setCurrentItem(2)
    }

    companion object {
        /** Opens home; with showParentDialog a required subscription opens its tab. */
        @JvmStatic
        fun start(activity: Activity, showParentDialog: Boolean) {
            // The flag travels as an extra in the intent that starts this activity.
            val intent = Intent(activity, HomeActivity::class.java)
            intent.putExtra("key.should.show.parent.dialog", showParentDialog)
            activity.startActivity(intent)
        }
    }
}
