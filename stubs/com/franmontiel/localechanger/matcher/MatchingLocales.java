// Part of a small replacement of the LocaleChanger library, written for this project (not the
// library itself): a supported locale and the system locale it matched.
package com.franmontiel.localechanger.matcher;

import java.util.Locale;

public final class MatchingLocales {
    public final Locale supportedLocale;
    public final Locale systemLocale;

    public MatchingLocales(Locale supportedLocale, Locale systemLocale) {
        this.supportedLocale = supportedLocale;
        this.systemLocale = systemLocale;
    }
}
