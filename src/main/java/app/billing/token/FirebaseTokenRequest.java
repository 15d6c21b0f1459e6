/*
 * Holds one token that Gson writes under the JSON key token; the no-argument constructor gives a
 * request whose token is null.
 */
package app.billing.token;

import com.google.gson.annotations.SerializedName;

/**
 * Body of android/firebaseToken; a null token unregisters the device.
 */
public final class FirebaseTokenRequest {
    @SerializedName("token")
    public final String token;

    public FirebaseTokenRequest() {
        this(null);
    }

    public FirebaseTokenRequest(String token) {
        this.token = token;
    }
}
