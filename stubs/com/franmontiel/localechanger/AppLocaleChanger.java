// Part of a small replacement of the LocaleChanger library, written for this project (not the
// library itself): applies a locale to the app's resources and to activities' base contexts.
package com.franmontiel.localechanger;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public final class AppLocaleChanger {
    private final Context context;

    public AppLocaleChanger(Context context) {
        this.context = context;
    }

    @SuppressWarnings("deprecation")
    public void change(Locale locale) {
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    public Context configureBaseContext(Context base, Locale locale) {
        Configuration configuration = new Configuration(base.getResources().getConfiguration());
        configuration.setLocale(locale);
        return base.createConfigurationContext(configuration);
    }
}
