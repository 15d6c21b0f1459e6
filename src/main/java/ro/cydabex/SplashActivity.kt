/*
 * Shows a splash layout, then after 700 ms sends the user on: to login without an auth token;
 * otherwise, after tagging OneSignal with the user's city, to the scan screen for CTP or partner
 * users and to home for everyone else. A logged-in user not yet flagged as FCM-registered first
 * waits for the Firebase instance ID, and its token is queued for registration by a worker.
 * Pending navigation is cancelled in onDestroy.
 */
package ro.cydabex

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import app.ui.handlers.BaseActivity
import app.auth.getUser as storedUser
import app.auth.hasAuthToken
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.TaskExecutors
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.InstanceIdResult
import com.onesignal.OneSignal
import com.pixplicity.easyprefs.library.Prefs
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber
import ro.cydabex.student.activities.HomeActivity
import ro.cydabex.subscription.firebase.FCMRegistrationWorker
import ro.cydabex.vendor.activities.ScanActivity

class SplashActivity : BaseActivity() {
    /**
     * Bound to the main thread's looper, because the activity is constructed there.
     */
    private val handler = Handler()
    private val navigateRunnable = Runnable {
        if (hasAuthToken()) {
            //OneSignal
            storedUser()?.run {
                universityCenter?.let { city ->
                    try {
                        // Tags this device with the user's university centre so OneSignal can
                        // target it by city.
                        OneSignal.sendTags(JSONObject().put("city", city))
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            }

            if (storedUser()?.isCtp == true || storedUser()?.isPartner == true) {
                ScanActivity.launch(this, true, -1)
                finish()
            } else {
                // Forwards the flag that start() put in the launching intent.
                HomeActivity.start(this, intent.getBooleanExtra("key.should.show.parent.dialog", false))
                finish()
            }
        }
        else {
            LoginActivity.start(this)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_splash)

        // This class never sets the fcmRegistered flag; it only reads it.
        if (hasAuthToken() && Prefs.getBoolean("fcmRegistered", false) != true) {
            FirebaseInstanceId.getInstance().instanceId
                    .addOnCompleteListener(TaskExecutors.MAIN_THREAD, OnCompleteListener<InstanceIdResult> { task ->
                        handler.postDelayed(navigateRunnable, 700)

                        Timber.d("Firebase getInstanceId -> onComplete() successful=${task.isSuccessful}")

                        if (!task.isSuccessful) {
                            Timber.e("Firebase getInstanceId failed: " + task.exception?.message)
                            return@OnCompleteListener
                        }

                        val result = task.result
                        if (result != null) {
                            val token = result.token

                            Timber.d("Firebase getInstanceId enqueue FCMRegistrationGCWorker with token=$token")
                            FCMRegistrationWorker.enqueueRegistration(applicationContext, token)
                        }
                    })
        } else {
            handler.postDelayed(navigateRunnable, 700)
        }
    }

    override fun onDestroy() {
        // Stops a pending navigation from launching screens after this activity is gone.
        handler.removeCallbacks(navigateRunnable)
        super.onDestroy()
    }

    companion object {
        fun start(activity: Activity, shouldShowParentDialog: Boolean = false) {
            val intent = Intent(activity, SplashActivity::class.java)
            // If a SplashActivity is already in the task, the activities above it are cleared.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.putExtra("key.should.show.parent.dialog", shouldShowParentDialog)
            activity.startActivity(intent)
        }
    }
}
