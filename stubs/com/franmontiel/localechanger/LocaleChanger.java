// A small replacement of the LocaleChanger library, written for this project: keeps the app's
// locale, set up by the app (CydabexApplication builds the delegate and picks the locale), saved in
// SharedPreferences and applied to the app and to each activity's base context. Not the library
// itself.
package com.franmontiel.localechanger;

import android.content.Context;

import java.util.Locale;

public final class LocaleChanger {
    /** Set by the app at start; every call below throws while it is unset. */
    public static LocaleChangerDelegate delegate;

    private LocaleChanger() {
    }

    public static Locale getLocale() {
        return check().currentLocale;
    }

    /** Saves the locale and applies it to the app; open activities pick it up on their next resume. */
    public static void setLocale(Locale newLocale) {
        check().setLocale(newLocale);
    }

    /** Applies the chosen locale again after a system configuration change. */
    public static void onConfigurationChanged() {
        LocaleChangerDelegate localeDelegate = check();
        localeDelegate.appLocaleChanger.change(localeDelegate.currentLocale);
    }

    /** A context like base whose configuration has the chosen locale. */
    public static Context configureBaseContext(Context base) {
        return check().appLocaleChanger.configureBaseContext(base, delegate.currentLocale);
    }

    private static LocaleChangerDelegate check() {
        if (delegate == null) {
            throw new IllegalStateException("LocaleChanger is not initialized. Please first call LocaleChanger.initialize");
        }
        return delegate;
    }
}
