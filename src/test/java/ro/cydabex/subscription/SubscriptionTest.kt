/*
 * Tests the subscription paywall and its local cache. Before each test the singletons behind the
 * cache are cleared, and the repository's subscription list is observed into stored.
 * loginAndOpenHome logs in a student who has no subscription, makes the remote database require
 * payment and opens the paywall on tab 3. Tests then click the premium or restore buttons, add
 * test purchases through BillingClient, or push messages to the messaging service. They check the
 * acknowledged purchase, the stored status, the table rows and the started intents. Pricing is
 * checked by showing the subscription fragment for users in different cities.
 */
package ro.cydabex.subscription

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import app.auth.AccessToken
import app.auth.AuthViewModel
import app.auth.ViewIds
import app.auth.saveUser
import app.billing.SubscriptionRepository
import app.billing.SubscriptionStatus
import app.billing.data.local.LocalSubscriptionSource
import app.model.LoginRequest
import app.network.Resource
import app.network.ResourceStatus
import app.ui.fragments.SubscriptionFragment
import com.android.billingclient.api.BillingClient
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ro.cydabex.CydabexApplication
import ro.cydabex.ServerRule
import ro.cydabex.placeDevice
import ro.cydabex.student.activities.HomeActivity
import ro.cydabex.student.data.User
import ro.cydabex.subscription.data.disk.db.AppDatabase
import ro.cydabex.subscription.data.network.firebase.SubscriptionMessageService
import java.time.Duration
import java.util.concurrent.FutureTask

@RunWith(RobolectricTestRunner::class)
class SubscriptionTest {
    @get:Rule val server = ServerRule()
    /**
     * Read on each use, so it is always the application of the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication() as CydabexApplication
    /**
     * Latest value seen by the observer that freshCache registers; null until the first emission.
     */
    private var stored: List<SubscriptionStatus>? = null

    @Before fun freshCache() {
        // The subscription cache is made of process-wide singletons: each test gets its own
        for (owner in listOf(AppDatabase::class.java, LocalSubscriptionSource::class.java, SubscriptionRepository::class.java))
            // Nulls each class's static instance field by reflection, so the next access builds a
            // new object for this test's application.
            owner.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        // observeForever needs no lifecycle owner, so stored follows every change for the whole
        // test.
        app.repository.subscriptionsLiveData.observeForever(Observer { stored = it })
    }

    private fun loginAndOpenHome(): HomeActivity {
        // Ana has not paid: no subscription on the server
        server.server.setSubscriptionExpiry("ana.pop@student.example", 0)
        var result: Resource<AccessToken>? = null
        AuthViewModel(app).login(LoginRequest("ana.pop@student.example", "student123", null, null))
            .observeForever(Observer { if (it.status != ResourceStatus.Loading) result = it })
        server.await { result != null }
        // The remote database requires payment
        FirebaseDatabase.setTree(mapOf("subscription" to mapOf("subscriptionAndroid" to 1L)))
        placeDevice()
        // With the device placed, home waits for paymentRequired before tab 3 is selected, which
        // shows the payment fragment.
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        server.await { home.paymentRequired }
        (home.findViewById<AHBottomNavigation>(ViewIds.bottomNavigation)).currentItem = 3
        server.await { home.paymentFragment?.view != null }
        return home
    }

    @Test fun nonPayingStudentStaysBehindThePaywall() {
        val home = loginAndOpenHome()
        home.findViewById<TextView>(ViewIds.btn_subscription_premium).performClick()
        server.await { true }
        assertTrue(home.paymentFragment!!.isVisible)
        // The single stored status has activeUntilMillisec 0, matching the zero expiry set on the
        // server.
        assertEquals(0L, stored!!.single().activeUntilMillisec)
        home.onBackPressed()
        // Back removes the payment fragment.
        assertNull(home.paymentFragment)
    }

