package app.network;

import app.auth.AccessToken;
import app.auth.ApiUtilsKt;

import java.util.LinkedHashMap;
import java.util.Map;

import s.a0;
import s.f0;
import s.j0;
import s.k0;
import s.y;
import s.z;

public final class AuthInterceptor implements a0 {
    @Override
    public k0 a(a0.a chain) {
        f0 request = chain.h();
        // Rebuild the request with the Authorization header set
        z url = request.b;
        String method = request.c_3;
        j0 body = request.e;
        Map tags = request.f_3.isEmpty() ? new LinkedHashMap<>() : q.u.f.P(request.f_3);
        y.a headers = request.d_5.g();
        AccessToken accessToken = ApiUtilsKt.getAuthToken();
        // With no stored token this sends the literal header "Bearer null" instead of leaving the
        // header out.
        headers.e("Authorization", "Bearer " + (accessToken != null ? accessToken.token : null));
        // The url check runs before the new request is built. Method, body and tags are carried
        // over from the incoming request.
        if (url == null) {
            throw new IllegalStateException("url == null");
        }
        return chain.a(new f0(url, method, headers.c(), body, s.p0.c.E(tags)));
    }
}
