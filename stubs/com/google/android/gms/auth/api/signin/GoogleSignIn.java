// Stand-in for the sign-in SDK's GoogleSignIn, written for this project (not the SDK): there is
// no account on this machine unless a test's own call sets one with setTestAccount; without one
// the sign-in result is a failed task (ApiException 12501, cancelled).
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    private static GoogleSignInAccount testAccount;

    private GoogleSignIn() {
    }

    /** Test hook: the account the next sign-in yields; null for none. */
    public static void setTestAccount(GoogleSignInAccount account) {
        testAccount = account;
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    /**
     * The intent is ignored here, unlike the SDK, which reads the sign-in result from it; only
     * setTestAccount decides the outcome.
     */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        GoogleSignInAccount account = testAccount;
        return account != null ? Tasks.forResult(account) : Tasks.forException(new ApiException(12501, "Sign in cancelled"));
    }
}
