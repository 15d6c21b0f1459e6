/*
 * A JUnit rule that starts an ApiServer on a system-chosen port before each test. It publishes the
 * server's base URL in the cydabex.server system property for the app's HTTP clients and resets
 * BillingClient and FirebaseDatabase, then stops the server after the test. Tests reach the
 * running server through server and wait for background results with await.
 */
package ro.cydabex

import android.os.Looper
import com.android.billingclient.api.BillingClient
import com.google.firebase.database.FirebaseDatabase
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import stub.server.ApiServer

/**
 * Starts the server stand-in for one test and points the app's HTTP clients at it.
 */
class ServerRule : ExternalResource() {
    lateinit var server: ApiServer

    override fun before() {
        server = ApiServer.start(0)
        System.setProperty("cydabex.server", server.baseUrl())
        BillingClient.resetForTest()
        FirebaseDatabase.resetForTest()
    }

    // The setting stays on this machine after the test, so a call still running then fails here.
    override fun after() = server.stop()

    /** Runs the main looper until the condition holds (the app's calls run on background threads). */
    fun await(condition: () -> Boolean) {
        // Gives up after 30 seconds with IllegalStateException "timed out". The condition is
        // checked right after each idle, so one already true returns without sleeping, and the 20
        // ms sleep gives background threads time to post results.
        val end = System.currentTimeMillis() + 30_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }
}
