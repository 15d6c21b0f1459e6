// Stand-in for the social login SDK's LoginResult, written for this project (not the SDK).
package com.facebook.login;

import com.facebook.AccessToken;

public class LoginResult {
    /**
     * Carries no permission sets, unlike the SDK's.
     */
    private final AccessToken accessToken;

    public LoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }
}
