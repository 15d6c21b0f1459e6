/*
 * Sets up app-wide services once per process: it picks and applies the app locale, starts
 * OneSignal, opens the preferences file and gives Remote Config its defaults from an XML resource
 * before fetching. The locale delegate stored in LocaleChanger.delegate is read again in
 * onConfigurationChanged, so onCreate must have run first, which the Application lifecycle
 * ensures. Billing state is exposed through getters that look up singletons on each access rather
 * than through fields.
 */
package ro.cydabex

import android.content.res.Configuration
import android.os.Build
import android.os.LocaleList
import android.util.Log
import androidx.appcompat.app.AppCompatDelegate
import androidx.multidex.MultiDexApplication
import androidx.work.Configuration as WorkConfiguration
import app.billing.AppExecutors
import app.billing.SubscriptionRepository
import app.billing.data.local.LocalSubscriptionSource
import app.notifications.NoOpCompleteListener
import app.notifications.OsNotificationRecorder
import com.franmontiel.localechanger.AppLocaleChanger
import com.franmontiel.localechanger.DefaultResolvedLocalePair
import com.franmontiel.localechanger.LocaleChanger
import com.franmontiel.localechanger.LocaleChangerDelegate
import com.franmontiel.localechanger.LocalePersistor
import com.franmontiel.localechanger.LocalePreference
import com.franmontiel.localechanger.LocaleResolver
import com.franmontiel.localechanger.UnsupportedLocaleException
import com.franmontiel.localechanger.matcher.LanguageMatchingAlgorithm
import com.franmontiel.localechanger.matcher.MatchingLocales
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.tasks.TaskExecutors
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.onesignal.OneSignal
import com.pixplicity.easyprefs.library.Prefs
import java.io.IOException
import java.util.Collections
import java.util.Locale
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import ro.cydabex.subscription.billing.BillingClientLifecycle
import ro.cydabex.subscription.data.disk.db.AppDatabase

/**
 * Locale, OneSignal, preferences and Remote Config are all set up once in onCreate, before any
 * activity starts.
 * WorkManager (FCMRegistrationWorker) starts on its first use, with the default configuration.
 */
class CydabexApplication : MultiDexApplication(), WorkConfiguration.Provider {
    /**
     * Shared executors; only the diskIO executor is used, handed to the local subscription source.
     */
    private val executors = AppExecutors()

    /**
     * Calls getInstance on every access; this class keeps no reference of its own.
     */
    val billingClientLifecycle: BillingClientLifecycle
        get() = BillingClientLifecycle.getInstance(this)

    /**
     * Wires the local source (disk executor plus app database) and the billing lifecycle into the
     * repository singleton on each access.
     */
    val repository: SubscriptionRepository
        get() = SubscriptionRepository.getInstance(LocalSubscriptionSource.getInstance(executors.diskIO, AppDatabase.getInstance(this)), billingClientLifecycle)

    companion object {
        // Order matters: index 0 (en-US) is the fallback when no system locale matches, so this
        // list must never be empty.
        val supportedLocales = listOf(Locale("en", "US"), Locale("ro", "RO"))
    }

    override fun onCreate() {
        super.onCreate()

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)

        MapsInitializer.initialize(applicationContext)

