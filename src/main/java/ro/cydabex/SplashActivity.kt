package ro.cydabex

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import app.ui.handlers.BaseActivity
import app.core.getUser
import app.core.hasAuthToken
import com.google.firebase.iid.FirebaseInstanceId
import d.j.a.c.n.c
import d.j.c.q.r_2
import d.j.c.v.e_2
import d.q.f2
import org.json.JSONException
import org.json.JSONObject
import ro.cydabex.student.activities.HomeActivity
import ro.cydabex.subscription.firebase.FCMRegistrationWorker
import ro.cydabex.vendor.activities.ScanActivity

class SplashActivity : BaseActivity() {
    private val handler = Handler()
    /**
     * Each branch finishes the splash so it does not stay in the back stack.
     */
    private val navigateRunnable = Runnable {
        if (hasAuthToken()) {
            //OneSignal
            getUser()?.run {
                universityCenter?.let { city ->
                    if (!f2.I("sendTag()")) {
                        try {
                            f2.F(JSONObject().put("city", city), null)
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }

                    }
                }
            }

            // CTP and partner users go to scanning, all other logged-in users to home.
            if (getUser()?.isCtp == true || getUser()?.isPartner == true) {
                ScanActivity.start(this)
                finish()
            } else {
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

        // Registration runs only for logged-in users whose stored flag is anything but true.
        if (hasAuthToken() && e_2.F0("fcmRegistered", true) != true) {
            FirebaseInstanceId.f().g()
                    .n(d.j.a.c.n.j_2.a, c<r_2> { task ->
                        handler.postDelayed(navigateRunnable, 700)

                        x.a.a.a("Firebase getInstanceId -> onComplete() successful=${task.k()}")

                        if (!task.k()) {
                            x.a.a.b("Firebase getInstanceId failed: " + task.g()?.message)
                            return@c
                        }

                        val result = task.h()
                        if (result != null) {
                            val token = result.a()

                            x.a.a.a("Firebase getInstanceId enqueue FCMRegistrationGCWorker with token=$token")
                            FCMRegistrationWorker.enqueue(applicationContext, token)
                        }
                    })
        } else {
            handler.postDelayed(navigateRunnable, 700)
        }
    }

    override fun onDestroy() {
        // Drops pending navigation so a destroyed splash does not start another activity.
        handler.removeCallbacks(navigateRunnable)
        super.onDestroy()
    }

    companion object {
        fun start(activity: Activity, shouldShowParentDialog: Boolean = false) {
            val intent = Intent(activity, SplashActivity::class.java)
            // An existing SplashActivity in the task has the activities above it cleared.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.putExtra("key.should.show.parent.dialog", shouldShowParentDialog)
            activity.startActivity(intent)
        }
    }
}
