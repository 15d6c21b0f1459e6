package ro.cydabex

import android.content.res.Configuration
import androidx.appcompat.app.AppCompatDelegate
import androidx.multidex.MultiDexApplication
import androidx.work.Configuration as WorkConfiguration
import app.billing.AppExecutors
import app.billing.SubscriptionRepository
import app.billing.data.local.LocalSubscriptionSource as LocalDataSource
import app.notifications.NoOpCompleteListener
import app.notifications.OsNotificationRecorder
import com.franmontiel.localechanger.LocaleChanger
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.tasks.TaskExecutors
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.onesignal.OneSignal
import com.pixplicity.easyprefs.library.Prefs
import java.util.Locale
import ro.cydabex.subscription.billing.BillingClientLifecycle
import ro.cydabex.subscription.data.disk.db.AppDatabase

/**
 * Locale, OneSignal, preferences and Remote Config are all set up once in onCreate, before any
 * activity starts. WorkManager (FCMRegistrationWorker) starts on its first use, with the default
 * configuration.
 */
class CydabexApplication : MultiDexApplication(), WorkConfiguration.Provider {
    private val executors = AppExecutors()

    val billingClientLifecycle: BillingClientLifecycle
        get() = BillingClientLifecycle.getInstance(this)

    val repository: SubscriptionRepository
        get() = SubscriptionRepository.getInstance(LocalDataSource.getInstance(executors.diskIO, AppDatabase.getInstance(this)), billingClientLifecycle)

    companion object {
        val supportedLocales = listOf(Locale("en", "US"), Locale("ro", "RO"))
    }

    override fun onCreate() {
        super.onCreate()

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)

        MapsInitializer.initialize(applicationContext)

        //Locale: the persisted locale if it is still supported, else the first system locale with a
        // supported match, else the first supported locale, en_US; the choice is persisted
        LocaleChanger.initialize(applicationContext, supportedLocales)

        //OneSignal
        OneSignal.startInit(this)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .setNotificationReceivedHandler(OsNotificationRecorder())
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init()

        //Default preferences file
        Prefs.Builder()
                .setContext(this)
                .setMode(MODE_PRIVATE)
                .setPrefsName(packageName)
                .setUseDefaultSharedPreference(true)
                .build()

        //FireBase Remote Config
        val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        firebaseRemoteConfig.setConfigSettingsAsync(FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600L)
                .build())

        //Read the key/value entries of the defaults XML
        firebaseRemoteConfig.setDefaultsAsync(R.xml.xml_defaults)

        //Fetch with the stored minimum interval
        firebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(TaskExecutors.MAIN_THREAD, NoOpCompleteListener.instance)
    }

    override fun getWorkManagerConfiguration(): WorkConfiguration = WorkConfiguration.Builder().build()

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Re-applies the chosen locale after each configuration change so a system change does not
        // replace it.
        LocaleChanger.onConfigurationChanged()
    }
}
