// Part of a small replacement of the LocaleChanger library, written for this project (not the
// library itself): the chosen locale's language, country and variant in SharedPreferences.
package com.franmontiel.localechanger;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;

public final class LocalePersistor {
    /** The file the locale is kept in; set by the constructor. */
    public static SharedPreferences preferences;

    public LocalePersistor(Context context) {
        preferences = context.getSharedPreferences("locale_changer", Context.MODE_PRIVATE);
    }

    public void save(Locale locale) {
        preferences.edit().putString("language", locale.getLanguage()).putString("country", locale.getCountry())
                .putString("variant", locale.getVariant()).apply();
    }
}
