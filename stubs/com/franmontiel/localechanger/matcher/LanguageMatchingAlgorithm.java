// Part of a small replacement of the LocaleChanger library, written for this project (not the
// library itself): a system locale matches the first supported locale with the same language.
package com.franmontiel.localechanger.matcher;

import java.util.List;
import java.util.Locale;

public final class LanguageMatchingAlgorithm {
    /** The first supported locale with the system locale's language, or null. */
    public static Locale findMatch(Locale systemLocale, List<Locale> supportedLocales) {
        for (Locale candidate : supportedLocales) {
            if (candidate.getLanguage().equals(systemLocale.getLanguage())) return candidate;
        }
        return null;
    }
}
