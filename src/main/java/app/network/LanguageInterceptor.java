package app.network;

import android.content.res.Resources;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import q.e0.i;

import s.a0;
import s.f0;
import s.j0;
import s.k0;
import s.y;
import s.z;

public final class LanguageInterceptor implements a0 {
    @Override
    public k0 a(a0.a chain) {
        String lang;
        f0 request = chain.h();
        // Reads the device-wide configuration, not the app's, and uses only its first locale.
        Resources system = Resources.getSystem();
        l.i.i.b locales = k.a.b.b.a.E(system.getConfiguration());
        // Falls back to English when the locale list is empty, the first language is null, or i.n
        // holds for it.
        if (locales.a_5.size() <= 0 || locales.c(0).getLanguage() == null || i.n(locales.c(0).getLanguage())) {
            Locale locale = Locale.ENGLISH;
            lang = locale.getLanguage();
        } else {
            Locale firstLocale = locales.c(0);
            lang = firstLocale.getLanguage();
        }
        // Rebuild the request with the Accept and Content-Language headers set
        z url = request.b;
        String method = request.c_3;
        j0 body = request.e;
        Map tags = request.f_3.isEmpty() ? new LinkedHashMap<>() : q.u.f.P(request.f_3);
        y.a headers = request.d_5.g();
        // Accept is set on every request, whatever the language.
        headers.e("Accept", "application/json");
        headers.e("Content-Language", lang);
        if (url == null) {
            throw new IllegalStateException("url == null");
        }
        return chain.a(new f0(url, method, headers.c(), body, s.p0.c.E(tags)));
    }
}
