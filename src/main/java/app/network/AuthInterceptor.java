package app.network;

import app.auth.AccessToken;
import app.auth.ApiUtilsKt;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class AuthInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // Rebuild the request with the Authorization header set
        Request.Builder builder = request.newBuilder();
        AccessToken accessToken = ApiUtilsKt.getAuthToken();
        // With no stored token this sends the literal header "Bearer null" instead of leaving the
        // header out.
        builder.header("Authorization", "Bearer " + (accessToken != null ? accessToken.accessToken : null));
        // Method, body and tags are carried over from the incoming request.
        return chain.proceed(builder.build());
    }
}
