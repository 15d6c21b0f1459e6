// Part of a small replacement of the LocaleChanger library, written for this project (not the
// library itself): which locale of a supported/system match is applied.
package com.franmontiel.localechanger;

public enum LocalePreference {
    PreferSupportedLocale,
    PreferSystemLocale
}
