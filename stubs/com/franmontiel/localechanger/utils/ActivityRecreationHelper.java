// Part of a small replacement of the LocaleChanger library, written for this project (not the
// library itself): recreates an activity on resume when the app's locale changed since the
// activity last showed.
package com.franmontiel.localechanger.utils;

import android.app.Activity;

import com.franmontiel.localechanger.LocaleChanger;

import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

public final class ActivityRecreationHelper {
    private static final Map<Activity, Locale> shownLocales = new WeakHashMap<>();

    private ActivityRecreationHelper() {
    }

    public static void onResume(Activity activity) {
        Locale current = LocaleChanger.getLocale();
        Locale shown = shownLocales.put(activity, current);
        if (shown != null && !shown.equals(current)) activity.recreate();
    }

    public static void onDestroy(Activity activity) {
        shownLocales.remove(activity);
    }
}