    @Test fun addedPurchaseIsAcknowledgedAndOpensTheTab() {
        val home = loginAndOpenHome()
        home.findViewById<TextView>(ViewIds.btn_subscription_premium).performClick()
        // The purchase is added only after the premium click, as an update that arrives while the
        // paywall is open.
        val purchase = BillingClient.addTestPurchase("one_month_trial_subscription")
        // The purchase update is registered half a second later
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        server.await { home.paymentFragment == null }
        // The server must get exactly one acknowledgement, carrying this purchase's token.
        assertEquals(purchase.purchaseToken, server.server.acknowledgedPurchases().single()["purchaseToken"])
        val status = stored!!.single()
        // After the purchase the expiry lies in the future and the entitlement is active, and the
        // tab stays at 3 once the paywall is gone.
        assertTrue(status.activeUntilMillisec > System.currentTimeMillis() && status.isEntitlementActive)
        assertEquals(3, home.findViewById<AHBottomNavigation>(ViewIds.bottomNavigation).currentItem)
    }

    @Test fun restoreOpensTheStorePageOfTheOwnedSubscription() {
        // Added before login, so the subscription is already owned when restore is pressed.
        BillingClient.addTestPurchase("three_months_trial_subscription")
        val home = loginAndOpenHome()
        home.findViewById<TextView>(ViewIds.btn_restore_purchase).performClick()
        server.await { true }
        val store = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        // The store link names the owned SKU and the package.
        assertEquals("https://play.google.com/store/account/subscriptions?sku=three_months_trial_subscription&package=ro.cydabex", store.dataString)
        // Restore leaves the paywall showing.
        assertTrue(home.paymentFragment!!.isVisible)
    }

    @Test fun priceFollowsTheUsersCity() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Attaching the billing lifecycle to a host that is already set up starts it; the await
        // then waits for SKU details.
        host.lifecycle.addObserver(app.billingClientLifecycle)
        server.await { app.billingClientLifecycle.skusWithSkuDetails.value != null }
        fun price(city: String): String {
            // Stores a user that has only a city, which the new fragment reads to choose its
            // price.
            saveUser(User(city = city))
            val fragment = SubscriptionFragment()
            // commitNow builds the view at once, so the price can be read straight away.
            host.supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commitNow()
            return fragment.requireView().findViewById<TextView>(ViewIds.tv_subscription_price).text.toString()
        }
        assertEquals("6.99 " + host.getString(ro.cydabex.R.string.lbl_price_unit), price("Timisoara"))
        // Different cities give different prices: 6.99 for Timisoara and 17.99 for Constanta.
        assertTrue(price("Constanta").startsWith("17.99 "))
        // A city with no SKU shows the fallback price
        assertTrue(price("Iasi").startsWith("6.99 "))
    }

    @Test fun pushStoresOnlyAFutureExpiryWithItsPaymentState() {
        val service = Robolectric.buildService(SubscriptionMessageService::class.java).create().get()
        // Builds a push whose data carries expiry, payment state and auto-renew.
        fun push(expiry: Long, paymentState: String) = service.onMessageReceived(RemoteMessage.Builder("app")
            .addData("expiryTimeMillis", expiry.toString()).addData("paymentState", paymentState)
            .addData("autoRenewing", "true").build())
        push(System.currentTimeMillis() - 1000, "1")
        // An expiry one second in the past must store nothing; the table is read directly, because
        // a write that never happens gives the observer nothing to wait for.
        assertEquals(0, storedRows())
        val future = System.currentTimeMillis() + 86_400_000
        // Payment state 2 with an expiry one day ahead must be stored as a free trial that is
        // active and will renew.
        push(future, "2")
        server.await { stored?.isNotEmpty() == true }
        val status = stored!!.single()
        assertEquals(future, status.activeUntilMillisec)
        assertTrue(status.isFreeTrial && status.isEntitlementActive && status.willRenew)
    }

    /** Rows in the table once the cache's pending writes (one writer thread) are done. */
    private fun storedRows(): Int = FutureTask {
        AppDatabase.getInstance(app).query("SELECT * FROM subscriptions", null).use { it.count }
    }.also { app.repository.localDataSource.executor.execute(it) }.get()
}
