/*
 * Turns a push data message into a SubscriptionStatus and passes it to the application's
 * repository. This happens only when the payload carries an expiry that still lies in the future;
 * anything else is just logged.
 */
package ro.cydabex.subscription.data.network.firebase

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson

import app.billing.SubscriptionStatus

import ro.cydabex.CydabexApplication
import org.joda.time.DateTime
import timber.log.Timber

class SubscriptionMessageService: FirebaseMessagingService() {
    override fun onMessageReceived(remoteMessage: RemoteMessage) {

        // Check if message contains a data payload.
        val data: Map<String, String> = remoteMessage.data
        if (data.isNotEmpty()) {

            Timber.d("onMessageReceived ${Gson().toJson(data)}")

            var result :SubscriptionStatus? = null

            // Without expiryTimeMillis no status is built, so result stays null and the message is
            // logged as invalid.
            if(data.containsKey("expiryTimeMillis")) {
                result = SubscriptionStatus().apply {

                    // FCM data values always arrive as strings
                    data["autoRenewing"]?.let { willRenew = it.toBoolean() }
                    data["expiryTimeMillis"]?.toLongOrNull()?.let { activeUntilMillisec = it }
                    // Only paymentState 2 sets isFreeTrial, while 1 or 2 sets isEntitlementActive.
                    // A missing or non-numeric value leaves both fields as the constructor set
                    // them.
                    data["paymentState"]?.toIntOrNull()?.let { state ->
                        isFreeTrial = state == 2
                        isEntitlementActive = state == 1 || state == 2
                    }
                }

            }


            if (result == null) {
                Timber.e("Invalid subscription data")
            }else {

                (application as CydabexApplication).apply {
                    // An already expired status is dropped: with an expiry of 1000 and now at
                    // 2000, nothing reaches the repository and only the debug log is written.
                    if ( result.activeUntilMillisec > DateTime.now().millis) {

                        repository.applyRemoteSubscription(result!!)
                    }else{
                        Timber.d("onMessageReceived " +
                                "the (result.activeUntilMillisec = ${result.activeUntilMillisec}  " +
                                "now=${DateTime.now().millis}")

                    }
                }

            }


        }

    }

}
