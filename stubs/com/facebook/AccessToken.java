// Stand-in for the social login SDK's AccessToken, written for this project (not the SDK): a
// token made on this machine for the test's profile, which GraphRequest answers from.
package com.facebook;

import org.json.JSONObject;

public final class AccessToken {
    private final String token;
    private final String userId;
    final JSONObject profile;

    /**
     * The SDK's constructor takes ids and permissions, not a profile.
     */
    public AccessToken(String token, JSONObject profile) {
        this.token = token;
        this.userId = profile.optString("id", null);
        this.profile = profile;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }
}
