package ro.cydabex

import android.content.res.Configuration
import android.os.Build
import android.os.LocaleList
import android.text.TextUtils
import android.util.Log
import app.billing.AppExecutors
import app.billing.SubscriptionRepository
import app.billing.data.local.LocalSubscriptionSource as LocalDataSource
import app.notifications.NoOpCompleteListener
import app.core.common.NotificationOpenedHandler
import d.j.c.v.e_2
import d.q.f2
import java.io.IOException
import java.util.Collections
import java.util.Locale
import l.t.b
import l.z.t_2
import org.json.JSONException
import org.json.JSONObject
import org.xmlpull.v1.XmlPullParserException
import ro.cydabex.subscription.billing.BillingClientLifecycle
import ro.cydabex.subscription.data.disk.db.AppDatabase

/**
 * Locale, OneSignal, preferences and Remote Config are all set up once in onCreate, before any
 * activity starts.
 */
class CydabexApplication : b() {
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

        l.b.k.j_2.l(true)

        d.j.a.c.j.b.a(applicationContext)

        //Locale: set up the locale delegate from the supported and system locales
        val context = applicationContext
        val preference = d.i.a.e_2.PreferSupportedLocale
        val matchingAlgorithm = d.i.a.h.a()
        val persistor = d.i.a.d_2(context)
        val systemLocales: List<Locale> = if (Build.VERSION.SDK_INT >= 24) {
            val localeList = LocaleList.getDefault()
            val locales = ArrayList<Locale>()
            for (i in 0 until localeList.size()) {
                locales.add(localeList.get(i))
            }
            locales
        } else {
            Collections.singletonList(Locale.getDefault())
        }
        val resolver = d.i.a.f(supportedLocales, systemLocales, matchingAlgorithm, preference)
        val appLocaleChanger = d.i.a.a(context)
        val localeDelegate = d.i.a.c(persistor, resolver, appLocaleChanger)
        // Stored so onConfigurationChanged can re-apply the locale; it throws while this is unset.
        t_2.b = localeDelegate

        //Restore the persisted locale, if it is still supported
        val language = d.i.a.d_2.a.getString("language", "")
        var locale: Locale? = if (!language.isNullOrEmpty()) {
            val country = d.i.a.d_2.a.getString("country", "")
            val variant = d.i.a.d_2.a.getString("variant", "")
            Locale(language, country, variant)
        } else {
            null
        }
        // A persisted locale the resolver rejects with d.i.a.g is dropped, and the system locales
        // are matched instead.
        if (locale != null) {
            try {
                localeDelegate.d = localeDelegate.b.a(locale)
            } catch (e: d.i.a.g) {
                locale = null
            }
        }

        //Otherwise match the system locales against the supported ones and persist the result
        if (locale == null) {
            val localeResolver = localeDelegate.b
            val supported = localeResolver.a_5
            val system = localeResolver.b
            var match: d.i.a.h.c? = null
            // System locales are tried in their list order, so the first one with a supported
            // match wins even if a later one matches too.
            for (systemLocale in system) {
                val supportedLocale = d.i.a.h.a.a(systemLocale, supported)
                if (supportedLocale != null) {
                    match = d.i.a.h.c(supportedLocale, systemLocale)
                    break
                }
            }
            // With PreferSupportedLocale, the supported locale is applied; otherwise the matching
            // system locale is. With no match, the first supported locale, en_US, is used for
            // both.
            val resolved = if (match != null) {
                d.i.a.b(match.a, if (localeResolver.d_5 == preference) match.a else match.b)
            } else {
                d.i.a.b(localeResolver.a_5[0], localeResolver.a_5[0])
            }
            localeDelegate.d = resolved.b
            val editor = d.i.a.d_2.a.edit()
            // Only the supported locale is persisted, so the next start takes the restore path
            // above.
            editor.putString("language", resolved.a.language)
            editor.putString("country", resolved.a.country)
            editor.putString("variant", resolved.a.variant)
            editor.apply()
        }
        // Applies the chosen locale to the app context.
        localeDelegate.c.a(localeDelegate.d)