        //Locale: set up the locale delegate from the supported and system locales
        val context = applicationContext
        val preference = LocalePreference.PreferSupportedLocale
        val matchingAlgorithm = LanguageMatchingAlgorithm()
        val persistor = LocalePersistor(context)
        // On API 24 and up, this takes every user-preferred system locale in order; older versions
        // expose only the single default locale.
        val systemLocales: List<Locale> = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val localeList = LocaleList.getDefault()
            val locales = ArrayList<Locale>()
            for (i in 0 until localeList.size()) {
                locales.add(localeList.get(i))
            }
            locales
        } else {
            Collections.singletonList(Locale.getDefault())
        }
        val resolver = LocaleResolver(supportedLocales, systemLocales, matchingAlgorithm, preference)
        val appLocaleChanger = AppLocaleChanger(context)
        val localeDelegate = LocaleChangerDelegate(persistor, resolver, appLocaleChanger)
        // Must be set before onConfigurationChanged runs, which throws if the delegate is still
        // null.
        LocaleChanger.delegate = localeDelegate

        //Restore the persisted locale, if it is still supported
        val language = LocalePersistor.preferences.getString("language", "")
        // A missing or empty stored language means nothing was saved yet, so locale stays null and
        // the system locales are matched below.
        var locale: Locale? = if (!language.isNullOrEmpty()) {
            val country = LocalePersistor.preferences.getString("country", "")
            val variant = LocalePersistor.preferences.getString("variant", "")
            Locale(language, country, variant)
        } else {
            null
        }
        // A persisted locale the resolver rejects with UnsupportedLocaleException is dropped, and the system locales
        // are matched instead.
        if (locale != null) {
            try {
                // Maps the saved locale onto a supported one and makes it current.
                localeDelegate.currentLocale = localeDelegate.resolver.resolve(locale)
            } catch (e: UnsupportedLocaleException) {
                locale = null
            }
        }

        //Otherwise match the system locales against the supported ones and persist the result
        if (locale == null) {
            val localeResolver = localeDelegate.resolver
            val supported = localeResolver.supportedLocales
            val system = localeResolver.systemLocales
            var match: MatchingLocales? = null
            // The first system locale, in preference order, for which findMatch returns a
            // supported locale wins; for example, system [fr-FR, ro-RO] skips fr-FR and pairs
            // ro-RO with the supported ro-RO.
            for (systemLocale in system) {
                val supportedLocale = LanguageMatchingAlgorithm.findMatch(systemLocale, supported)
                if (supportedLocale != null) {
                    match = MatchingLocales(supportedLocale, systemLocale)
                    break
                }
            }
            val resolved = if (match != null) {
                // When the resolver's preference is the PreferSupportedLocale set above, the
                // supported locale is used; otherwise the matched system locale is used.
                DefaultResolvedLocalePair(match.supportedLocale, if (localeResolver.preference == preference) match.supportedLocale else match.systemLocale)
            } else {
                // With no match, both halves fall back to the first supported locale, en-US.
                DefaultResolvedLocalePair(localeResolver.supportedLocales[0], localeResolver.supportedLocales[0])
            }
            localeDelegate.currentLocale = resolved.resolvedLocale
            // Persists the supported half under the same keys read above, so the next start takes
            // the restore path instead of matching again.
            val editor = LocalePersistor.preferences.edit()
            editor.putString("language", resolved.supportedLocale.language)
            editor.putString("country", resolved.supportedLocale.country)
            editor.putString("variant", resolved.supportedLocale.variant)
            editor.apply()
        }
        // Applies the current locale in both paths, whether restored or newly matched.
        localeDelegate.appLocaleChanger.change(localeDelegate.currentLocale)

        //OneSignal
        OneSignal.startInit(this)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .setNotificationReceivedHandler(OsNotificationRecorder())
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init()

        //Default preferences file
        Prefs.initPrefs(this, packageName + "_preferences", 0)

        //FireBase Remote Config
        val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        // Cached values younger than 3600 s (one hour) are reused by fetchAndActivate below
        // instead of fetching again.
        firebaseRemoteConfig.setConfigSettingsAsync(FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600L)
                .build())

        //Read the key/value entries of the defaults XML
        val defaults = HashMap<String, String>()
        try {
            val resources = this.resources
            if (resources == null) {
                Log.e("FirebaseRemoteConfig",
                        "Could not find the resources of the current context while trying to set defaults from an XML.")
            } else {
                // Walks the parser events: START_TAG records the tag name, TEXT under key or value
                // stores it, and END_TAG of entry commits the pair. For example,
                // <entry><key>a</key><value>b</value></entry> yields defaults["a"] = "b".
                val xml = resources.getXml(R.xml.xml_defaults)
                var eventType = xml.eventType
                var tagName: String? = null
                var key: String? = null
                var value: String? = null
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    if (eventType == XmlPullParser.START_TAG) {
                        tagName = xml.name
                    } else if (eventType == XmlPullParser.END_TAG) {
                        if (xml.name == "entry") {
                            if (key != null && value != null) {
                                defaults[key] = value
                            } else {
                                Log.w("FirebaseRemoteConfig",
                                        "An entry in the defaults XML has an invalid key and/or value tag.")
                            }
                            // Resets after every entry, so a key from an incomplete entry never
                            // pairs with a later value.
                            key = null
                            value = null
                        }
                        // Clearing the tag on every END_TAG means text after a closing tag is not
                        // attributed to it.
                        tagName = null
                    } else if (eventType == XmlPullParser.TEXT && tagName != null) {
                        when (tagName) {
                            "key" -> key = xml.text
                            "value" -> value = xml.text
                            else -> Log.w("FirebaseRemoteConfig",
                                    "Encountered an unexpected tag while parsing the defaults XML.")
                        }
                    }
                    eventType = xml.next()
                }
            }
        } catch (e: XmlPullParserException) {
            Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e)
        } catch (e: IOException) {
            Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e)
        }
        // Runs even when parsing failed or found nothing, in which case an empty map is set.
        firebaseRemoteConfig.setDefaultsAsync(defaults as Map<String, Any>)

        //Fetch with the stored minimum interval, or always in developer mode
        firebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(TaskExecutors.MAIN_THREAD, NoOpCompleteListener.instance)
    }

    /**
     * Uses WorkManager's default settings.
     */
    override fun getWorkManagerConfiguration(): WorkConfiguration = WorkConfiguration.Builder().build()

    /**
     * After each configuration change, this applies the locale chosen in onCreate again, so the
     * app keeps that locale instead of the one in newConfig.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        val localeDelegate = LocaleChanger.delegate
                ?: throw IllegalStateException("LocaleChanger is not initialized. Please first call LocaleChanger.initialize")
        localeDelegate.appLocaleChanger.change(localeDelegate.currentLocale)
    }
}
