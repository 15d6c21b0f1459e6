// A small replacement of the LocaleChanger library, written for this project: keeps the app's
// locale, one of the supported ones (the saved choice, else the first system locale whose language
// is supported, else the first supported), saved in SharedPreferences and applied to the app and
// to each activity's base context. Not the library itself.
package com.franmontiel.localechanger;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import androidx.core.os.LocaleListCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class LocaleChanger {
    private static Context appContext;
    private static Locale locale;

    private LocaleChanger() {
    }

    public static void initialize(Context context, List<Locale> supportedLocales) {
        appContext = context.getApplicationContext();
        List<Locale> supported = new ArrayList<>(supportedLocales);
        SharedPreferences prefs = prefs();
        Locale saved = new Locale(prefs.getString("language", ""), prefs.getString("country", ""), prefs.getString("variant", ""));
        locale = supported.contains(saved) ? saved : null;
        LocaleListCompat system = LocaleListCompat.getDefault();
        for (int i = 0; locale == null && i < system.size(); i++) {
            for (Locale candidate : supported) {
                if (candidate.getLanguage().equals(system.get(i).getLanguage())) {
                    locale = candidate;
                    break;
                }
            }
        }
        setLocale(locale != null ? locale : supported.get(0));
    }

    public static Locale getLocale() {
        check();
        return locale;
    }

    /** Saves the locale and applies it to the app; open activities pick it up on their next resume. */
    public static void setLocale(Locale newLocale) {
        check();
        locale = newLocale;
        prefs().edit().putString("language", locale.getLanguage()).putString("country", locale.getCountry())
                .putString("variant", locale.getVariant()).apply();
        onConfigurationChanged();
    }

    /** Applies the chosen locale again after a system configuration change. */
    @SuppressWarnings("deprecation")
    public static void onConfigurationChanged() {
        check();
        Locale.setDefault(locale);
        Resources resources = appContext.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /** A context like base whose configuration has the chosen locale. */
    public static Context configureBaseContext(Context base) {
        check();
        Configuration configuration = new Configuration(base.getResources().getConfiguration());
        configuration.setLocale(locale);
        return base.createConfigurationContext(configuration);
    }

    private static SharedPreferences prefs() {
        return appContext.getSharedPreferences("locale_changer", Context.MODE_PRIVATE);
    }

    private static void check() {
        if (appContext == null) {
            throw new IllegalStateException("LocaleChanger is not initialized. Please first call LocaleChanger.initialize");
        }
    }
}
