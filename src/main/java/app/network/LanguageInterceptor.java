package app.network;

import android.content.res.Resources;

import androidx.core.os.ConfigurationCompat;
import androidx.core.os.LocaleListCompat;

import java.io.IOException;
import java.util.Locale;

import kotlin.text.StringsKt;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class LanguageInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        String lang;
        Request request = chain.request();
        // Reads the device-wide configuration, not the app's, and uses only its first locale.
        Resources system = Resources.getSystem();
        LocaleListCompat locales = ConfigurationCompat.getLocales(system.getConfiguration());
        // Falls back to English when the locale list is empty, the first language is null, or
        // blank.
        if (locales.size() <= 0 || locales.get(0).getLanguage() == null || StringsKt.isBlank(locales.get(0).getLanguage())) {
            lang = Locale.ENGLISH.getLanguage();
        } else {
            lang = locales.get(0).getLanguage();
        }
        // Rebuild the request with the Accept and Content-Language headers set
        Request.Builder builder = request.newBuilder();
        // Accept is set on every request, whatever the language.
        builder.header("Accept", "application/json");
        builder.header("Content-Language", lang);
        return chain.proceed(builder.build());
    }
}
