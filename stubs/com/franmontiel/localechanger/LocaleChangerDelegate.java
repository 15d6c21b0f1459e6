// Part of a small replacement of the LocaleChanger library, written for this project (not the
// library itself): the persistor, resolver and changer in use, and the locale applied.
package com.franmontiel.localechanger;

import java.util.Locale;

public final class LocaleChangerDelegate {
    public final LocalePersistor persistor;
    public final LocaleResolver resolver;
    public final AppLocaleChanger appLocaleChanger;
    public Locale currentLocale;

    public LocaleChangerDelegate(LocalePersistor persistor, LocaleResolver resolver, AppLocaleChanger appLocaleChanger) {
        this.persistor = persistor;
        this.resolver = resolver;
        this.appLocaleChanger = appLocaleChanger;
    }

    /** Resolves, saves and applies the locale; throws UnsupportedLocaleException for an unsupported one. */
    public void setLocale(Locale locale) {
        currentLocale = resolver.resolve(locale);
        persistor.save(locale);
        appLocaleChanger.change(currentLocale);
    }
}
