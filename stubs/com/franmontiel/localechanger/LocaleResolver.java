// Part of a small replacement of the LocaleChanger library, written for this project (not the
// library itself): the supported and system locales, how they are matched and which one is preferred.
package com.franmontiel.localechanger;

import com.franmontiel.localechanger.matcher.LanguageMatchingAlgorithm;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class LocaleResolver {
    public final List<Locale> supportedLocales;
    public final List<Locale> systemLocales;
    public final LanguageMatchingAlgorithm matchingAlgorithm;
    public final LocalePreference preference;

    public LocaleResolver(List<Locale> supportedLocales, List<Locale> systemLocales,
                          LanguageMatchingAlgorithm matchingAlgorithm, LocalePreference preference) {
        this.supportedLocales = new ArrayList<>(supportedLocales);
        this.systemLocales = new ArrayList<>(systemLocales);
        this.matchingAlgorithm = matchingAlgorithm;
        this.preference = preference;
    }

    /** The locale itself when it is one of the supported ones; else UnsupportedLocaleException. */
    public Locale resolve(Locale locale) {
        if (!supportedLocales.contains(locale)) throw new UnsupportedLocaleException();
        return locale;
    }
}