        //OneSignal
        val initBuilder = f2.K(this)
        initBuilder.i = false
        initBuilder.j = f2.s_2.Notification
        initBuilder.c = NotificationOpenedHandler()
        initBuilder.g = true
        val currentBuilder = f2.L
        // A previous builder's j is kept over Notification when its i is true.
        if (currentBuilder.i) {
            initBuilder.j = currentBuilder.j
        }
        f2.L = initBuilder
        val initContext = initBuilder.a
        // The builder keeps no reference to the context once it has been read.
        initBuilder.a = null
        // Any failure, including a missing meta-data bundle, is printed and skipped so app start
        // continues without OneSignal.
        try {
            val metaData = initContext.packageManager.getApplicationInfo(initContext.packageName, 128).metaData
            val projectNumber = metaData.getString("onesignal_google_project_number")
            // Values longer than 4 characters lose their first 4, e.g. a 10-character value passes
            // its last 6. Shorter values pass unchanged.
            f2.x(initContext, if (projectNumber != null && projectNumber.length > 4) projectNumber.substring(4) else projectNumber,
                    metaData.getString("onesignal_app_id"), f2.L.b, f2.L.c)
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        //Default preferences file
        e_2.b_3 = getSharedPreferences(
                if (TextUtils.isEmpty(packageName))
                    packageName + "_preferences"
                else
                    packageName + "_preferences", 0)

        //FireBase Remote Config
        val settingsBuilder = d.j.c.w.l_2.b()
        settingsBuilder.c = 3600L
        val configSettings = d.j.c.w.l_2(settingsBuilder, null)
        val firebaseRemoteConfig = d.j.c.w.g.a()
        d.j.a.c.e.r.e_2.g(firebaseRemoteConfig.c_3, d.j.c.w.f(firebaseRemoteConfig, configSettings))

        //Read the key/value entries of the defaults XML
        val defaultsContext = firebaseRemoteConfig.a
        val defaults = HashMap<String, String>()
        // On a parse error the entries read so far are still kept and used as defaults below.
        try {
            val resources = defaultsContext.resources
            if (resources == null) {
                Log.e("FirebaseRemoteConfig",
                        "Could not find the resources of the current context while trying to set defaults from an XML.")
            } else {
                val xml = resources.getXml(R.xml.xml_defaults)
                var eventType = xml.eventType
                var tagName: String? = null
                var key: String? = null
                var value: String? = null
                //1 = end of document, 2 = start tag, 3 = end tag, 4 = text
                while (eventType != 1) {
                    if (eventType == 2) {
                        tagName = xml.name
                    } else if (eventType == 3) {
                        if (xml.name == "entry") {
                            // An entry missing its key or value is logged and dropped. A repeated
                            // key overwrites the earlier value.
                            if (key != null && value != null) {
                                defaults[key] = value
                            } else {
                                Log.w("FirebaseRemoteConfig",
                                        "An entry in the defaults XML has an invalid key and/or value tag.")
                            }
                            // Reset so a later entry cannot reuse this entry's key or value.
                            key = null
                            value = null
                        }
                        // Cleared on every end tag so whitespace text between tags is not taken as
                        // a key or value.
                        tagName = null
                    } else if (eventType == 4 && tagName != null) {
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

        val defaultsContainer: d.j.c.w.q.f? = try {
            val containerBuilder = d.j.c.w.q.f.b()
            containerBuilder.a = JSONObject(defaults)
            containerBuilder.a()
        } catch (e: JSONException) {
            Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e)
            d.j.a.c.e.r.e_2.t(null)
            null
        }
        // Defaults are only written when the JSON container could be built.
        if (defaultsContainer != null) {
            firebaseRemoteConfig.f.e(defaultsContainer).l(d.j.c.w.a.a)
        }

        //Fetch with the stored minimum interval, or always in developer mode
        val fetchHandler = firebaseRemoteConfig.g
        // The fetch interval falls back to k_2.j when none has been stored.
        val minimumFetchInterval = fetchHandler.h.a.getLong("minimum_fetch_interval_in_seconds", d.j.c.w.q.k_2.j)
        val fetchInterval = if (fetchHandler.h.a.getBoolean("is_developer_mode_enabled", false)) 0L else minimumFetchInterval
        fetchHandler.f.b()
                .f(fetchHandler.c) { task -> d.j.c.w.q.k_2.b(fetchHandler, fetchInterval, task) }
                .l(d.j.c.w.e_2.a)
                .m(firebaseRemoteConfig.c_3, d.j.c.w.c(firebaseRemoteConfig))
                .n(d.j.a.c.n.j_2.a, NoOpCompleteListener)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Re-applies the chosen locale after each configuration change so a system change does not
        // replace it.
        val localeDelegate = t_2.b
                ?: throw IllegalStateException("LocaleChanger is not initialized. Please first call LocaleChanger.initialize")
        localeDelegate.c.a(localeDelegate.d)
    }
}
