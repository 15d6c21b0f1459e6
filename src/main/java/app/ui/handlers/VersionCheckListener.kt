/*
 * Reacts to the remote configuration that HomeActivity reads from the Firebase Realtime Database.
 * On each change it compares the installed version name with the latest store version, part by
 * part between the dots. It passes an outdated flag to UpdateDialogObserver through a new
 * LiveData. It then sets paymentRequired from the subscription entry, and it selects the fourth
 * bottom tab when the activity was opened with the parent-dialog flag and payment is required.
 */
package app.ui.handlers

import androidx.lifecycle.MutableLiveData
import app.auth.ViewIds
import app.network.Resource
import app.network.ResourceStatus
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import ro.cydabex.student.activities.HomeActivity
import ro.cydabex.student.data.CydabexDatabaseConfig
import timber.log.Timber

class VersionCheckListener(private val activity: HomeActivity)
    : ValueEventListener {
    override fun onCancelled(error: DatabaseError) {
        // A read failure is only logged. No version check runs and the payment flag is not
        // updated.
        Timber.e("Failed to read value. " + error.toException())
    }

    override fun onDataChange(dataSnapshot: DataSnapshot) {
        Timber.d("Value is: " + dataSnapshot)
        // The snapshot is mapped onto CydabexDatabaseConfig. A missing node gives null, which
        // makes latestVersion and paymentToken null below.
        val dbConfig = dataSnapshot.getValue(CydabexDatabaseConfig::class.java)
        // userViewModel is lateinit; reading it fails if HomeActivity has not set it up yet
        activity.userViewModel
        val packageInfo = activity.packageManager.getPackageInfo(
            activity.packageName, 0)
        val current: String = packageInfo.versionName
        val latestVersion = dbConfig?.store?.get("latestVersionGoogle")
        val liveData = MutableLiveData<Resource<Boolean>>()
        liveData.value = try {
            val latest:String = latestVersion ?: ""
            // Trailing empty parts are dropped. An empty latest version becomes an empty array, so
            // sharedLength is 0 and the lengths alone decide the result.
            val arrayCurrent = current.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()
            val arrayLatest = latest.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()
            val sharedLength = if(arrayCurrent.size < arrayLatest.size)
                arrayCurrent.size else arrayLatest.size
            var currSign = 0
            var mismatch = false
            // Example: with current 1.2.3 and latest 1.10, index 1 differs, and comparing 2 with
            // 10 as integers gives -1, so the app is outdated. A non-numeric part makes
            // Integer.valueOf throw, and the catch turns that into not outdated.
            for(i in 0 until sharedLength) {
                if(arrayCurrent[i] != arrayLatest[i]) {
                    currSign = Integer.signum(Integer.valueOf(arrayCurrent[i])
                        .compareTo(Integer.valueOf(arrayLatest[i])))
                    mismatch = true
                    break
                }
            }
            if(!mismatch) {
                // When the shared parts are equal, the longer version counts as newer. 1.2 against
                // 1.2.0 gives signum(2 - 3) = -1, which means outdated. Against an empty latest
                // version the sign is positive, which means not outdated.
                currSign = Integer.signum(arrayCurrent.size - arrayLatest.size)
            }
            // If latest version number is larger than on-device version, app is outdated
            Resource(currSign < 0, ResourceStatus.Success)
        } catch (e:Exception) /* unparsable version numbers: treat the app as up to date */ {
            Resource(false, ResourceStatus.Success)
        }
        // The value is already set, so the observer receives it once the activity is at least
        // started. Every data change adds another observer with its own LiveData.
        liveData.observe(activity, UpdateDialogObserver(activity))
        val paymentToken = dbConfig?.subscription?.get("subscriptionAndroid")
        // True only when the subscription entry equals 1 as a Long. A null or any other value
        // means no payment is required.
        activity.paymentRequired = !(paymentToken == null || paymentToken != 1.toLong())
        // When opened with the parent-dialog flag and a subscription is required, switch to the fourth tab
        if(activity.intent.getBooleanExtra(
                "key.should.show.parent.dialog", false)) {
            if(activity.paymentRequired) {
                val navigation = activity.findViewCached(ViewIds.bottomNavigation) as AHBottomNavigation
                navigation.currentItem = 3
            }
        }
    }
}
