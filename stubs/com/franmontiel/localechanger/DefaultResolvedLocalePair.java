// Part of a small replacement of the LocaleChanger library, written for this project (not the
// library itself): the supported locale to persist and the locale to apply.
package com.franmontiel.localechanger;

import java.util.Locale;

public final class DefaultResolvedLocalePair {
    public final Locale supportedLocale;
    public final Locale resolvedLocale;

    public DefaultResolvedLocalePair(Locale supportedLocale, Locale resolvedLocale) {
        this.supportedLocale = supportedLocale;
        this.resolvedLocale = resolvedLocale;
    }
}
