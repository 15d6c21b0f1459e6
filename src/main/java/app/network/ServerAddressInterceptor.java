/*
 * An OkHttp interceptor that rewrites each request's address before the request continues down the
 * chain.
 */
package app.network;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * When the system property "cydabex.server" names an address (e.g. http://127.0.0.1:8080), every
 * request, absolute URLs included, goes to that address with its path kept; unset, requests go
 * where the app names them.
 */
public final class ServerAddressInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // The property is read on every request, so a change applies to the next call without
        // building a new client.
        String setting = System.getProperty("cydabex.server");
        // An unparsable value makes HttpUrl.parse return null, which leaves requests untouched.
        HttpUrl server = setting != null ? HttpUrl.parse(setting) : null;
        if (server == null) {
            return chain.proceed(request);
        }
        HttpUrl url = request.url().newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build();
        return chain.proceed(request.newBuilder().url(url).build());
    }
}
